/*
 * On cancel of the dialog, clears GetAPKSate, the flag the external-path listing sets before
 * calling GetAllPackages.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.content.DialogInterface;

	class FileExplorer$44 implements DialogInterface.OnCancelListener {
		final FileExplorer explorer;

		FileExplorer$44(FileExplorer fileexplorer) {
			explorer = fileexplorer;
		}

		public void onCancel(DialogInterface
			dialog) {
			explorer.GetAPKSate = false;
		}
	}
