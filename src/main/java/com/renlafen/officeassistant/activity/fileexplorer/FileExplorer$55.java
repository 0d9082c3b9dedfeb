/*
 * Passes a list refresh to the UI thread. The changeView flag and the list go unchanged to
 * FileExplorer$55$1, which touches the views, so this runnable can be run from a worker thread.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import java.util.List;

class FileExplorer$55 implements Runnable {
    final FileExplorer this$0;
    private final boolean changeView;
    private final List list;

    FileExplorer$55(FileExplorer explorer, boolean changeView, List list) {
        this.this$0 = explorer;
        this.changeView = changeView;
        this.list = list;
    }

    @Override
    public void run() {
        //在主线程中刷新列表和路径显示
        this$0.runOnUiThread(new FileExplorer$55$1(this, this.changeView, this.list));
    }
}
