/*
 * Password check before a rename. When the trimmed input equals AppState.password, it sets
 * protectedFilesUnlocked and calls RenameSure with the held FileInfo; any other input shows the
 * pwderror toast and nothing is renamed.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;

/***
 * 文件重命名
 *
 */
class FileExplorer$26 implements DialogInterface.OnClickListener {
	private final EditText contText;
	private final FileInfo file;
	final FileExplorer fileExplorer;

	FileExplorer$26(FileExplorer fileExplorer, EditText editText, FileInfo file) {
		super();
		this.fileExplorer = fileExplorer;
		contText = editText;
		this.file = file;
	}

	public void onClick(DialogInterface dialog, int which) {

		if (contText.getText().toString().trim().equals(AppState.password)) {
			// The unlocked flag is set before RenameSure runs, so that call already sees it as
			// true.
			AppState.protectedFilesUnlocked = true;
			fileExplorer.RenameSure(file);
		} else {
			android.widget.Toast.makeText(fileExplorer, fileExplorer.getString(R.string.pwderror), Toast.LENGTH_LONG).show();
		}
	}
}
