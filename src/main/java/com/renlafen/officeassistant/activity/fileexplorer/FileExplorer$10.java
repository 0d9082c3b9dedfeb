package com.renlafen.officeassistant.activity.fileexplorer;

import android.view.View;
import android.widget.AdapterView;

import com.renlafen.officeassistant.config.AppState;

/**
 * Tap on a row of the detail list: selects it in edit mode, otherwise opens it, asking the PIN of
 * a protected item as the left lists do.
 */
class FileExplorer$10 implements AdapterView.OnItemClickListener {
	final FileExplorer fileExplorer;

	FileExplorer$10(FileExplorer tmp) {
		super();
		fileExplorer = tmp;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FileInfo fileInfo = fileExplorer.detailAdapter.getFile(position);
		if (fileExplorer.EDITSATE) {
			fileExplorer.SelectFils_File(position, view);
		} else if (AppState.fileProtectionOn && !AppState.protectedFilesUnlocked && fileExplorer.fileProtectList.contains(fileInfo.fileFullPath)) {
			fileExplorer.OpenProtectedFile(fileInfo, position, false);
		} else {
			fileExplorer.GetClickFils(fileInfo, position);
		}
	}
}
