package com.renlafen.officeassistant.activity.fileexplorer;

import android.view.View;
import android.widget.AdapterView;

/**
 * Long press on a file of the list or the grid: opens the file menu, the Dropbox menu in the
 * Dropbox view, the folder menu (no "open as") on a folder. Edit mode keeps its own taps.
 */
class FileExplorer$1 implements AdapterView.OnItemLongClickListener {
	final FileExplorer fileExplorer;

	FileExplorer$1(FileExplorer tmp) {
		super();
		fileExplorer = tmp;
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (fileExplorer.EDITSATE) {
			return false;
		}
		FileInfo file = parent == fileExplorer.filelist ? fileExplorer.detailAdapter.getFile(position)
				: fileExplorer.filesAdapter.getFile(position);
		if (fileExplorer.DropBoxView) {
			fileExplorer.LongClickMenu(file, fileExplorer.fileItems2);
		} else if (file.isDirectory) {
			fileExplorer.LongClickMenu(file, fileExplorer.fileItems1);
		} else {
			fileExplorer.LongClickMenu(file, fileExplorer.fileItems);
		}
		return true;
	}
}
