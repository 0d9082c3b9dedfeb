package com.renlafen.officeassistant.activity.fileexplorer;

import android.view.View;
import android.widget.AdapterView;

import com.renlafen.officeassistant.config.AppState;

/**
 * Tap on an icon of the grid: selects it in edit mode, otherwise opens it, asking the PIN of a
 * protected item as the left lists do.
 */
class FileExplorer$11 implements AdapterView.OnItemClickListener {
	final FileExplorer fileExplorer;

	FileExplorer$11(FileExplorer tmp) {
		super();
		fileExplorer = tmp;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FileInfo fileInfo = fileExplorer.filesAdapter.getFile(position);
		if (fileExplorer.EDITSATE) {
			fileExplorer.SelectDeatil_File(position, view);
		} else if (AppState.fileProtectionOn && !AppState.protectedFilesUnlocked && fileExplorer.fileProtectList.contains(fileInfo.fileFullPath)) {
			fileExplorer.OpenProtectedFile(fileInfo, position, true);
		} else {
			fileExplorer.GetGridviewFiles(fileInfo, position);
		}
	}
}
