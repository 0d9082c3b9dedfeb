/*
 * Background reader that loads a whole text file and hands it to the activity's handler. A missing
 * path, a directory or a read error sends message -1. Otherwise message 1 carries a two-item list
 * of the text and the path.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.os.Message;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

class FileExplorer$53$1 implements Runnable {
    final FileExplorer$53 this$1;

    private final FileInfo info;

    FileExplorer$53$1(FileExplorer$53 listener, FileInfo info) {
        this.this$1 = listener;
        this.info = info;
    }

    @Override
    public void run() {
        // Every exit from run sends exactly one message, and both checks below reply before any
        // stream is opened.
        File file = new File(this.info.fileFullPath);

        if (!file.exists()) {
            this$1.this$0.messageHandler.sendEmptyMessage(-1);
            return;
        }

        //目录文件跳出
        if (file.isDirectory()) {
            this$1.this$0.messageHandler.sendEmptyMessage(-1);
            return;
        }

        //全文
        String all = "";

        try {
            InputStream in = new FileInputStream(file);
            try {
                // Bytes are decoded with the platform default charset.
                InputStreamReader inReader = new InputStreamReader(in);
                BufferedReader bufreader = new BufferedReader(inReader);
                String line = "";

                // Each line gets "\n" back because readLine strips line endings; a read error
                // sends -1 instead of the text.
                while ((line = bufreader.readLine()) != null) {
                    all += line + "\n";
                }
            } finally {
                // Closing the file stream in finally releases it even when readLine throws, and
                // the exception then reaches the catches below.
                in.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            this$1.this$0.messageHandler.sendEmptyMessage(-1);
            return;
        } catch (IOException e1) {
            e1.printStackTrace();
            this$1.this$0.messageHandler.sendEmptyMessage(-1);
            return;
        }

        Message message = new Message();
        message.what = 1;

        // The first item is the text with a newline after each line, e.g. a file with lines "a"
        // and "b" gives "a\nb\n".
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add(all);
        // The second item drops the first character of the path, e.g. "/sdcard/a.txt" becomes
        // "sdcard/a.txt".
        arrayList.add(this.info.fileFullPath.substring(1, this.info.fileFullPath.length()));

        message.obj = arrayList;

        this$1.this$0.messageHandler.sendMessage(message);
    }
}
