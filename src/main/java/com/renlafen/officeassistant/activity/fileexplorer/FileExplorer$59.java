/*
 * Worker task that fetches Dropbox metadata for dropPath and sends it to the handler as message
 * 21.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.os.Message;

import com.dropbox.client2.exception.DropboxException;

class FileExplorer$59 implements Runnable {
    final FileExplorer this$0;

    private final String dropPath;

    FileExplorer$59(FileExplorer explorer, String dropPath) {
        this.this$0 = explorer;
        this.dropPath = dropPath;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 21;
        try {
            // Requests at most 1000 entries with list set to true. On a DropboxException, obj
            // stays null, and that null is the only sign of failure.
            message.obj = this$0.mApi.metadata(this.dropPath, 1000, null, true, null);
        } catch (DropboxException e) {
            e.printStackTrace();
            message.obj = null;
        }
        this$0.messageHandler.sendMessage(message);
    }
}
