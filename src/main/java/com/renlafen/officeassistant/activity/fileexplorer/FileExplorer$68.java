/*
 * Runs one archive extraction on the calling thread and reports where the files went. For types
 * other than 1 and 2, the lower-cased source name decides between unTarGz and unTar, so "x.TGZ"
 * and "x.tar.gz" both go to unTarGz. On success obj is the destination path and arg1 is the reload
 * flag as 1 or 0; an IOException or RarException leaves obj null.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import com.github.junrar.exception.RarException;

import android.os.Message;

import java.io.File;
import java.io.IOException;

/**
 * Extracts spath into dpath according to type: 1 is zip, 2 is rar, and any other value is tar
 * (gzipped when the name ends in gz).
 * Sends message 29.
 */
class FileExplorer$68 implements Runnable {
    final /* synthetic */ FileExplorer this$0;
    private final /* synthetic */ String val$dpath;
    private final /* synthetic */ String val$spath;
    private final /* synthetic */ int val$type;
    private final /* synthetic */ boolean val$reload;
    
    FileExplorer$68(final FileExplorer this$0, final int val$type, final String val$spath, final String val$dpath, final boolean val$reload) {
        this.this$0 = this$0;
        this.val$type = val$type;
        this.val$spath = val$spath;
        this.val$dpath = val$dpath;
        this.val$reload = val$reload;
    }
    
    @Override
    public void run() {
        final Message obtainMessage = new Message();
        obtainMessage.what = 29;
        try {
            if (this.val$type == 1) {
                this.this$0.unZip(this.val$spath, this.val$dpath);
            }
            else if (this.val$type == 2) {
                this.this$0.unRar(this.val$spath, this.val$dpath);
            }
            else if (this.val$spath.toLowerCase().endsWith("gz")) {
                this.this$0.unTarGz(new File(this.val$spath), this.val$dpath);
            }
            else {
                this.this$0.unTar(new File(this.val$spath), this.val$dpath);
            }
            // obj is the destination folder, not the archive, so the handler receives where the
            // files were extracted.
            obtainMessage.obj = this.val$dpath;
            obtainMessage.arg1 = (this.val$reload ? 1 : 0);
        }
        catch (IOException ex) {
            ex.printStackTrace();
            obtainMessage.obj = null;
        }
        catch (RarException e) {
            e.printStackTrace();
            obtainMessage.obj = null;
        }
        this.this$0.messageHandler.sendMessage(obtainMessage);
    }
}
