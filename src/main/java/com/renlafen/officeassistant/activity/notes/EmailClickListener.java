/*
 * Saves the current drawing as a JPEG under a Writeemail folder on external storage and hands it
 * to a mail app through an ACTION_SEND intent. The save must succeed first. If storage is not
 * mounted or saveToFile throws FileNotFoundException, a toast is shown and no intent is sent.
 * Every exit path, failures included, ends with notes.sendcancel() to close the send panel.
 */
package com.renlafen.officeassistant.activity.notes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.renlafen.officeassistant.R;

import java.io.File;
import java.io.FileNotFoundException;

/** 发邮件点击事件 */
class EmailClickListener implements OnClickListener {

	private final SendClickListener parent;

	EmailClickListener(SendClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);

		try {
			String strStorageState = Environment.getExternalStorageState();
			// An unmounted card shows a toast and the mail is not sent.
			if (!strStorageState.equals(Environment.MEDIA_MOUNTED)) {
				Toast.makeText(
						parent.notes,
						parent.notes.getResources().getString(R.string.not_found),
						Toast.LENGTH_SHORT).show();
				parent.notes.sendcancel();
				return;
			}
			File dirFile = new File(Environment.getExternalStorageDirectory()
					+ "/Writeemail");
			if (!dirFile.exists())
				dirFile.mkdirs();

			parent.notes.view
					.saveToFile(Environment.getExternalStorageDirectory()
							+ "/Writeemail/officepng.jpg");

		} catch (FileNotFoundException e) {
			Toast.makeText(
					parent.notes,
					parent.notes.getResources().getString(R.string.save_fail)
							+ ","
							+ parent.notes.getResources().getString(R.string.not_found)
							+ "!!\n" + e, 1).show();
			parent.notes.sendcancel();
			return;
		}
		// EXTRA_EMAIL gets a one-element array holding an empty string rather than a real address.
		String receivers[] = { "" };
		intent.putExtra(Intent.EXTRA_STREAM,
				Uri.parse("file:///sdcard//Writeemail/officepng.jpg"));
		intent.setType("image/*");
		// setType replaces the type set on the line before, so the intent goes out as
		// message/rfc822.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, "Hi!");
		intent.putExtra(Intent.EXTRA_EMAIL, receivers);
		// The mail app is started only after the save succeeded.
		try {
			parent.notes.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.e("EmailClickListener", "No activity handles the mail intent", e);
		}
		parent.notes.sendcancel();
	}
}
