/*
 * Confirms a protect action with a password. When the trimmed input equals AppState.password, the
 * explorer's ProtectSelectFile runs and protected files are marked unlocked; otherwise the
 * pwderror toast appears.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;

class FileExplorer$2$4 implements DialogInterface.OnClickListener {
	private final EditText contText;
	final FileExplorerHandler parent;

	FileExplorer$2$4(FileExplorerHandler fileExplorer, EditText editText) {
		super();
		parent = fileExplorer;
		contText = editText;
	}

	public void onClick(DialogInterface dialog, int which) {

		if (contText.getText().toString().trim().equals(AppState.password)) {
			// ProtectSelectFile runs before protectedFilesUnlocked is set, so it sees the flag's
			// earlier value.
			parent.explorer.ProtectSelectFile();
			AppState.protectedFilesUnlocked = true;

		} else {
			android.widget.Toast.makeText(parent.explorer, parent.explorer.getString(R.string.pwderror), Toast.LENGTH_LONG).show();
		}
	}
}
