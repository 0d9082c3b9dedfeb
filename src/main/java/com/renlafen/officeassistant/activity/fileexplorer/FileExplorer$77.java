/*
 * Uploads the local paths in fileCopyPath into the SMB folder held by currentSmbFile, then sends
 * message 95 with obj "" on success or null on a caught failure. Credentials come from the first
 * bean in smbshare_listBeans whose server prefix matches that folder's URL. A directory
 * contributes only its direct regular files, without recursion, while a plain path is uploaded as
 * itself. The whole loop shares one try, so the first failure stops the remaining uploads and the
 * earlier ones stay on the share.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.os.Message;

import com.renlafen.officeassistant.bean.WinShareBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileOutputStream;

class FileExplorer$77 implements Runnable {
    final /* synthetic */ FileExplorer this$0;

    FileExplorer$77(FileExplorer this$0) {
        this.this$0 = this$0;
    }

    @Override
    //FIXME: IOException is muted
    public void run() {
        Message msg = new Message();
        msg.what = 95;
        try {
            // Each target URL is this folder URL with a file name appended, so it needs to end
            // with a slash for the file to land inside the folder.
            String serverip = this$0.currentSmbFile.getURL()
                    .toString();
            WinShareBean user = null;
            for (WinShareBean usertemp : this$0.smbshare_listBeans) {
                // Credentials are matched the same way as in the listing task: the URL must start
                // with "smb://" + serverip + "/".
                if (serverip.startsWith("smb://" + usertemp.serverip + "/")) {
                    user = usertemp;
                    break;
                }
            }
            // getFile is shared by all uploads; with no matching bean it is never assigned and the
            // first upload throws the No credential IOException.
            SmbFile getFile = null;
            for (String temp : this$0.fileCopyPath) {
                File tempFile = new File(temp);
                // Subfolders inside a chosen directory are skipped, not descended into.
                if (tempFile.isDirectory()) {
                    final File[] children = tempFile.listFiles();
                    // listFiles returns null when the directory can't be read; throwing makes the
                    // whole upload report null.
                    if (children == null) {
                        throw new FileNotFoundException(tempFile.getPath());
                    }
                    for (File temctempFile : children) {
                        if (!temctempFile.isDirectory()) {
                            FileInputStream sInputStream = new FileInputStream(
                                    temctempFile);
                            SmbFileOutputStream sOutputStream = null;
                            try {
                            if (user != null) {
                                NtlmPasswordAuthentication authUser = null;
                                if (!user.anonymous) {
                                    authUser = new NtlmPasswordAuthentication(
                                            null, user.username,
                                            user.userpwd);
                                }
                                try {
                                    if (user.anonymous) {
                                        // Only the child's name is kept, so dir/x.txt is written
                                        // as the folder URL followed by x.txt.
                                        getFile = new SmbFile(
                                                this$0.currentSmbFile
                                                        .getURL()
                                                        + temctempFile.getName());
                                    } else {
                                        getFile = new SmbFile(
                                                this$0.currentSmbFile
                                                        .getURL()
                                                        + temctempFile.getName(),
                                                authUser);
                                    }
                                } catch (MalformedURLException e) {
                                    // Rethrown so the outer catch reports obj null.
                                    throw e;
                                }
                            }
                            if (getFile == null) {
                                throw new IOException("No credential for " + serverip);
                            }
                            sOutputStream = new SmbFileOutputStream(
                                    getFile);
                            byte[] buffer = new byte[8192];
                            int curread = 0;
                            // Copies in 8 KB chunks until read returns 0 or less.
                            while ((curread = sInputStream.read(buffer)) > 0) {
                                sOutputStream.write(buffer, 0, curread);
                            }
                            sOutputStream.flush();
                            } finally {
                                if (sOutputStream != null) {
                                    sOutputStream.close();
                                }
                                sInputStream.close();
                            }
                        }
                    }
                } else {
                    // A non-directory path is uploaded as one file under its own name.
                    FileInputStream sInputStream = new FileInputStream(
                            tempFile);
                    SmbFileOutputStream sOutputStream = null;
                    try {
                    // The same credential choice as in the directory branch: anonymous beans pass
                    // no authentication, the others a null-domain NtlmPasswordAuthentication.
                    if (user != null) {
                        NtlmPasswordAuthentication authUser = null;
                        if (!user.anonymous) {
                            authUser = new NtlmPasswordAuthentication(null,
                                    user.username, user.userpwd);
                        }
                        try {
                            if (user.anonymous) {
                                getFile = new SmbFile(
                                        this$0.currentSmbFile
                                                .getURL()
                                                + tempFile.getName());
                            } else {
                                getFile = new SmbFile(
                                        this$0.currentSmbFile
                                                .getURL()
                                                + tempFile.getName(),
                                        authUser);
                            }
                        } catch (MalformedURLException e) {
                            throw e;
                        }
                    }
                    if (getFile == null) {
                        throw new IOException("No credential for " + serverip);
                    }
                    sOutputStream = new SmbFileOutputStream(
                            getFile);
                    byte[] buffer = new byte[8192];
                    int curread = 0;
                    while ((curread = sInputStream.read(buffer)) > 0) {
                        sOutputStream.write(buffer, 0, curread);
                    }
                    sOutputStream.flush();
                    } finally {
                        if (sOutputStream != null) {
                            sOutputStream.close();
                        }
                        sInputStream.close();
                    }
                }
            }
            // Reached only when every path was uploaded.
            msg.obj = "";
        } catch (SmbException | MalformedURLException
                | UnknownHostException e1) {
            // SMB, URL, host and other I/O errors all send obj null.
            msg.obj = null;
        } catch (IOException e) {
            msg.obj = null;
        }
        this$0.messageHandler.sendMessage(msg);

    }
}
