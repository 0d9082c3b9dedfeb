/*
 * Confirm listener that passes the held FileInfo to the activity's deleteAllFile when clicked; the
 * which argument is ignored.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.content.DialogInterface;

class FileExplorer$32 implements DialogInterface.OnClickListener {
	private final FileInfo file;
	final FileExplorer fileExplorer;

	FileExplorer$32(FileExplorer fileExplorer, FileInfo file) {
		super();
		this.fileExplorer = fileExplorer;
		this.file = file;
	}

	/**
	 * Delete
	 */
	public void onClick(DialogInterface dialog, int which) {

		fileExplorer.deleteAllFile(file);
	}

}
