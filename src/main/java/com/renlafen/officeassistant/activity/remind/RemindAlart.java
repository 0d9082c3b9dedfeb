/*
 * Reads the reminder row once in onCreate and builds the dialog text from it; the activity sets no
 * layout of its own and ends only through the dialog's button.
 */
package com.renlafen.officeassistant.activity.remind;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.dropbox.client2.SystemUtil;
import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.bean.RecorderBean;
import com.renlafen.officeassistant.database.RecorderDbHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Opened by AlarmReceiver when a reminder is due (row id in "id"): shows its text, contacts and
 * time. OK stops the ring, clears the notification and closes.
 */
public class RemindAlart extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The int extra "id" defaults to 0 and is passed to the lookup as a string.
		RecorderBean bean = new RecorderDbHelper(this).getRecorderById(String.valueOf(getIntent().getIntExtra("id", 0)));
		String message = bean.getrecorderString() + "\n" + bean.getrecorderContact() + "\n"
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(bean.getrecorderTimeString()));
		// Not cancelable, so back or an outside tap cannot close it; only OK closes it and runs
		// the stop and notification steps.
		new AlertDialog.Builder(this).setTitle(R.string.remind).setMessage(message).setCancelable(false)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The player is checked first, so OK also works when nothing is playing.
						if (MediaService.mediaplayer != null) {
							MediaService.Stop();
						}
						SystemUtil.cancelNotification(RemindAlart.this, AlarmReceiver.QUAIKUAI_ID);
						finish();
					}
				}).show();
	}
}
