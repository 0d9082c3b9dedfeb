/*
 * Dialog button that returns to the local view and opens the folder that holds the file at
 * strImgPath.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.content.DialogInterface;

class FileExplorer$57 implements DialogInterface.OnClickListener {
    final FileExplorer this$0;

    FileExplorer$57(FileExplorer explorer) {
        this.this$0 = explorer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Resets every source flag and the search flag, leaving only the local view set.
        this$0.DropBoxView = false;
        this$0.ExtarView = false;
        this$0.systemView = false;
        this$0.SEACHSTATE = false;
        this$0.SMBLanView = false;
        this$0.mylocalView = true;
        // Keeps the text before the last slash, e.g. "/sdcard/img/a.jpg" gives "/sdcard/img". A
        // value with no slash gets -1 from lastIndexOf, and substring then throws.
        this$0.myPathString =
                this$0.strImgPath.substring(0, this$0.strImgPath.lastIndexOf("/"));
        this$0.updateClickPath(this$0.myPathString);
    }
}
