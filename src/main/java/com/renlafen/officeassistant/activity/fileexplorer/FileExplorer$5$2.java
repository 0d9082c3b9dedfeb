/*
 * Confirm listener for a password dialog opened by FileExplorer$5: trimmed input equal to
 * AppState.password sets protectedFilesUnlocked and calls GetMyFilesSure with the stored isBack
 * flag; any other input shows a long pwderror toast.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;

		class FileExplorer$5$2 implements DialogInterface.OnClickListener {
			final FileExplorer$5 outer;
			private final EditText contText;
			private final boolean isBack;

			FileExplorer$5$2(FileExplorer$5 file5, EditText edittext, boolean flag)
				{
					outer = file5;
					contText = edittext;
					isBack = flag;
				}

			public void onClick(DialogInterface
					dialog, int which)
				{
					if (contText.getText().toString().trim().equals(AppState.password))
					{
						AppState.protectedFilesUnlocked = true;
						// The call goes to the FileExplorer held by FileExplorer$5 as this$0,
						// passing isBack unchanged.
						outer.this$0.GetMyFilesSure(isBack);
					} else {
						Toast.makeText(outer.this$0, outer.this$0.getString(R.string.pwderror), 1).show();
					}
				    return;
				}
		}
