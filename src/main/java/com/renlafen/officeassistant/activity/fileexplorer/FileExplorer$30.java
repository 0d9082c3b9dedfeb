/*
 * Dialog click listener with an empty handler; clicking it performs no action.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.content.DialogInterface;

class FileExplorer$30 implements DialogInterface.OnClickListener {
	final FileExplorer fileExplorer;

	FileExplorer$30(FileExplorer tmp) {
		super();
		fileExplorer = tmp;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
