package com.renlafen.officeassistant.activity.fileexplorer;

import android.view.View;
import android.widget.AdapterView;

/**
 * Tap on a row of the detail list: selects it in edit mode, otherwise opens it.
 */
class FileExplorer$10 implements AdapterView.OnItemClickListener {
	final FileExplorer fileExplorer;

	FileExplorer$10(FileExplorer tmp) {
		super();
		fileExplorer = tmp;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (fileExplorer.EDITSATE) {
			fileExplorer.SelectFils_File(position, view);
		} else {
			fileExplorer.GetClickFils(fileExplorer.detailAdapter.getFile(position), position);
		}
	}
}
