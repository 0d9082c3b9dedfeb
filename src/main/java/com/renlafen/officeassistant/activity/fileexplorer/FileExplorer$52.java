/*
 * Dialog button that opens the chosen file in FileText, passing its full path under the "path"
 * extra. It starts FileText with request code 11, so the result comes back to the activity under
 * that code.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 打开选择的文件
 *
 */
class FileExplorer$52 implements DialogInterface.OnClickListener {
    final FileExplorer this$0;

    private final FileInfo info;

    FileExplorer$52(FileExplorer explorer, FileInfo info) {
        this.this$0 = explorer;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent textIntent = new Intent(this$0, FileText.class);
        textIntent.putExtra("path", this.info.fileFullPath);
        this$0.startActivityForResult(textIntent, 11);
    }
}
