/*
 * Handles a tap in the Dropbox folder list. It switches the explorer to its Dropbox view, clearing
 * the other view flags, then stores the chosen folder in dropBoxPath and loads it. Taps are
 * ignored in edit mode.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/**
 * Tap in the Dropbox folder list: a null first row goes up one folder, any other row opens
 * that folder.
 */
class FileExplorer$12 implements AdapterView.OnItemClickListener {
	final FileExplorer fileExplorer;

	FileExplorer$12(FileExplorer tmp) {
		super();
		fileExplorer = tmp;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (fileExplorer.EDITSATE) {
			return;
		}
		fileExplorer.DropBoxView = true;
		fileExplorer.ExtarView = false;
		fileExplorer.systemView = false;
		fileExplorer.SMBLanView = false;
		fileExplorer.mylocalView = false;
		String path;
		int index = position;
		// A null first entry marks an extra "up" row, so folder rows start at position 1 and map
		// to dropBox_dicFile index position - 1.
		if (fileExplorer.dropBoxAdapter.filesStrings[0] == null) {
			if (position == 0) {
				path = new File(fileExplorer.dropBoxPath).getParent();
				// getParent is null at the top folder, so going up from there stays at "/".
				if (path == null) {
					path = "/";
				}
				fileExplorer.dropBoxPath = path;
				fileExplorer.UpdateDropBox(path);
				return;
			}
			index = position - 1;
		}
		path = fileExplorer.dropBox_dicFile.get(index).fileFullPath;
		fileExplorer.dropBoxPath = path;
		fileExplorer.UpdateDropBox(path);
	}
}
