/*
 * Packs every path in selectList into one archive at val$savezipString through the static MoreZip,
 * then posts message 52. Each selected path string becomes a File before the call, in selectList
 * order. Success sets obj to the archive path and arg1 to the reload flag as 1 or 0; an
 * IOException leaves obj null.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class FileExplorer$67 implements Runnable {
    final /* synthetic */ FileExplorer this$0;
    private final /* synthetic */ boolean val$reload;
    private final /* synthetic */ String val$savezipString;
    
    FileExplorer$67(final FileExplorer this$0, final String val$savezipString, final boolean val$reload) {
        this.this$0 = this$0;
        this.val$savezipString = val$savezipString;
        this.val$reload = val$reload;
    }
    
    @Override
    public void run() {
        final Message obtainMessage = new Message();
        obtainMessage.what = 52;
        final List<File> list = new ArrayList<File>();
        for (int i = 0; i < this.this$0.selectList.size(); ++i) {
            list.add(new File(this.this$0.selectList.get(i)));
        }
        // Only a File handle is made here; MoreZip writes the archive itself.
        final File file = new File(this.val$savezipString);
        try {
            FileExplorer.MoreZip(list, file, "");
            obtainMessage.obj = this.val$savezipString;
            obtainMessage.arg1 = (this.val$reload ? 1 : 0);
        }
        catch (IOException ex) {
            ex.printStackTrace();
            obtainMessage.obj = null;
        }
        this.this$0.messageHandler.sendMessage(obtainMessage);
    }
}
