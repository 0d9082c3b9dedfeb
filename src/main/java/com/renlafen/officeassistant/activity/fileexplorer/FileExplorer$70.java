/*
 * Walks fileCopyPath in order, skipping paths that no longer exist, and picks a destination name
 * under getPathString, numbered when getDirMax or getFileMax returns more than zero. Folders go
 * through SystemUtil.copyDirectory and files through SystemUtil.copyFile, and the first false
 * result ends the loop. The handler reads the final result from obj as a Boolean and from arg1 as
 * 1 or -1.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.os.Message;

import com.dropbox.client2.SystemUtil;
import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.util.FileExtensionUtil;

import java.io.File;

/**
 * Copies every path in fileCopyPath into the current folder using SystemUtil, and sends message 31 with a
 * boolean result.
 */
class FileExplorer$70 implements Runnable {
    final /* synthetic */ FileExplorer this$0;
    
    FileExplorer$70(final FileExplorer this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void run() {
        final Message obtainMessage = new Message();
        obtainMessage.what = 31;
        // Starts false, so an empty list, or one where every path is missing, reports failure with
        // arg1 -1.
        boolean copied = false;
        final String[] fileCopyPath = this.this$0.fileCopyPath.toArray(new String[0]);
        int i = 0;
        final int length = fileCopyPath.length;
        while (i < length) {
            final String s = fileCopyPath[i];
            final File file = new File(s);
            if (file.exists()) {
                final String name = file.getName();
                final String pathString = this.this$0.getPathString();
                if (file.isDirectory()) {
                    this.this$0.newdir = 0;
                    // For a folder "docs" with dirMax 3, the copy goes to "docs3" under the
                    // current folder; with 0 the name is kept.
                    final int dirMax = this.this$0.getDirMax(String.valueOf(pathString) + File.separator + name, String.valueOf(pathString) + File.separator + name);
                    String dirName = name;
                    if (dirMax > 0) {
                        dirName = String.valueOf(name) + dirMax;
                    }
                    copied = SystemUtil.copyDirectory(s, String.valueOf(pathString) + File.separator + dirName + File.separator);
                }
                else {
                    this.this$0.newfile = 0;
                    FileExtensionUtil.getInstance();
                    final String extension = FileExtensionUtil.getExtension(file.getName());
                    // A name with no extension, such as "README", is kept whole as the base.
                    final String baseName = extension.length() > 0 ? file.getName().substring(0, file.getName().length() - extension.length() - 1) : file.getName();
                    final int fileMax = this.this$0.getFileMax(String.valueOf(pathString) + File.separator + baseName, String.valueOf(pathString) + File.separator + baseName, extension);
                    String targetName;
                    if (fileMax > 0) {
                        // For "a.txt" with fileMax 2 the target is "a" + file_bank string +
                        // "2.txt"; with no extension the dot is left out.
                        targetName = String.valueOf(baseName) + this.this$0.getString(R.string.file_bank) + fileMax + (extension.length() > 0 ? "." + extension : "");
                    }
                    else {
                        targetName = file.getName();
                    }
                    copied = SystemUtil.copyFile(s, String.valueOf(pathString) + File.separator + targetName);
                }
                if (!copied) {
                    break;
                }
            }
            ++i;
        }
        obtainMessage.obj = copied;
        // The boolean is mapped to 1 for success and -1 for failure, which differs from the
        // 0-based result in the AssetCopier version.
        obtainMessage.arg1 = copied ? 1 : -1;
        this.this$0.messageHandler.sendMessage(obtainMessage);
    }
}
