/*
 * Checks a typed password against AppState.password and, on a match, opens the given file through
 * the explorer activity. The file is wrapped in a FileInfo with its name, path and extension, and
 * its type comes from the lower-cased extension. That FileInfo is then passed to openFileInfo,
 * while a mismatch shows the pwderror toast.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.util.FileExtensionUtil;

import java.io.File;

class FileExplorer$2$2 implements DialogInterface.OnClickListener {
	private final EditText contText;
	private final File file;
	final FileExplorerHandler parent;

	FileExplorer$2$2(FileExplorerHandler fileExplorer, EditText editText, File file) {
		super();
		parent = fileExplorer;
		contText = editText;
		this.file = file;
	}

	public void onClick(DialogInterface dialog, int which) {

		// The input is trimmed, so leading or trailing spaces still match the stored password.
		if (contText.getText().toString().trim().equals(AppState.password)) {
			AppState.protectedFilesUnlocked = true;
			FileInfo fl = new FileInfo();
			fl.fileName = file.getName();
			fl.fileFullPath = file.getPath();
			FileExtensionUtil.getInstance();
			fl.fileExtar = FileExtensionUtil.getExtension(file.getName());
			String ex = fl.fileExtar.toLowerCase();
			fl.fileType = parent.explorer.getFileType(ex);

			parent.explorer.openFileInfo(fl);

		} else {
			android.widget.Toast.makeText(parent.explorer, parent.explorer.getString(R.string.pwderror), Toast.LENGTH_LONG).show();
		}
	}
}
