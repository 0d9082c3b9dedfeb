/*
 * Handles taps on the SMB list when edit mode is off and either CloseEdit is set or the last copy
 * did not come from the SMB view. A folder row opens through smbGetFile. The parent row climbs one
 * level, and once above a share it rebuilds the list of configured servers from
 * smbshare_listBeans, with an empty smbPathString and a null currentSmbFile. While CloseEdit is
 * false, each navigation into a folder reports copyPathString and the new smbPathString to
 * MainActivity.UpdateCopySate.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.view.View;
import android.widget.AdapterView;

import com.renlafen.officeassistant.activity.MainActivity;
import com.renlafen.officeassistant.bean.WinShareBean;

class FileExplorer$9 implements AdapterView.OnItemClickListener {
    final /* synthetic */ FileExplorer this$0;

    FileExplorer$9(FileExplorer this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int index,
                            long id) {
        if (this$0.findEditText.isFocused()) {
            this$0.findEditText.findFocus().clearFocus();
        }
        if (!this$0.EDITSATE
                && (this$0.CloseEdit || this$0.lastCopyView != FileExplorer.ControlView.SmbShare)) {
            this$0.DropBoxView = false;
            this$0.ExtarView = false;
            this$0.systemView = false;
            this$0.SMBLanView = true;
            this$0.mylocalView = false;
            if (index == 0) {
                // A null filesStrings[0] marks row 0 as the parent row.
                if (this$0.smbAdapter.filesStrings[0] == null) {
                    // With no folder open, the parent row goes straight back to the server list.
                    if (this$0.currentSmbFile == null) {
                        this$0.smbshare_listFile.clear();
                        this$0.smbPathString = "";
                        for (WinShareBean getUser : this$0.smbshare_listBeans) {
                            FileInfo tempinfo = new FileInfo();
                            tempinfo.fileName = getUser.serverip;
                            tempinfo.fileFullPath = "smb://" + getUser.serverip;
                            tempinfo.isDirectory = true;
                            tempinfo.fileType = 6;
                            this$0.smbshare_listFile.add(tempinfo);
                        }
                        this$0.currentSmbFile = null;
                        this$0.updateSmbPath("");
                        this$0.smbAdapter.updateItem(null);
                        FileExplorer.Utility.setListViewHeightBasedOnChildren(this$0.smbListView);
                        return;
                    }
                    String smbfile_path = "";
                    smbfile_path = this$0.currentSmbFile.getParent();
                    if (smbfile_path.equals("smb://")) {
                        this$0.smbshare_listFile.clear();
                        this$0.smbPathString = "";
                        for (WinShareBean getUser : this$0.smbshare_listBeans) {
                            FileInfo tempinfo = new FileInfo();
                            tempinfo.fileName = getUser.serverip;
                            tempinfo.fileFullPath = "smb://" + getUser.serverip;
                            tempinfo.isDirectory = true;
                            tempinfo.fileType = 6;
                            this$0.smbshare_listFile.add(tempinfo);
                        }
                        // Clearing currentSmbFile makes a later parent tap take the no-folder
                        // branch above.
                        this$0.currentSmbFile = null;
                        this$0.updateSmbPath("");
                        this$0.smbAdapter.updateItem(null);
                        FileExplorer.Utility.setListViewHeightBasedOnChildren(this$0.smbListView);
                        return;
                    } else {
                        // The parent path is stored first, and currentSmbFile is passed with true
                        // as the back flag so that its parent is what gets listed.
                        this$0.smbPathString = smbfile_path;
                        this$0.smbGetFile(0, "",
                                this$0.currentSmbFile, true);
                        if (!this$0.CloseEdit) {
                            MainActivity.UpdateCopySate(this$0.copyPathString,
                                    this$0.smbPathString);
                        }
                    }
                } else {
                    // Without a parent row, row 0 is the first folder of smbshare_dicFile.
                    FileInfo info = this$0.smbshare_dicFile
                            .get(index);
                    this$0.smbGetFile(index, info.fileName, null, false);
                    if (!this$0.CloseEdit)
                        MainActivity.UpdateCopySate(this$0.copyPathString,
                                this$0.smbPathString);
                }
            } else {
                int indexdic = index;
                // With a parent row, rows shift by one: index 2 reads smbshare_dicFile entry 1.
                if (this$0.smbAdapter.filesStrings[0] == null) {
                    indexdic = index - 1;
                }
                FileInfo info = this$0.smbshare_dicFile
                        .get(indexdic);
                this$0.smbGetFile(index, info.fileName, null, false);
                if (!this$0.CloseEdit)
                    MainActivity.UpdateCopySate(this$0.copyPathString,
                            this$0.smbPathString);
            }
        }
    }

}
