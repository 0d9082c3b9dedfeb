/*
 * Runs on the UI thread to refresh whichever adapter matches the current layout, then updates the
 * path view and closes both progress dialogs.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import java.util.List;

class FileExplorer$55$1 implements Runnable {
    final FileExplorer$55 this$1;

    private final boolean changeView;
    private final List list;

    FileExplorer$55$1(FileExplorer$55 task, boolean changeView, List list) {
        this.this$1 = task;
        this.changeView = changeView;
        this.list = list;
    }

    @Override
    public void run() {
        if (this$1.this$0.DETAILVIEW) {
            // When changeView is set, the items are copied from the other adapter, so switching
            // between list and detail layouts keeps the same entries. Otherwise the supplied list
            // is shown.
            if (changeView) {
                this$1.this$0.detailAdapter.updateItem(this$1.this$0.filesAdapter.getAllItem());
            } else {
                this$1.this$0.detailAdapter.updateItem(list);
            }
        } else {
            if (changeView) {
                this$1.this$0.filesAdapter.updateItem(this$1.this$0.detailAdapter.getAllItem());
            } else {
                this$1.this$0.filesAdapter.updateItem(list);
            }
        }

        this$1.this$0.updatePathView();
        this$1.this$0.stopDialog();
        this$1.this$0.progDialog.cancel();
    }
}
