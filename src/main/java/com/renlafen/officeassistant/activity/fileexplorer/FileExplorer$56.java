/*
 * Worker-side step that posts FileExplorer$56$1 to the UI thread with the result list, because
 * that runnable changes views.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import java.util.List;

/**
 * 通知处理的结果
 *
 */
class FileExplorer$56 implements Runnable {
    final FileExplorer this$0;

    private final List list;

    FileExplorer$56(FileExplorer explorer, List list) {
        this.this$0 = explorer;
        this.list = list;
    }

    @Override
    public void run() {
        //在主线程中显示结果列表
        this$0.runOnUiThread(new FileExplorer$56$1(this, this.list));
    }
}
