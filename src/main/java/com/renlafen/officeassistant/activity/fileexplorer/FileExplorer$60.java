/*
 * Worker task that downloads the Dropbox file at path into the temp directory under fileName. It
 * then sends message 22 to the handler, carrying the File on success or null on any failure.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.os.Message;
import android.util.Log;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.exception.DropboxException;
import com.renlafen.officeassistant.config.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class FileExplorer$60 implements Runnable {
    final FileExplorer this$0;

    private final String fileName;
    private final String path;

    FileExplorer$60(FileExplorer explorer, String fileName, String path) {
        this.this$0 = explorer;
        this.fileName = fileName;
        this.path = path;
    }

    @Override
    public void run() {

        // Any existing copy is deleted, so the download starts a fresh file.
        File file = new File(StoragePaths.tempDir + this.fileName);
        if (file.exists())
            file.delete();

        Message message = new Message();
        message.what = 22;
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            // getFile streams the content into outputStream, which is flushed and closed before
            // the File is handed over.
            DropboxAPI.DropboxFileInfo dbFileEntry = this$0.mApi.getFile(this.path, null, outputStream, null);
            outputStream.flush();
            outputStream.close();
            // Logs the revision reported in the returned metadata.
            Log.i("DbExampleLog", "The file's rev is: " + dbFileEntry.getMetadata().rev);
            // obj is set to the File only after the write completes. Each catch leaves it null, so
            // null marks a failure to open, download or write.
            message.obj = file;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            message.obj = null;
        } catch (DropboxException e) {
            e.printStackTrace();
            message.obj = null;
        } catch (IOException e) {
            e.printStackTrace();
            message.obj = null;
        }

        this$0.messageHandler.sendMessage(message);
    }
}
