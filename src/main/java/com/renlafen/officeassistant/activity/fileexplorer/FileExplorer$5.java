/*
 * Handles taps in the local file list: it marks the local list as the active source, works out the
 * new path from the tapped row, and then opens it through GetMyFilesSure or, for a protected path,
 * asks for the password first. The path before the tap is kept so that a cancelled prompt can put
 * it back. Rows of fileType 7 set the path and call GetFileHistory instead of opening a listing.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.StoragePaths;

import java.io.File;

/**
 *  本地文件列表点击进入下级目录
 *
 */
class FileExplorer$5 implements AdapterView.OnItemClickListener {
    final FileExplorer this$0;

    FileExplorer$5(FileExplorer explorer) {
        this$0 = explorer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (this$0.findEditText.isFocused()) {
            this$0.findEditText.findFocus().clearFocus();
        }

        //编辑状态时不刷新列表
        if (!this$0.EDITSATE) {

            // Only the local view flag stays set, and the other four source flags are cleared.
            this$0.DropBoxView = false;
            this$0.ExtarView = false;
            this$0.systemView = false;
            this$0.SMBLanView = false;
            this$0.mylocalView = true;

            // flag is true only when the tap moves up to the parent folder. It goes to
            // GetMyFilesSure, or to the prompt's confirm button when a password is needed.
            boolean flag = false;
            final String previousPath = this$0.myPathString;
            //返回上级菜单
            if (position == 0) {

                // A null first slot in the adapter makes row 0 the up entry: the path becomes the
                // parent of the current one. At the filesystem root that parent is null, which is
                // reset below.
                if (this$0.myfilelistAdapter.filesStrings[0] == null) {
                    File file = new File(this$0.myPathString);
                    this$0.myPathString = file.getParent();
                    flag = true;
                } else {
                    FileInfo fileInfo = this$0.mydicFile.get(position);
                    this$0.myPathString = fileInfo.fileFullPath;

                    if (fileInfo.fileType == 7) {

                        if (this$0.CloseEdit) {
                            this$0.GetFileHistory();
                        }

                        return;
                    }
                }

            } else {
                // When the up entry is present, every data row sits one below its list position,
                // e.g. position 3 reads mydicFile.get(2). Without it, positions map straight to
                // indexes.
                int index = position;
                if (this$0.myfilelistAdapter.filesStrings[0] == null) {
                    index = position - 1;
                }
                FileInfo fileInfo = this$0.mydicFile.get(index);

                // The external storage root entry is ignored unless CloseEdit is set.
                if (fileInfo.fileFullPath.equals(StoragePaths.externalPath)) {
                    if (!this$0.CloseEdit) {
                        return;
                    }
                }

                this$0.myPathString = fileInfo.fileFullPath;

                // A fileType 7 row keeps the new path but opens no listing, and GetFileHistory
                // runs only when CloseEdit is set.
                if (fileInfo.fileType == 7) {

                    if (this$0.CloseEdit) {
                        this$0.GetFileHistory();
                    }

                    return;
                }
            }

            // A null path, as from getParent at the root, falls back to myStartPath.
            if (this$0.myPathString == null) {
                this$0.myPathString = this$0.myStartPath;
            }

            // The prompt appears only when protection is on, protected files are still locked, and
            // this exact path is in fileProtectList. Otherwise the listing opens directly.
            if (AppState.fileProtectionOn && !AppState.protectedFilesUnlocked && this$0.fileProtectList.contains(this$0.myPathString)) {
                final EditText passwordInput = new EditText(this$0);
                passwordInput.setFocusable(true);
                final boolean finalFlag = flag;
                final DialogInterface.OnClickListener cancelListener = new FileExplorer$5$1(this);
                AlertDialog dialog = new AlertDialog.Builder(this$0)
                        .setTitle(this$0.getString(R.string.pin))// 设置警告对话框的标题
                        .setView(passwordInput)//设置编辑框
                        .setMessage(this$0.getString(R.string.select))// 设置显示的内容
                        .setNegativeButton(this$0.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Restores the path saved before the tap, so a cancelled prompt
                                // leaves the shown folder's path unchanged.
                                this$0.myPathString = previousPath;
                                cancelListener.onClick(dialog, which);
                            }
                        })// 添加按钮
                        .setPositiveButton(this$0.getString(R.string.sure), new FileExplorer$5$2(this, passwordInput, finalFlag))// 添加按钮
                        .create();
                // Touches outside the prompt don't dismiss it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                this$0.GetMyFilesSure(flag);
            }
        }
    }
}
