/*
 * Holds the child views of one list row, so getView can rebind a recycled row without searching
 * its layout again; it also keeps the owning adapter.
 */
package com.renlafen.officeassistant.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHandle {
    CheckBox checkBox;
    ImageView fileImageView;
    ImageView filenavImageView;
    ImageView fileProectView;// 文件夹安全锁
    TextView filenameView;
    TextView filedateTextView;
    final file_filedetail_adapter adapter;

    ViewHandle(file_filedetail_adapter adapter) {
        super();
        this.adapter = adapter;
    }
}
