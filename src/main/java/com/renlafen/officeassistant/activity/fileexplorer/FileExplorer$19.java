/*
 * Handles the editor action of the search field: a search action runs the activity's SeachFile,
 * then hides the soft keyboard for findEditText's window.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class FileExplorer$19 implements TextView.OnEditorActionListener {
	final FileExplorer fileExplorer;

	FileExplorer$19(FileExplorer tmp) {
		super();
		fileExplorer = tmp;
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			fileExplorer.SeachFile();

			try {
				// A NullPointerException while hiding the keyboard is caught and ignored, and the
				// search has already run by then.
				InputMethodManager imm = ((InputMethodManager) fileExplorer.getSystemService(Context.INPUT_METHOD_SERVICE));
				imm.hideSoftInputFromWindow(fileExplorer.findEditText.getWindowToken(), 0);

			} catch (NullPointerException e) {

			}
		}
		// Returns false for every action, so the event is reported as not consumed.
		return false;
	}
}
