/*
 * Dialog button listener with an empty click handler; it keeps the handler it was built with and
 * nothing more.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.content.DialogInterface;

class FileExplorer$2$5 implements DialogInterface.OnClickListener {
	final FileExplorerHandler parent;

	FileExplorer$2$5(FileExplorerHandler fileExplorer) {
		super();
		parent = fileExplorer;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
