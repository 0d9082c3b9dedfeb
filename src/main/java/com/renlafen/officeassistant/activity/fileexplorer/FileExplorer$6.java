/*
 * Handles taps in the second file list, which uses pathString, dicFile and filelistAdapter in
 * place of the my-prefixed fields of FileExplorer$5. It clears every source flag, including
 * mylocalView, and the search flag. It then works out the next path and opens it through
 * GetLoaclFileSure, or asks for the password first. Unlike the local list, it has no special case
 * for fileType 7 or the external storage root.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.renlafen.officeassistant.R;

import java.io.File;

class FileExplorer$6 implements AdapterView.OnItemClickListener {
    final FileExplorer this$0;

    FileExplorer$6(FileExplorer explorer) {
        this$0 = explorer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (this$0.findEditText.isFocused()) {
            this$0.findEditText.findFocus().clearFocus();
        }

        // Taps are ignored while EDITSATE is set.
        if (!this$0.EDITSATE) {

            this$0.DropBoxView = false;
            this$0.ExtarView = false;
            this$0.systemView = false;
            this$0.SEACHSTATE = false;
            this$0.SMBLanView = false;
            this$0.mylocalView = false;
            // flag is true only for the up move, and previousPath lets a cancelled prompt undo the
            // path change.
            boolean flag = false;
            final String previousPath = this$0.pathString;
            if (position == 0) {
                // A null first slot makes row 0 the up entry to the parent folder and shifts the
                // other rows down by one, e.g. position 2 reads dicFile.get(1).
                if (this$0.filelistAdapter.filesStrings[0] == null) {
                    File file = new File(this$0.pathString);
                    this$0.pathString = file.getParent();
                    flag = true;
                } else {
                    FileInfo fileInfo = this$0.dicFile.get(position);
                    this$0.pathString = fileInfo.fileFullPath;
                }
            } else {
                int index = position;
                if (this$0.filelistAdapter.filesStrings[0] == null) {
                    index = position - 1;
                }
                FileInfo fileInfo = this$0.dicFile.get(index);
                this$0.pathString = fileInfo.fileFullPath;
            }
            // The root has no parent, so a null from getParent falls back to startPathString.
            if (this$0.pathString == null) {
                this$0.pathString = this$0.startPathString;
            }

            // The prompt appears only for a path listed exactly in fileProtectList while
            // protection is on and still locked.
            if (com.renlafen.officeassistant.config.AppState.fileProtectionOn && !com.renlafen.officeassistant.config.AppState.protectedFilesUnlocked && this$0.fileProtectList.contains(this$0.pathString)) {

                final EditText passwordInput = new EditText(this$0);
                passwordInput.setFocusable(true);

                final boolean finalFlag = flag;
                final DialogInterface.OnClickListener cancelListener = new FileExplorer$6$1(this);
                AlertDialog dialog = new AlertDialog.Builder(this$0)
                        .setTitle(this$0.getString(R.string.pin))// 设置警告对话框的标题
                        .setView(passwordInput)//设置编辑框
                        .setMessage(this$0.getString(R.string.select))// 设置显示的内容
                        .setNegativeButton(this$0.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                this$0.pathString = previousPath;
                                cancelListener.onClick(dialog, which);
                            }
                        })
                        .setPositiveButton(this$0.getString(R.string.sure), new FileExplorer$6$2(this, passwordInput, finalFlag)).create();
                // Touches outside the prompt don't dismiss it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                this$0.GetLoaclFileSure(flag);
            }
        }
    }
}
