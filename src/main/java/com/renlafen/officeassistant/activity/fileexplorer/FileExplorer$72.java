/*
 * Dialog cancel listener that sets GetAPKSate back to false, the flag that FileExplorer$71 sets to
 * true before a search runs.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.content.DialogInterface;

class FileExplorer$72 implements DialogInterface.OnCancelListener
{
    final /* synthetic */ FileExplorer this$0;
    
    FileExplorer$72(final FileExplorer this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        this.this$0.GetAPKSate = false;
    }
}
