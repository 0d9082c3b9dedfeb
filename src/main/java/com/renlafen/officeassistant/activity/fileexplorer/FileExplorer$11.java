package com.renlafen.officeassistant.activity.fileexplorer;

import android.view.View;
import android.widget.AdapterView;

/**
 * Tap on an icon of the grid: selects it in edit mode, otherwise opens it.
 */
class FileExplorer$11 implements AdapterView.OnItemClickListener {
	final FileExplorer fileExplorer;

	FileExplorer$11(FileExplorer tmp) {
		super();
		fileExplorer = tmp;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (fileExplorer.EDITSATE) {
			fileExplorer.SelectDeatil_File(position, view);
		} else {
			fileExplorer.GetGridviewFiles(fileExplorer.filesAdapter.getFile(position), position);
		}
	}
}
