/*
 * Runs a search for val$sc in whichever browser is active, then posts empty message 89. The view
 * flags are checked in the order mylocalView, ExtarView, systemView, DropBoxView, and the first
 * one that is true picks the root handed to GetSeachFile with 0 as the second argument. When no
 * flag is set, startPathString is searched.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import java.io.File;

class FileExplorer$71 implements Runnable
{
    final /* synthetic */ FileExplorer this$0;
    private final /* synthetic */ String val$sc;
    
    FileExplorer$71(final FileExplorer this$0, final String val$sc) {
        this.this$0 = this$0;
        this.val$sc = val$sc;
    }
    
    @Override
    public void run() {
        // SEACHSTATE and GetAPKSate are set before the walk; FileExplorer$72 clears GetAPKSate
        // when its dialog is cancelled.
        this.this$0.SEACHSTATE = true;
        this.this$0.GetAPKSate = true;
        if (this.this$0.mylocalView) {
            this.this$0.GetSeachFile(new File(this.this$0.myStartPath), 0, this.val$sc);
        }
        else if (this.this$0.ExtarView) {
            this.this$0.GetSeachFile(new File(this.this$0.extarStartPath), 0, this.val$sc);
        }
        else if (this.this$0.systemView) {
            this.this$0.GetSeachFile(new File(this.this$0.systemStartPath), 0, this.val$sc);
        }
        else if (this.this$0.DropBoxView) {
            // For Dropbox, matches come from the cached dropBox_listFile by a case-sensitive
            // substring test on fileName and are added to tempFiles.
            for (final FileInfo fileInfo : this.this$0.dropBox_listFile) {
                if (fileInfo.fileName.indexOf(this.val$sc) >= 0) {
                    this.this$0.tempFiles.add(fileInfo);
                }
            }
        }
        else {
            this.this$0.GetSeachFile(new File(this.this$0.startPathString), 0, this.val$sc);
        }
        this.this$0.messageHandler.sendEmptyMessage(89);
    }
}
