/*
 * Dialog button that passes an apk file to the system for installation by way of a view intent, or
 * shows a tip toast for any other file.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.renlafen.officeassistant.R;

import java.io.File;

/**
 * 安装APK
 *
 */
class FileExplorer$54 implements DialogInterface.OnClickListener {
    final FileExplorer this$0;

    private final FileInfo info;

    FileExplorer$54(FileExplorer explorer, FileInfo info) {
        this.this$0 = explorer;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the extension field is checked, and the check is case-sensitive, so "APK" falls to
        // the toast branch.
        if (this.info.fileExtar.equals("apk")) {
            Intent isntallIntent = new Intent();
            isntallIntent.setAction(Intent.ACTION_VIEW);
            // The file URI together with the package-archive MIME type lets the system choose the
            // activity that handles ACTION_VIEW for it.
            isntallIntent.setDataAndType(Uri.fromFile(new File(this.info.fileFullPath)),
                    "application/vnd.android.package-archive");
            this$0.startActivity(isntallIntent);
        } else {
            Toast.makeText(this$0, this$0.getString(R.string.installapktip), Toast.LENGTH_SHORT).show();
        }
    }
}
