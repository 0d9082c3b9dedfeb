/*
 * Dialog button that shows the shared spinner dialog and starts a thread running FileExplorer$53$1
 * to read the chosen file's text. The result comes back through the activity's message handler.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class FileExplorer$53 implements DialogInterface.OnClickListener {
    final FileExplorer this$0;

    private final FileInfo info;

    FileExplorer$53(FileExplorer explorer, FileInfo info) {
        this.this$0 = explorer;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        Thread getAlltextThread = new Thread(new FileExplorer$53$1(this, this.info));

        this$0.progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this$0.progDialog.setIndeterminate(false);
        this$0.progDialog.setCancelable(true);
        this$0.progDialog.setMessage("");
        // The dialog is shown before the thread starts, so it is visible before any reply can
        // arrive. It is cancelable, so it can be dismissed while the read goes on.
        this$0.progDialog.show();
        getAlltextThread.start();
    }
}
