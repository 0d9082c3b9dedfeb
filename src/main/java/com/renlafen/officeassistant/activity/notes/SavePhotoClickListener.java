/*
 * Saves the current drawing as a JPEG in StoragePaths.noteImageDir, named after the save time,
 * then shows the full path in a dialog and sets AppState.fileListChanged. An unmounted card or a
 * FileNotFoundException from saveToFile ends with a toast instead. Every path finishes by calling
 * notes.sendcancel() to close the send panel.
 */
package com.renlafen.officeassistant.activity.notes;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** 保存图片点击事件，文件名按保存时间生成 */
class SavePhotoClickListener implements OnClickListener {

	private final SendClickListener parent;

	SavePhotoClickListener(SendClickListener parent) {
		this.parent = parent;
	}

	public void onClick(View arg0) {
		try {
			String strStorageState = Environment.getExternalStorageState();
			if (!strStorageState.equals(Environment.MEDIA_MOUNTED)) {
				Toast.makeText(
						parent.notes,
						parent.notes.getResources().getString(R.string.not_found),
						Toast.LENGTH_SHORT).show();
				parent.notes.sendcancel();
				return;
			}
			File dirFile = new File(StoragePaths.noteImageDir);

			if (!dirFile.exists())
				dirFile.mkdirs();

			Date date = new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");

			// The name is 14 digits from year to second plus .jpg, so two saves within the same
			// second get the same name.
			String borrowPicName = format.format(date) + ".jpg";

			// 保存图片
			borrowPicName = StoragePaths.noteImageDir + borrowPicName;
			parent.notes.view.saveToFile(borrowPicName);
			// The dialog showing the path appears after saveToFile has run. It is not shown if the
			// save throws.
			new AlertDialog.Builder(parent.notes)
					.setMessage(
							parent.notes.getString(R.string.sv_notepic) + "  "
									+ borrowPicName)
					.setPositiveButton(R.string.ok, null).create().show();

			AppState.fileListChanged = true;
		} catch (FileNotFoundException e) {
			Toast.makeText(
					parent.notes,
					parent.notes.getResources().getString(R.string.save_fail)
							+ ","
							+ parent.notes.getResources().getString(R.string.not_found)
							+ "!!\n" + e, 1).show();
		}
		parent.notes.sendcancel();
	}
}
