/*
 * Creates the Dropbox folder val$path and posts message 25, with the path in obj on success and
 * null if createFolder throws a DropboxException. The work runs wholly on the thread that executes
 * it, and only the Handler message carries the result back.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.os.Message;

import com.dropbox.client2.exception.DropboxException;

class FileExplorer$63 implements Runnable {
    final /* synthetic */ FileExplorer this$0;
    private final /* synthetic */ String val$path;
    
    FileExplorer$63(final FileExplorer this$0, final String val$path) {
        this.this$0 = this$0;
        this.val$path = val$path;
    }
    
    @Override
    public void run() {
        final Message obtainMessage = new Message();
        obtainMessage.what = 25;
        try {
            this.this$0.mApi.createFolder(this.val$path);
            obtainMessage.obj = this.val$path;
        }
        catch (DropboxException e) {
            e.printStackTrace();
            obtainMessage.obj = null;
        }
        this.this$0.messageHandler.sendMessage(obtainMessage);
    }
}
