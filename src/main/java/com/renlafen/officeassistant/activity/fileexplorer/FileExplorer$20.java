/*
 * Shows findcancelView while the watched view has focus, and sets it to GONE when focus leaves, so
 * it takes no layout space.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.view.View;

class FileExplorer$20 implements View.OnFocusChangeListener {
	final FileExplorer fileExplorer;

	FileExplorer$20(FileExplorer tmp) {
		super();
		fileExplorer = tmp;
	}

	public void onFocusChange(View v, boolean hasFocus) {

		if (hasFocus) {
			fileExplorer.findcancelView.setVisibility(View.VISIBLE);
		} else {
			fileExplorer.findcancelView.setVisibility(View.GONE);
		}
	}
}
