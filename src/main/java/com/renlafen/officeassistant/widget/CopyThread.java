/*
 * Runs the whole copy off the UI thread through CopyDialog.startCopy, then posts code 8 so
 * CopyHandler dismisses the dialog and reports the result.
 */
package com.renlafen.officeassistant.widget;

import java.util.ArrayList;

final class CopyThread extends Thread {

	private CopyDialog dialog;

	private ArrayList<String> files;
	private String targetPath;

	public CopyThread(CopyDialog d, ArrayList f, String t) {
		super();
		dialog = d;
		files = f;
		targetPath = t;
	}

	@Override
	public final void run() {
		dialog.startCopy(files, targetPath);
		dialog.postIntMessage(8, 8);
	}

}
