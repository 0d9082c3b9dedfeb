/*
 * Positive-button handler of the password prompt for protected local folders. An entry that equals
 * AppState.password after trimming sets AppState.protectedFilesUnlocked, so later protected
 * folders open without a prompt. It then loads the folder with the saved back flag. Any other
 * entry only shows the pwderror toast.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;

class FileExplorer$8$2 implements DialogInterface.OnClickListener {
    final /* synthetic */ FileExplorer$8 this$1;

    private final EditText val$ContText;

    private final boolean val$isback;

    FileExplorer$8$2(FileExplorer$8 this$1, EditText paramEditText,
                     boolean paramBoolean) {
        this.this$1 = this$1;
        val$ContText = paramEditText;
        val$isback = paramBoolean;
    }

    @Override
    public void onClick(
            DialogInterface dialog,
            int which) {
        if (val$ContText.getText().toString().trim().equals(AppState.password)) {
            AppState.protectedFilesUnlocked = true;
            this$1.this$0.GetSystemFileSure(val$isback);
        } else {
            Toast.makeText(
                    this$1.this$0,
                    this$1.this$0
                            .getString(R.string.pwderror), Toast.LENGTH_LONG)
                    .show();
        }
    }
}
