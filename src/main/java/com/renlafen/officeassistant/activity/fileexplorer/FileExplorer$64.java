/*
 * Copies each Dropbox path in fileCopyPath to the Dropbox folder dropBoxPath on the server side,
 * keeping each entry's last name segment. It then posts message 26 with obj "" on success, or null
 * after the first DropboxException.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.os.Message;

import com.dropbox.client2.exception.DropboxException;

import java.io.File;

class FileExplorer$64 implements Runnable {
    final /* synthetic */ FileExplorer this$0;
    
    FileExplorer$64(final FileExplorer this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void run() {
        final Message obtainMessage = new Message();
        obtainMessage.what = 26;
        try {
            final String[] fileCopyPath = this.this$0.fileCopyPath.toArray(new String[0]);
            for (int length = fileCopyPath.length, i = 0; i < length; ++i) {
                final String s = fileCopyPath[i];
                // new File(s).getName() only splits off the last path segment: "/a/b.txt" gives
                // "b.txt", which is appended to dropBoxPath unchanged.
                this.this$0.mApi.copy(s, String.valueOf(this.this$0.dropBoxPath) + new File(s).getName());
            }
            obtainMessage.obj = "";
        }
        catch (DropboxException e) {
            e.printStackTrace();
            obtainMessage.obj = null;
        }
        this.this$0.messageHandler.sendMessage(obtainMessage);
    }
}
