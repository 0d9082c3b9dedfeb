/*
 * Dialog click listener whose onClick has an empty body, so a click on its button takes no action
 * here.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.content.DialogInterface;

	class FileExplorer$42 implements DialogInterface.OnClickListener {
		final FileExplorer explorer;

		FileExplorer$42(FileExplorer fileexplorer) {
			explorer = fileexplorer;
		}

		public void onClick(DialogInterface
			dialog, int which) {
			return;
		}
	}
