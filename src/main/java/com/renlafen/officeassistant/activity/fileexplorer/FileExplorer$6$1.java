/*
 * Cancel action of the second list's password prompt. The caller restores pathString before
 * calling it, and onClick adds nothing more.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.content.DialogInterface;

class FileExplorer$6$1 implements DialogInterface.OnClickListener {
    final FileExplorer$6 this$1;

    FileExplorer$6$1(FileExplorer$6 listener) {
        this.this$1 = listener;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {

    }

}
