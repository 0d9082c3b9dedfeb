/*
 * Handles taps on the list of the browser rooted at extarStartPath. Unless EDITSATE is set, it
 * makes ExtarView the only view flag that is true, works out the tapped folder and whether the tap
 * goes up to the parent, and calls GetExtarFileSure with that direction. When fileProtectionOn is
 * set, protectedFilesUnlocked is not, and the new folder is in fileProtectList, a PIN dialog
 * stands between the tap and GetExtarFileSure, and cancelling it restores the previous path.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;

import java.io.File;

class FileExplorer$7 implements AdapterView.OnItemClickListener
{
    final /* synthetic */ FileExplorer this$0;
    
    FileExplorer$7(final FileExplorer this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // Takes focus away from the search field before the list changes.
        if (this.this$0.findEditText.isFocused()) {
            this.this$0.findEditText.findFocus().clearFocus();
        }
        // In edit state a tap changes nothing here.
        if (!this.this$0.EDITSATE) {
            this.this$0.DropBoxView = false;
            this.this$0.ExtarView = true;
            this.this$0.systemView = false;
            this.this$0.SMBLanView = false;
            this.this$0.mylocalView = false;
            boolean back;
            // Kept so that a cancelled PIN dialog can put the path back.
            final String previousPath = this.this$0.extarPathString;
            if (position == 0) {
                // A null first entry in filesStrings marks row 0 as the parent-folder row, so
                // tapping it moves to the parent of the current path.
                if (this.this$0.exTarAdapter.filesStrings[0] == null) {
                    final File file = new File(this.this$0.extarPathString);
                    this.this$0.extarPathString = file.getParent();
                    back = true;
                }
                else {
                    final FileInfo fileInfo = this.this$0.exTar_dicFile.get(position);
                    this.this$0.extarPathString = fileInfo.fileFullPath;
                    back = false;
                }
            }
            else {
                int index;
                // With a parent row at the top, list rows are one ahead of exTar_dicFile: row 3
                // maps to index 2.
                if (this.this$0.exTarAdapter.filesStrings[0] == null) {
                    index = position - 1;
                }
                else {
                    index = position;
                }
                this.this$0.extarPathString = this.this$0.exTar_dicFile.get(index).fileFullPath;
                back = false;
            }
            // getParent returns null at the file-system root, so the browser falls back to
            // extarStartPath.
            if (this.this$0.extarPathString == null) {
                this.this$0.extarPathString = this.this$0.extarStartPath;
            }
            // A protected folder asks for the PIN only while searching and before an import has
            // been unlocked. A correct PIN sets protectedFilesUnlocked, so later taps skip the prompt.
            if (AppState.fileProtectionOn && !AppState.protectedFilesUnlocked && this.this$0.fileProtectList.contains(this.this$0.extarPathString)) {
                // back is copied into a final local so that the dialog callback can read it.
                final boolean isback = back;
                final EditText text = new EditText(this.this$0);
                text.setFocusable(true);
                final AlertDialog dialog = new AlertDialog.Builder(this.this$0).setTitle(this.this$0.getString(R.string.pin)).setView(text).setMessage(this.this$0.getString(R.string.select)).setNegativeButton(this.this$0.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int which) {
                        // extarPathString already holds the new folder before the prompt, so
                        // Cancel has to roll it back.
                        FileExplorer$7.this.this$0.extarPathString = previousPath;
                    }
                }).setPositiveButton(this.this$0.getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int which) {
                        // The typed text is trimmed before it is compared with AppState.password;
                        // a wrong PIN only shows a toast and does not reset extarPathString.
                        if (text.getText().toString().trim().equals(AppState.password)) {
                            AppState.protectedFilesUnlocked = true;
                            FileExplorer$7.this.this$0.GetExtarFileSure(isback);
                        }
                        else {
                            Toast.makeText(FileExplorer$7.this.this$0, FileExplorer$7.this.this$0.getString(R.string.pwderror), 1).show();
                        }
                    }
                }).create();
                // Touches outside the dialog do not close it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
            else {
                this.this$0.GetExtarFileSure(back);
            }
        }
    }
}
