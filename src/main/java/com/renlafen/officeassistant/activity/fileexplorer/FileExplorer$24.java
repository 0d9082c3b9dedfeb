/*
 * Creates a folder named by the dialog's text when the dialog is confirmed. In the DropBox view it
 * calls CreateDropFile under dropBoxPath and refreshes that path. Otherwise it makes the local
 * directory under parentPath with mkdirs, then reloads the listing through the refresh method that
 * matches the current view flag.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.content.DialogInterface;
import android.widget.EditText;

import com.renlafen.officeassistant.util.FileExtensionUtil;

import java.io.File;

/**
 * 点击监听确定新建文件夹
 */
class FileExplorer$24 implements DialogInterface.OnClickListener {
	final FileExplorer fileExplorer;
	private final EditText editText;
	private final String parentPath;

	FileExplorer$24(FileExplorer fileExplorer, EditText editText, String parent) {
		super();
		this.fileExplorer = fileExplorer;
		this.editText = editText;
		parentPath = parent;
	}

	public void onClick(DialogInterface dialog, int which) {

		// 新建文件夹的名字不为空
		if (!editText.getText().toString().equals("")) {
			// DropBox
			if (fileExplorer.DropBoxView) {

				// No separator is inserted here, unlike the local branch, which adds a slash.
				fileExplorer.CreateDropFile(fileExplorer.dropBoxPath + editText.getText().toString());
				fileExplorer.UpdateDropBox(fileExplorer.dropBoxPath);
			} else {
				FileExtensionUtil.getInstance();

				String showFileFullPath = parentPath + "/" + editText.getText().toString();

				File f = new File(showFileFullPath);

				if (f.exists()) {
					if (f.isDirectory()) {
					}
				} else {
					f.mkdirs();
				}

				// 系统存储路径
				if (fileExplorer.systemView) {
					fileExplorer.updateSystemPath(parentPath);
				}
				// 系统文档
				else if (fileExplorer.ExtarView) {
					fileExplorer.updateExtarPath(parentPath);
				} else {
					fileExplorer.updateClickPath(parentPath);
				}

			}
		}

	}
}
