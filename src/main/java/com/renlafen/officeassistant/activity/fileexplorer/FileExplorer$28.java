/*
 * Click handler that only dismisses the explorer's popwindow, closing the popup without applying
 * any change.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.view.View;

class FileExplorer$28 implements View.OnClickListener {
	final FileExplorer fileExplorer;

	FileExplorer$28(FileExplorer tmp) {
		super();
		fileExplorer = tmp;
	}

	public void onClick(View v) {

		fileExplorer.popwindow.dismiss();
	}
}
