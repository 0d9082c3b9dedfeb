/*
 * Uploads every local path in fileCopyPath to the Dropbox folder dropBoxPath on the calling
 * thread, then reports the outcome to messageHandler as message 23. A directory adds only its
 * direct children that are not folders; nested folders are not walked. Success leaves obj as the
 * empty string and any failure leaves obj null.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.os.Message;

import com.dropbox.client2.exception.DropboxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

class FileExplorer$61 implements Runnable {
    final /* synthetic */ FileExplorer this$0;
    
    FileExplorer$61(final FileExplorer this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void run() {
        final Message obtainMessage = new Message();
        obtainMessage.what = 23;
        try {
            final String[] fileCopyPath = this.this$0.fileCopyPath.toArray(new String[0]);
            for (int length = fileCopyPath.length, i = 0; i < length; ++i) {
                final File file = new File(fileCopyPath[i]);
                if (file.isDirectory()) {
                    final File[] children = file.listFiles();
                    // listFiles returns null when the directory cannot be read; turning that into
                    // a FileNotFoundException stops the whole upload and reports failure.
                    if (children == null) {
                        throw new FileNotFoundException(file.getPath());
                    }
                    for (final File child : children) {
                        if (!child.isDirectory()) {
                            // No separator is inserted, so the remote name is dropBoxPath followed
                            // directly by the file name: dropBoxPath "/docs/" and child "a.txt"
                            // give "/docs/a.txt".
                            this.this$0.mApi.putFile(String.valueOf(this.this$0.dropBoxPath) + child.getName(), new FileInputStream(child), child.length(), null, null);
                        }
                    }
                }
                else {
                    this.this$0.mApi.putFile(String.valueOf(this.this$0.dropBoxPath) + file.getName(), new FileInputStream(file), file.length(), null, null);
                }
            }
            obtainMessage.obj = "";
        }
        catch(FileNotFoundException e) {
            e.printStackTrace();
            obtainMessage.obj = null;
        } catch (DropboxException e) {
			e.printStackTrace();
            obtainMessage.obj = null;
		}
        this.this$0.messageHandler.sendMessage(obtainMessage);
    }
}
