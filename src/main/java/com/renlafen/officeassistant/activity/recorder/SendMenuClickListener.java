/*
 * Shares the long-pressed recording by mail. It builds a subject from a string resource and a body
 * with the recording's label, date, mMinute1 and length, and attaches the file as a stream. It
 * then starts the send intent, logs the failure if no app handles it, and closes the popup.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.renlafen.officeassistant.R;

import java.io.File;

class SendMenuClickListener implements View.OnClickListener {

	final RecorderItemLongClickListener longClick;
	private final EditRecorderPopupWindow erpw;

	SendMenuClickListener(RecorderItemLongClickListener longClick,EditRecorderPopupWindow erpw) {
		this.longClick = longClick;
		this.erpw = erpw;
	}

	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		String subject = longClick.recorder.getString(R.string.office_assistant);
		// mMinute1 is read as the page holds it; LabelMenuClickListener sets it to a recording's
		// name.
		String content = longClick.recorder.getString(R.string.lable)
				+ longClick.recorder.listmusic.get(longClick.recorder.currentItem)
						.getName()
				+ "\n"
				+ longClick.recorder.getString(R.string.data)
				+ longClick.recorder.listmusic.get(longClick.recorder.currentItem)
						.getDate()
				+ "  "
				+ longClick.recorder.mMinute1
				+ "\n"
				+ longClick.recorder.getString(R.string.length)
				+ longClick.recorder.listmusic.get(longClick.recorder.currentItem)
						.getDuration();
		intent.putExtra(
				Intent.EXTRA_STREAM,
				Uri.fromFile(new File(
						longClick.recorder.listmusic.get(longClick.recorder.currentItem)
								.getPath())));
		intent.setType("audio/*");
		// The second setType replaces the first, so the intent goes out with the message/rfc822
		// type.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra("android.intent.extra.TEXT", content);
		// If no app matches, the exception is logged and the popup still closes.
		try {
			longClick.recorder.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.e("SendMenuClickListener", "No activity handles the mail intent", e);
		}
		erpw.dismiss();
	}
}
