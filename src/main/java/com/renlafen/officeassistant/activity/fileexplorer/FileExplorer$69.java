/*
 * Pastes every existing local path in fileCopyPath into the folder from getPathString using
 * AssetCopier, then posts message 30 with the last copy result in both obj and arg1. A folder gets
 * a numeric suffix, and a file gets the file_bank string plus a number before its extension, when
 * getDirMax or getFileMax returns more than zero. Paths that no longer exist are skipped, and the
 * first negative result stops the loop, so that value reaches the handler.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.os.Message;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.util.AssetCopier;
import com.renlafen.officeassistant.util.FileExtensionUtil;

import java.io.File;

class FileExplorer$69 implements Runnable {
    final /* synthetic */ FileExplorer this$0;
    
    FileExplorer$69(final FileExplorer this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void run() {
        final Message obtainMessage = new Message();
        obtainMessage.what = 30;
        final AssetCopier assetCopier = new AssetCopier(this.this$0);
        // Stays 0 when nothing is copied, such as for an empty list or a list of only missing
        // paths.
        int copyFile = 0;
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
                    // Both arguments are the same candidate path; for a folder "docs" and a result
                    // of 3, the copy goes to "docs3" under the current folder.
                    final int dirMax = this.this$0.getDirMax(String.valueOf(pathString) + File.separator + name, String.valueOf(pathString) + File.separator + name);
                    String dirName = name;
                    if (dirMax > 0) {
                        dirName = String.valueOf(name) + dirMax;
                    }
                    copyFile = assetCopier.copyDirectory(s, String.valueOf(pathString) + File.separator + dirName + File.separator);
                }
                else {
                    this.this$0.newfile = 0;
                    FileExtensionUtil.getInstance();
                    final String extension = FileExtensionUtil.getExtension(file.getName());
                    // Like the download case, a name with no extension is used whole.
                    final String baseName = extension.length() > 0 ? file.getName().substring(0, file.getName().length() - extension.length() - 1) : file.getName();
                    final int fileMax = this.this$0.getFileMax(String.valueOf(pathString) + File.separator + baseName, String.valueOf(pathString) + File.separator + baseName, extension);
                    String targetName;
                    if (fileMax > 0) {
                        targetName = String.valueOf(baseName) + this.this$0.getString(R.string.file_bank) + fileMax + (extension.length() > 0 ? "." + extension : "");
                    }
                    else {
                        targetName = file.getName();
                    }
                    // copyFile is a static call, while copyDirectory uses the instance built from
                    // this activity.
                    copyFile = AssetCopier.copyFile(s, String.valueOf(pathString) + File.separator + targetName);
                }
                // Only a negative value counts as failure; zero or a positive value goes on to the
                // next path.
                if (copyFile < 0) {
                    break;
                }
            }
            ++i;
        }
        // The int is boxed into an Integer for obj and also copied into arg1.
        obtainMessage.obj = copyFile;
        obtainMessage.arg1 = copyFile;
        this.this$0.messageHandler.sendMessage(obtainMessage);
    }
}
