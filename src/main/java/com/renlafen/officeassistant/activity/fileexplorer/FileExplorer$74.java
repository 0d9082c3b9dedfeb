/*
 * Lists one SMB folder on a background thread and hands the result to messageHandler as message
 * 92. The folder comes from one of three sources. It may be found by name among the entries of the
 * current listing. It may come from a given SmbFile, using its own path or, when going back, its
 * parent, with credentials looked up by server. When smbPathString is empty, it is the root of the
 * server at a position in smbshare_listBeans. A successful listing rebuilds the shared smbshare_*
 * lists, currentSmbFile and smbPathString, then sends directories before files, filtered by the
 * current file type; caught failures send a null obj.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.os.Message;

import com.renlafen.officeassistant.bean.WinShareBean;
import com.renlafen.officeassistant.util.FileExtensionUtil;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbFile;

class FileExplorer$74 implements Runnable {
    final /* synthetic */ FileExplorer this$0;

    /**
     * Index into smbshare_listBeans; read only when smbPathString is empty.
     */
    private final int val$smbpostion;

    /**
     * When non-null it selects the path-based branch; when null the folder is looked up by
     * val$filename instead.
     */
    private final SmbFile val$smbFile;

    private final String val$filename;

    /**
     * Read only with a non-null val$smbFile: true lists its parent rather than its own path.
     */
    private final boolean val$goback;

    FileExplorer$74(FileExplorer this$0, int paramInt, SmbFile paramSmbFile,
                    String paramString, boolean paramBoolean) {
        this.this$0 = this$0;
        val$smbpostion = paramInt;
        val$smbFile = paramSmbFile;
        val$filename = paramString;
        val$goback = paramBoolean;
    }

    @Override
    //FIXME: IOException is muted
    public void run() {
        Message msg = new Message();
        msg.what = 92;
        SmbFile smbFiles = null;
        // A non-empty smbPathString means a folder is already open, so the target is resolved
        // relative to it; an empty one means the server list is showing.
        if (!this$0.smbPathString.equals("")) {
            if (val$smbFile == null) {
                // Matches by name only among the entries of the last listing; if none matches,
                // smbFiles stays null, the listFiles call below throws NullPointerException and a
                // null obj is sent.
                for (SmbFile getFile : this$0.smbshare_smbFiles) {
                    if (getFile.getName().equals(
                            val$filename)) {
                        smbFiles = getFile;
                        break;
                    }
                }
            } else {
                String smbfile_path = "";
                if (val$goback) {
                    smbfile_path = val$smbFile.getParent();
                } else {
                    smbfile_path = val$smbFile.getPath();
                }
                WinShareBean user = null;
                for (WinShareBean usertemp : this$0.smbshare_listBeans) {
                    if (smbfile_path.startsWith("smb://" + usertemp.serverip + "/")) {
                        user = usertemp;
                        break;
                    }
                }
                // With no matching bean smbFiles stays null and the run ends in the
                // NullPointerException branch.
                if (user != null) {
                    NtlmPasswordAuthentication authUser = null;
                    if (!user.anonymous) {
                        authUser = new NtlmPasswordAuthentication(null,
                                user.username, user.userpwd);
                    }
                    try {
                        if (user.anonymous) {
                            // Anonymous beans connect without authentication; the others pass the
                            // bean's username and password with a null domain.
                            smbFiles = new SmbFile(smbfile_path);
                        } else {
                            smbFiles = new SmbFile(smbfile_path, authUser);
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        msg.obj = null;
                    }
                }
            }
        } else {
            WinShareBean user = this$0.smbshare_listBeans
                    .get(val$smbpostion);
            NtlmPasswordAuthentication authUser = null;
            if (!user.anonymous) {
                authUser = new NtlmPasswordAuthentication(null,
                        user.username, user.userpwd);
            }
            try {
                if (user.anonymous) {
                    smbFiles = new SmbFile("smb://"
                            + user.serverip + "/");
                } else {
                    smbFiles = new SmbFile("smb://"
                            + user.serverip + "/", authUser);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                msg.obj = null;
            }
        }
        try {
            // listFiles runs before anything is cleared, so if it throws, the previous lists, path
            // and currentSmbFile stay as they were.
            SmbFile flieSmbs[] = smbFiles.listFiles();
            this$0.currentSmbFile = smbFiles;
            this$0.smbshare_smbFiles.clear();
            this$0.smbshare_listFile.clear();
            this$0.smbshare_dicFile.clear();
            this$0.smbshare_filesListFile.clear();
            // Storing the listed path makes the next run take the non-empty branch above.
            this$0.smbPathString = smbFiles.getPath();
            List<FileInfo> list = new ArrayList<FileInfo>();

            // A null array skips the rebuild and the filter, so obj stays null and the lists stay
            // empty.
            if (flieSmbs != null) {
                for (SmbFile getFile : flieSmbs) {
                    // Hidden entries are left out of every list, including smbshare_smbFiles, so
                    // later lookups by name can't find them.
                    if (!getFile.isHidden()) {
                        FileInfo temp = new FileInfo();
                        temp.filedate = getFile.getLastModified();
                        temp.fileName = getFile.getName();
                        temp.fileFullPath = getFile.getPath();
                        FileExtensionUtil.getInstance();
                        temp.fileExtar = FileExtensionUtil
                                .getExtension(getFile.getName());
                        this$0.smbshare_smbFiles.add(getFile);
                        if (!getFile.isDirectory()) {
                            temp.fileType = this$0
                                    .getFileType(temp.fileExtar
                                            .toLowerCase());
                            temp.filesize = getFile.length();
                            boolean isshow = false;
                            // openType becomes 1 when the lowercase extension equals one of
                            // txtStrings; otherwise it keeps FileInfo's default.
                            for (String temptxt : this$0.txtStrings) {
                                if (temp.fileExtar.toLowerCase().equals(temptxt)) {
                                    isshow = true;
                                    break;
                                }
                            }
                            if (isshow) {
                                temp.openType = 1;
                            }
                            this$0.smbshare_filesListFile.add(temp);
                        } else {
                            temp.isDirectory = true;
                            // Directory paths get a trailing separator and fileType -1, and go to
                            // smbshare_dicFile rather than the file list.
                            temp.fileFullPath += File.separator;
                            temp.fileType = -1;
                            this$0.smbshare_dicFile.add(temp);
                        }
                    }
                }
                // Folders and files are sorted separately by the same key; a fileSort other than
                // name, date or size leaves them in listFiles order.
                if (this$0.fileSort == FileExplorer.FileSort.name) {
                    this$0.SortFileByName(this$0.smbshare_dicFile);

                    this$0.SortFileByName(this$0.smbshare_filesListFile);
                } else if (this$0.fileSort == FileExplorer.FileSort.date) {
                    this$0.SortFileByDate(this$0.smbshare_dicFile);
                    this$0.SortFileByDate(this$0.smbshare_filesListFile);
                } else if (this$0.fileSort == FileExplorer.FileSort.size) {
                    this$0.SortFileBySize(this$0.smbshare_dicFile);
                    this$0.SortFileBySize(this$0.smbshare_filesListFile);
                }
                // Directories always precede files in smbshare_listFile.
                this$0.smbshare_listFile.addAll(this$0.smbshare_dicFile);
                this$0.smbshare_listFile
                        .addAll(this$0.smbshare_filesListFile);
                // All sends the whole combined list; each other filter maps to a getTypeList
                // argument (Documnet 1, Voice 2, Pic 3, Music 4, anything else 0).
                if (this$0.ftypeFileType == FileExplorer.FileType.All) {
                    msg.obj = this$0.smbshare_listFile;
                } else if (this$0.ftypeFileType == FileExplorer.FileType.Documnet) {
                    msg.obj = this$0.getTypeList(1);
                } else if (this$0.ftypeFileType == FileExplorer.FileType.Voice) {
                    msg.obj = this$0.getTypeList(2);
                } else if (this$0.ftypeFileType == FileExplorer.FileType.Pic) {
                    msg.obj = this$0.getTypeList(3);
                } else if (this$0.ftypeFileType == FileExplorer.FileType.Music) {
                    msg.obj = this$0.getTypeList(4);
                } else
                    msg.obj = this$0.getTypeList(0);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
            msg.obj = null;
        } catch (NullPointerException e2) {
            msg.obj = null;
        }

        // Sent after success and after each caught failure alike.
        this$0.messageHandler.sendMessage(msg);
    }
}
