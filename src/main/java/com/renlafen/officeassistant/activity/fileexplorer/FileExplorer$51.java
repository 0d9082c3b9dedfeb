/*
 * Background thread that passes a command string to Runtime.exec, blocks until the process ends,
 * hides the progress dialog and posts message 0 with the file's full path to the activity's
 * handler.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.app.ProgressDialog;
import android.os.Message;

/**
 * Runs a command, then sends the file path to the handler.
 */
class FileExplorer$51 extends Thread {
    final FileExplorer this$0;
    private final String commands;
    private final ProgressDialog progressDialog;
    private final FileInfo info;


    FileExplorer$51(FileExplorer explorer, String s, ProgressDialog progressDialog, FileInfo info) {
        this.this$0 = explorer;
        this.commands = s;
        this.progressDialog = progressDialog;
        this.info = info;
    }

    @Override
    public void run() {
        // If the command can't start or the wait is interrupted, the dialog is hidden and the
        // thread ends without sending any message.
        try {
            Process process = Runtime.getRuntime().exec(this.commands);
            process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
            this.progressDialog.dismiss();
            return;
        }

        //隐藏条
        this.progressDialog.dismiss();

        Message message = new Message();
        message.what = 0;
        message.obj = this.info.fileFullPath;
        this$0.messageHandler.sendMessage(message);
    }
}
