/*
 * Clears the file history: first the stored records through filehisService, then the in-memory
 * fileHistory list, and finally GetFileHistory reloads it.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.content.DialogInterface;

/**
 * Delete
 */
class FileExplorer$34 implements DialogInterface.OnClickListener {
	final FileExplorer fileExplorer;

	FileExplorer$34(FileExplorer tmp) {
		super();
		fileExplorer = tmp;
	}

	public void onClick(DialogInterface dialog, int which) {
		fileExplorer.filehisService.clearAll();
		fileExplorer.fileHistory.clear();
		fileExplorer.GetFileHistory();
	}
}
