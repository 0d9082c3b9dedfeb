/*
 * Handles taps on the local folder list while edit mode is off. It marks the system view as the
 * active one, works out the new systemPathString from the tapped row and loads it through
 * GetSystemFileSure. When protection is on, not yet unlocked and the new path is in
 * fileProtectList, a password dialog sits between the tap and the load.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;

import java.io.File;

class FileExplorer$8 implements AdapterView.OnItemClickListener {
    final /* synthetic */ FileExplorer this$0;

    FileExplorer$8(FileExplorer this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int index,
                            long id) {
        if (this$0.findEditText.isFocused()) {
            this$0.findEditText.findFocus().clearFocus();
        }
        if (!this$0.EDITSATE) {
            this$0.DropBoxView = false;
            this$0.ExtarView = false;
            this$0.systemView = true;
            this$0.SMBLanView = false;
            this$0.mylocalView = false;
            boolean isBack = false;
            // Kept so that Cancel can restore the path after it has been changed below.
            final String previousPath = this$0.systemPathString;
            // A null filesStrings[0] marks row 0 as the parent row: tapping it moves up one level
            // and sets isBack.
            if (index == 0) {
                if (this$0.systemAdapter.filesStrings[0] == null) {
                    File systemFile = new File(this$0.systemPathString);
                    this$0.systemPathString = systemFile.getParent();
                    isBack = true;
                } else {
                    FileInfo temp = this$0.system_dicFile.get(index);
                    this$0.systemPathString = temp.fileFullPath;
                }
            } else {
                int indexdic = index;
                // With the parent row shown, rows shift by one: index 3 reads system_dicFile entry
                // 2.
                if (this$0.systemAdapter.filesStrings[0] == null) {
                    indexdic = index - 1;
                }
                FileInfo temp = this$0.system_dicFile
                        .get(indexdic);
                this$0.systemPathString = temp.fileFullPath;
            }
            // File.getParent returns null at the filesystem root, so the path falls back to
            // systemStartPath.
            if (this$0.systemPathString == null) {
                this$0.systemPathString = this$0.systemStartPath;
            }

            // Exact string match against fileProtectList; once protectedFilesUnlocked is set, no
            // path asks again.
            if (AppState.fileProtectionOn
                    && !AppState.protectedFilesUnlocked
                    && this$0.fileProtectList
                            .contains(this$0.systemPathString)) {
                EditText input = new EditText(this$0);
                input.setFocusable(true);
                final DialogInterface.OnClickListener cancelListener = new FileExplorer$8$1(this);

                AlertDialog setDialog = new AlertDialog.Builder(
                        this$0)
                        .setTitle(
                                this$0.getString(R.string.pin))
                        .setView(input)
                        .setMessage(
                                this$0
                                        .getString(R.string.select))
                        .setNegativeButton(
                                this$0
                                        .getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel puts the previous path back before running
                                        // FileExplorer$8$1.
                                        this$0.systemPathString = previousPath;
                                        cancelListener.onClick(dialog, which);
                                    }
                                })
                        .setPositiveButton(
                                this$0.getString(R.string.sure),
                                new FileExplorer$8$2(this, input, isBack)).create();
                setDialog.setCanceledOnTouchOutside(false);// 设置点击dialog外部不取消dialog
                setDialog.show();
            } else {
                this$0.GetSystemFileSure(isBack);
            }
        }

    }

}
