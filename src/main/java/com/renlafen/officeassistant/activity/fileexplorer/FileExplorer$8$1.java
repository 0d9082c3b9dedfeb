/*
 * Negative-button listener for the protected-folder password dialog; its onClick does nothing, so
 * the button only closes the dialog.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.content.DialogInterface;

class FileExplorer$8$1 implements DialogInterface.OnClickListener {
    final /* synthetic */ FileExplorer$8 this$1;

    FileExplorer$8$1(FileExplorer$8 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
