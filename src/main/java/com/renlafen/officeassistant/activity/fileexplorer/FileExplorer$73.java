package com.renlafen.officeassistant.activity.fileexplorer;

import android.os.Message;

import com.renlafen.officeassistant.bean.WinShareBean;

import java.io.IOException;
import java.net.MalformedURLException;

import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbFile;

class FileExplorer$73 implements Runnable
{
    final /* synthetic */ FileExplorer this$0;
    private final /* synthetic */ boolean val$anonymous;
    private final /* synthetic */ String val$ipString;
    private final /* synthetic */ String val$upwd;
    private final /* synthetic */ String val$uname;
    
    FileExplorer$73(final FileExplorer this$0, final String val$ipString, final String val$uname, final String val$upwd, final boolean val$anonymous) {
        this.this$0 = this$0;
        this.val$ipString = val$ipString;
        this.val$uname = val$uname;
        this.val$upwd = val$upwd;
        this.val$anonymous = val$anonymous;
    }
    
    @Override
    public void run() {
        final Message obtainMessage = new Message();
        obtainMessage.what = 91;
        final WinShareBean obj = new WinShareBean();
        obj.serverip = this.val$ipString;
        obj.username = this.val$uname;
        obj.userpwd = this.val$upwd;
        obj.anonymous = this.val$anonymous;
        // Anonymous access sends no NtlmPasswordAuthentication; otherwise the user name and
        // password go with a null domain.
        NtlmPasswordAuthentication auth = null;
        if (!this.val$anonymous) {
            auth = new NtlmPasswordAuthentication(null, this.val$uname, this.val$upwd);
        }
        SmbFile winshare;
        try {
            if (this.val$anonymous) {
                winshare = new SmbFile("smb://" + this.val$ipString + "/");
            }
            else {
                winshare = new SmbFile("smb://" + this.val$ipString + "/", auth);
            }
        }
        catch (MalformedURLException ex) {
            ex.printStackTrace();
            obtainMessage.obj = null;
            winshare = null;
        }
        // an invalid share address leaves nothing to connect to
        if (winshare != null) {
            try {
                // connect() does the network round trip, and any IOException it throws yields obj
                // null.
                winshare.connect();
                obtainMessage.obj = obj;
            }
            catch (IOException ex) {
                ex.printStackTrace();
                obtainMessage.obj = null;
            }
        }
        this.this$0.messageHandler.sendMessage(obtainMessage);
    }
}
