/*
 * Click handler that, outside edit mode, clears every view-mode flag and reloads the listing at
 * pathString. When CloseEdit is false, it also passes copyPathString and pathString to
 * MainActivity.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.view.View;

import com.renlafen.officeassistant.activity.MainActivity;

class FileExplorer$21 implements View.OnClickListener {
	final FileExplorer fileExplorer;

	FileExplorer$21(FileExplorer tmp) {
		super();
		fileExplorer = tmp;
	}

	public void onClick(View v) {

		// Clicks are ignored while EDITSATE is true.
		if (!fileExplorer.EDITSATE) {
			fileExplorer.ExtarView = false;
			fileExplorer.systemView = false;
			fileExplorer.DropBoxView = false;
			fileExplorer.SMBLanView = false;
			fileExplorer.mylocalView = false;

			fileExplorer.updateClickPath(fileExplorer.pathString);

			// 编辑状态是否关闭
			if (!fileExplorer.CloseEdit) {
				MainActivity.UpdateCopySate(fileExplorer.copyPathString, fileExplorer.pathString);
			}
		}
	}
}
