/*
 * Downloads the entry named val$filename from the current SMB listing into StoragePaths.tempDir.
 * It then sends message 94 with the local File, or with a null obj on an SMB or I/O failure. If no
 * entry of smbshare_smbFiles has that name, the run returns without sending anything.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.os.Message;

import com.renlafen.officeassistant.config.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;

class FileExplorer$75 implements Runnable {
    final /* synthetic */ FileExplorer this$0;

    private final String val$filename;

    FileExplorer$75(FileExplorer this$0, String paramString) {
        this.this$0 = this$0;
        val$filename = paramString;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 94;
        try {

            SmbFile getFile = null;
            // Exact-name lookup among the entries gathered by the last listing.
            for (SmbFile tempFile : this$0.smbshare_smbFiles) {
                if (tempFile.getName().equals(val$filename)) {
                    getFile = tempFile;
                    break;
                }
            }
            if (getFile != null) {
                SmbFileInputStream sInputStream = new SmbFileInputStream(getFile);
                FileOutputStream out = null;
                try {
                // new File(...).getName() keeps only the last path component; an empty name, . or
                // .. is refused so the copy cannot leave tempDir.
                String localName = new File(getFile.getName()).getName();
                if (localName.length() == 0 || localName.equals(".")
                        || localName.equals("..")) {
                    sInputStream.close();
                    throw new IOException("Invalid file name: " + getFile.getName());
                }
                // tempDir is joined by plain concatenation, so it has to end with a separator; a
                // file already there with the same name is replaced.
                File desFile = new File(StoragePaths.tempDir + localName);
                if (desFile.exists()) {
                    desFile.delete();
                }
                out = new FileOutputStream(desFile);
                byte[] buffer = new byte[8192];
                int curread = 0;
                // Copies in 8 KB chunks until read returns 0 or less.
                while ((curread = sInputStream.read(buffer)) > 0) {
                    out.write(buffer, 0, curread);
                }
                out.flush();
                out.close();
                sInputStream.close();
                msg.obj = desFile;
                } finally {
                    // The finally closes the output, then the input, on any exit from the copy,
                    // including the invalid-name throw.
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } finally {
                        sInputStream.close();
                    }
                }
            } else
                return;
        } catch (SmbException e) {
            e.printStackTrace();
            msg.obj = null;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            msg.obj = null;
        } catch (UnknownHostException e) {
            e.printStackTrace();
            msg.obj = null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            msg.obj = null;
        } catch (IOException e) {
            e.printStackTrace();
            msg.obj = null;
        }
        this$0.messageHandler.sendMessage(msg);
    }
}
