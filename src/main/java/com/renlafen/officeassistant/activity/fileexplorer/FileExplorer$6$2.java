/*
 * Confirm button of the second list's password prompt. It compares the trimmed input with
 * AppState.password and, on a match, unlocks protected files and opens the listing through
 * GetLoaclFileSure with the saved up-navigation flag.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;

class FileExplorer$6$2 implements DialogInterface.OnClickListener {
    final FileExplorer$6 this$1;

    private final EditText passwordInput;
    private final boolean isBack;

    FileExplorer$6$2(FileExplorer$6 listener, EditText passwordInput, boolean isBack) {
        this.this$1 = listener;
        this.passwordInput = passwordInput;
        this.isBack = isBack;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        String pwd = passwordInput.getText().toString().trim();

        // Unlocking is app-wide: while protectedFilesUnlocked stays true, later protected paths
        // open without a prompt.
        if (pwd.equals(AppState.password)) {
            AppState.protectedFilesUnlocked = true;
            this$1.this$0.GetLoaclFileSure(this.isBack);
        } else {
            // A mismatch only shows the pwderror toast and opens nothing.
            Toast.makeText(this$1.this$0, this$1.this$0.getString(R.string.pwderror), Toast.LENGTH_LONG).show();
        }
    }
}
