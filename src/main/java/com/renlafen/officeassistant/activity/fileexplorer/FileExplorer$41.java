/*
 * Confirm listener for a password dialog: the trimmed input is compared with AppState.password, a
 * match unlocks protected files and continues unzipping the stored file, and a mismatch shows a
 * long pwderror toast.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;

	class FileExplorer$41 implements DialogInterface.OnClickListener {
		final FileExplorer explorer;

		private final EditText contText;
		private final FileInfo file;

		FileExplorer$41(FileExplorer fileexplorer, EditText edittext, FileInfo fileinfo)
		{
			explorer = fileexplorer;
			contText = edittext;
			file = fileinfo;
		}

		public void onClick(DialogInterface
			dialog, int which)
		{
			// Only leading and trailing spaces are dropped, so " abc " matches a stored password
			// abc.
			if (contText.getText().toString().trim().equals(AppState.password))
			{
				// The flag is a static field on AppState, so it is set for the whole app, not only
				// this explorer.
				AppState.protectedFilesUnlocked = true;
				explorer.UnZipFileSure(file);
			} else {
				Toast.makeText(explorer, explorer.getString(R.string.pwderror), 1).show();
			}
			return;
		}
	}
