/*
 * Downloads the Dropbox paths listed in fileCopyPath into the local folder returned by
 * getPathString, skipping any path that equals the fileFullPath of an entry in dropBox_dicFile.
 * Each local name is checked against existing files through getFileMax, and a positive result
 * inserts the file_bank string and that number before the extension. Downloads run one after
 * another; the first exception stops the rest and posts message 27 with obj null, otherwise obj is
 * the empty string.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.os.Message;
import android.widget.Toast;

import com.dropbox.client2.exception.DropboxException;
import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.util.FileExtensionUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

class FileExplorer$65 implements Runnable {
    final /* synthetic */ FileExplorer this$0;
    
    FileExplorer$65(final FileExplorer this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void run() {
        final Message obtainMessage = new Message();
        obtainMessage.what = 27;
        try {
            final String[] fileCopyPath = this.this$0.fileCopyPath.toArray(new String[0]);
            for (int length = fileCopyPath.length, i = 0; i < length; ++i) {
                final String pathName = fileCopyPath[i];
                final List<FileInfo> dropBox_dicFile = this.this$0.dropBox_dicFile;
                boolean isFolder = false;
                // The scan does not stop at the first match, so the toast is posted once for each
                // matching entry.
                for (int size = dropBox_dicFile.size(), j = 0; j < size; ++j) {
                    // Folders are not downloaded: a toast (on the UI thread) says so and the path
                    // is skipped.
                    if (dropBox_dicFile.get(j).fileFullPath.equals(pathName)) {
                        isFolder = true;
                        this.this$0.runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(FileExplorer$65.this.this$0, "暂不支持下载DropBox目录", 0).show();
                            }
                        });
                    }
                }
                if (isFolder)
                    continue;
                final File file = new File(pathName);
                final String pathString = this.this$0.getPathString() + "/";
                // newfile is cleared before every getFileMax call.
                this.this$0.newfile = 0;
                FileExtensionUtil.getInstance();
                final String extension = FileExtensionUtil.getExtension(file.getName());
                // For a name with an extension, "a.txt" gives extension "txt", so 5
                // - 3 - 1 = 1 gives "a". A name with no extension is used whole.
                final String baseName = extension.length() > 0 ? file.getName().substring(0, file.getName().length() - extension.length() - 1) : file.getName();
                // The same prefix is passed as both arguments, and a result above zero selects a
                // numbered name instead of the original.
                final int fileMax = this.this$0.getFileMax(String.valueOf(pathString) + baseName, String.valueOf(pathString) + baseName, extension);
                String targetName;
                if (fileMax > 0) {
                    // For baseName "a", extension "txt" and fileMax 2, the target is "a" +
                    // file_bank string + "2.txt"; with no extension the dot is left out.
                    targetName = String.valueOf(baseName) + this.this$0.getString(R.string.file_bank) + fileMax + (extension.length() > 0 ? "." + extension : "");
                }
                else {
                    targetName = file.getName();
                }
                // FileOutputStream creates or empties the local target at once, and getFile writes
                // the downloaded bytes into it.
                final FileOutputStream fileOutputStream = new FileOutputStream(String.valueOf(pathString) + targetName);
                this.this$0.mApi.getFile(pathName, null, fileOutputStream, null);
                fileOutputStream.flush();
                fileOutputStream.close();
            }
            obtainMessage.obj = "";
        }
        catch(FileNotFoundException e) {
            e.printStackTrace();
            obtainMessage.obj = null;
        } catch (DropboxException e) {
			e.printStackTrace();
            obtainMessage.obj = null;
		} catch (IOException e) {
			e.printStackTrace();
            obtainMessage.obj = null;
		}
        this.this$0.messageHandler.sendMessage(obtainMessage);
    }
}
