/*
 * Click handler that, outside edit mode, switches to the local view: it sets mylocalView, clears
 * the other view flags and loads myPathString. If CloseEdit is false, it also passes
 * copyPathString and myPathString to MainActivity.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.view.View;

import com.renlafen.officeassistant.activity.MainActivity;

class FileExplorer$22 implements android.view.View.OnClickListener {
	final FileExplorer fileExplorer;

	FileExplorer$22(FileExplorer tmp) {
		super();
		fileExplorer = tmp;
	}

	public void onClick(View v) {

		if (!fileExplorer.EDITSATE) {
			fileExplorer.ExtarView = false;
			fileExplorer.systemView = false;
			fileExplorer.DropBoxView = false;
			fileExplorer.SMBLanView = false;
			fileExplorer.mylocalView = true;

			fileExplorer.updateClickPath(fileExplorer.myPathString);

			// 编辑状态是否关闭
			if (!fileExplorer.CloseEdit) {
				MainActivity.UpdateCopySate(fileExplorer.copyPathString, fileExplorer.myPathString);
			}
		}
	}
}
