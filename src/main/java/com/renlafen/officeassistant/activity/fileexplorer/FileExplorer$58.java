/*
 * Dialog button that returns to the local view and opens the folder that holds the file at
 * strImgPath1.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.content.DialogInterface;

class FileExplorer$58 implements DialogInterface.OnClickListener {
    final FileExplorer this$0;

    FileExplorer$58(FileExplorer explorer) {
        this.this$0 = explorer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Leaves only the local view set and clears search mode before the listing changes.
        this$0.DropBoxView = false;
        this$0.ExtarView = false;
        this$0.systemView = false;
        this$0.SEACHSTATE = false;
        this$0.SMBLanView = false;
        this$0.mylocalView = true;

        // Cuts at the last slash, e.g. "/sdcard/doc/b.txt" gives "/sdcard/doc". A value with no
        // slash makes substring throw.
        this$0.myPathString =
                this$0.strImgPath1.substring(0, this$0.strImgPath1.lastIndexOf("/"));

        this$0.updateClickPath(this$0.myPathString);
    }
}
