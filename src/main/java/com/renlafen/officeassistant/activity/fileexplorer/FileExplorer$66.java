/*
 * Zips val$filezip into the archive path val$savezipString with UTF-8 encoding through zipFile,
 * then posts message 28. On success obj holds the archive path and arg1 is 1 when val$reload is
 * true, else 0. An IOException or StringIndexOutOfBoundsException from zipFile leaves obj null and
 * arg1 at its default 0.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.os.Message;

import java.io.File;
import java.io.IOException;

class FileExplorer$66 implements Runnable {
    final /* synthetic */ FileExplorer this$0;
    private final /* synthetic */ File val$filezip;
    private final /* synthetic */ boolean val$reload;
    private final /* synthetic */ String val$savezipString;
    
    FileExplorer$66(final FileExplorer this$0, final File val$filezip, final String val$savezipString, final boolean val$reload) {
        this.this$0 = this$0;
        this.val$filezip = val$filezip;
        this.val$savezipString = val$savezipString;
        this.val$reload = val$reload;
    }
    
    @Override
    public void run() {
        final Message obtainMessage = new Message();
        obtainMessage.what = 28;
        try {
            this.this$0.zipFile(this.val$filezip, this.val$savezipString, "UTF-8");
            obtainMessage.obj = this.val$savezipString;
            // The boolean travels as 1 or 0 because, besides obj, the Message fields used here
            // only hold ints.
            obtainMessage.arg1 = (this.val$reload ? 1 : 0);
        }
        catch (IOException ex) {
            ex.printStackTrace();
            obtainMessage.obj = null;
        }
        catch (StringIndexOutOfBoundsException ex) {
            ex.printStackTrace();
            obtainMessage.obj = null;
        }
        this.this$0.messageHandler.sendMessage(obtainMessage);
    }
}
