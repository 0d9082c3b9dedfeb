/*
 * Confirms removing protection with a password. A trimmed input equal to AppState.password calls
 * the explorer's UnProtectFile and sets protectedFilesUnlocked, while any other input only shows
 * the pwderror toast.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;

class FileExplorer$2$6 implements DialogInterface.OnClickListener {
	private final EditText contText;
	final FileExplorerHandler parent;

	FileExplorer$2$6(FileExplorerHandler fileExplorer, EditText editText) {
		super();
		parent = fileExplorer;
		contText = editText;
	}

	public void onClick(DialogInterface dialog, int which) {

		if (contText.getText().toString().trim().equals(AppState.password)) {
			// UnProtectFile runs before the unlocked flag is set, so it sees the flag's earlier
			// value.
			parent.explorer.UnProtectFile();
			AppState.protectedFilesUnlocked = true;

		} else {
			android.widget.Toast.makeText(parent.explorer, parent.explorer.getString(R.string.pwderror), Toast.LENGTH_LONG).show();
		}
	}
}
