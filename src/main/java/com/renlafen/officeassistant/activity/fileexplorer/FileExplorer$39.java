/*
 * Password check before MorezipSure. When the trimmed input equals AppState.password, it sets
 * protectedFilesUnlocked and runs MorezipSure; otherwise only the pwderror toast appears.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;

class FileExplorer$39 implements DialogInterface.OnClickListener {
	private final EditText contText;
	final FileExplorer fileExplorer;

	FileExplorer$39(FileExplorer fileExplorer, EditText editText) {
		super();
		this.fileExplorer = fileExplorer;
		contText = editText;
	}

	public void onClick(DialogInterface dialog, int which) {

		if (contText.getText().toString().trim().equals(AppState.password)) {
			// Setting the flag first means MorezipSure runs with protected files already unlocked.
			AppState.protectedFilesUnlocked = true;
			fileExplorer.MorezipSure();
		} else {
			android.widget.Toast.makeText(fileExplorer, fileExplorer.getString(R.string.pwderror), Toast.LENGTH_LONG).show();
		}
	}
}
