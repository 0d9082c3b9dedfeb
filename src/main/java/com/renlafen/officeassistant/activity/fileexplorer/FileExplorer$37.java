/*
 * Password check before ZipFileSure. A trimmed input equal to AppState.password marks protected
 * files unlocked and zips the held FileInfo; any other input shows the pwderror toast.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;

// 压缩
class FileExplorer$37 implements DialogInterface.OnClickListener {
	private final EditText contText;
	private final FileInfo file;
	final FileExplorer fileExplorer;

	FileExplorer$37(FileExplorer tmp, EditText editText, FileInfo file) {
		super();
		fileExplorer = tmp;
		contText = editText;
		this.file = file;
	}

	public void onClick(DialogInterface dialog, int which) {

		if (contText.getText().toString().trim().equals(AppState.password)) {
			// The flag is set first, so ZipFileSure already sees protected files as unlocked.
			AppState.protectedFilesUnlocked = true;
			fileExplorer.ZipFileSure(file);
		} else {
			android.widget.Toast.makeText(fileExplorer, fileExplorer.getString(R.string.pwderror), Toast.LENGTH_LONG).show();
		}
	}
}
