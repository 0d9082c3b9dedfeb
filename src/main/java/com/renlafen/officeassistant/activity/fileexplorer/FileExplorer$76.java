/*
 * Copies each path in fileCopyPath from the open SMB folder into the local folder given by
 * getPathString, renaming on name clashes, then sends message 93. Entries are matched only by file
 * name against smbshare_smbFiles. obj stays "" when everything is copied and becomes null when a
 * file fails. A name with no matching entry sends null at once and skips the remaining copies.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.os.Message;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.util.FileExtensionUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;

class FileExplorer$76 implements Runnable {
    final /* synthetic */ FileExplorer this$0;

    FileExplorer$76(FileExplorer this$0) {
        this.this$0 = this$0;
    }

    @Override
    //FIXME: IOException is muted
    public void run() {
        Message msg = new Message();
        msg.what = 93;
        msg.obj = "";

        // Only the last name component of each path is used, both for the match and for the local
        // name.
        for (String temp : this$0.fileCopyPath) {
            // Exceptions are caught per file, so a failure sets obj null and the loop moves on to
            // the next path.
            try {
                File tempFile = new File(temp);
                SmbFile getFile = null;
                for (SmbFile tempFile1 : this$0.smbshare_smbFiles) {
                    if (tempFile1.getName().equals(tempFile.getName())) {
                        getFile = tempFile1;
                        break;
                    }
                }
                if (getFile != null) {
                    SmbFileInputStream sInputStream = new SmbFileInputStream(
                            getFile);
                    FileOutputStream out = null;
                    try {
                    String copypath = this$0.getPathString();
                    // newfile is reset before each getFileMax call.
                    this$0.newfile = 0;
                    FileExtensionUtil.getInstance();
                    String fileextar = FileExtensionUtil.getExtension(tempFile
                            .getName());
                    // Strips the extension and its dot: report.pdf with extension pdf gives
                    // report, while README with an empty extension stays README.
                    String fileonlyname = tempFile.getName().substring(0,
                            tempFile.getName().length()
                                    - fileextar.length()
                                    - (fileextar.length() > 0 ? 1 : 0));
                    int max = this$0.getFileMax(copypath + fileonlyname,
                            copypath + fileonlyname, fileextar);
                    File copyFile = new File(tempFile.getName());
                    // A positive max inserts file_bank and the number before the extension, e.g.
                    // report + file_bank + 2 + .pdf; zero keeps the original name.
                    if (max > 0) {
                        copyFile = new File(fileonlyname
                                + this$0.getString(R.string.file_bank)
                                + max
                                + (fileextar.length() > 0 ? "." + fileextar : ""));
                    }
                    // A file already at the destination is deleted and written anew.
                    File desFile = new File(copypath + "/"
                            + copyFile.getName());
                    if (desFile.exists()) {
                        desFile.delete();
                    }
                    out = new FileOutputStream(desFile);
                    byte[] buffer = new byte[8192];
                    int curread = 0;
                    while ((curread = sInputStream.read(buffer)) > 0) {
                        out.write(buffer, 0, curread);
                    }
                    out.flush();
                    } finally {
                        try {
                            if (out != null) {
                                out.close();
                            }
                        } finally {
                            sInputStream.close();
                        }
                    }

                } else {
                    // Files copied before this point stay on disk; the message is sent here and
                    // the final send is skipped.
                    msg.obj = null;
                    this$0.messageHandler.sendMessage(msg);
                    return;
                }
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
        }
        // After the loop obj stays null when an exception was caught for some file.
        this$0.messageHandler.sendMessage(msg);
    }
}
