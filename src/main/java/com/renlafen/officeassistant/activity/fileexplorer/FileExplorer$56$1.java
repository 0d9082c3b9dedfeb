/*
 * Runs on the UI thread to show a result list and switch the screen to the local open-list state.
 * It fills the adapter for the current layout, sets the path label and the title, writes the file
 * count, and restyles the source tabs: the local title gets the listshap background and the others
 * get file_name_shpae. Finally it closes both progress dialogs.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import com.renlafen.officeassistant.R;

import java.util.List;

class FileExplorer$56$1 implements Runnable {
    final FileExplorer$56 this$1;

    private final List list;

    FileExplorer$56$1(FileExplorer$56 task, List list) {
        this.this$1 = task;
        this.list = list;
    }

    @Override
    public void run() {
        // The list goes only to the adapter of the current layout, and the other adapter keeps its
        // old items.
        if (this$1.this$0.DETAILVIEW) {
            this$1.this$0.detailAdapter.updateItem(this.list);
        } else {
            this$1.this$0.filesAdapter.updateItem(this.list);
        }

        //设置界面信息为本地信息
        this$1.this$0.pathView.setText(this$1.this$0.getString(R.string.local)
                + "/" + this$1.this$0.getString(R.string.openlist));

        this$1.this$0.file_myfileView.setText(this$1.this$0.getString(R.string.openlist));

        FileExplorer.Utility.setListViewHeightBasedOnChildren(this$1.this$0.file_myfileListView);

        // Counts of 0 or 1 use file_count0 and larger counts use file_count. For example, 1 gives
        // "1 " plus file_count0 and 5 gives "5 " plus file_count. The count comes from mylistFile,
        // not from the list passed in.
        if (this$1.this$0.mylistFile.size() <= 1) {
            this$1.this$0.txtFileCountView.setText(this$1.this$0.mylistFile.size() + " " + this$1.this$0.getString(R.string.file_count0));
        } else {
            this$1.this$0.txtFileCountView.setText(this$1.this$0.mylistFile.size() + " " + this$1.this$0.getString(R.string.file_count));
        }

        // Every source tab except the local one gets the file_name_shpae background, while the
        // local title gets listshap, which sets it apart.
        this$1.this$0.txtExtarFileName.setBackgroundDrawable(
                this$1.this$0.getResources().getDrawable(
                        R.drawable.file_name_shpae));
        //本地信息
        this$1.this$0.file_myfileView.setBackgroundDrawable(
                this$1.this$0.getResources().getDrawable(
                        R.drawable.listshap));

        this$1.this$0.txtFileNameView.setBackgroundDrawable(
                this$1.this$0.getResources().getDrawable(
                        R.drawable.file_name_shpae));

        this$1.this$0.txtSystemFileName.setBackgroundDrawable(
                this$1.this$0.getResources().getDrawable(
                        R.drawable.file_name_shpae));

        // The Dropbox and share buttons are restyled only when their AppState feature flag is on.
        if (com.renlafen.officeassistant.config.AppState.dropboxOn) {
            this$1.this$0.dropbox.setBackgroundDrawable(
                    this$1.this$0.getResources().getDrawable(
                            R.drawable.file_name_shpae));
        }

        if (com.renlafen.officeassistant.config.AppState.windowsShareOn) {
            this$1.this$0.btnShareButton.setBackgroundDrawable(
                    this$1.this$0.getResources().getDrawable(
                            R.drawable.file_name_shpae));
        }

        FileExplorer.Utility.setListViewHeightBasedOnChildren(this$1.this$0.file_myfileListView);

        if (this$1.this$0.mylistFile.size() <= 1) {
            this$1.this$0.txtFileCountView.setText(this$1.this$0.mylistFile.size() + " " + this$1.this$0.getString(R.string.file_count0));
        } else {
            this$1.this$0.txtFileCountView.setText(this$1.this$0.mylistFile.size() + " " + this$1.this$0.getString(R.string.file_count));
        }

        this$1.this$0.txtExtarFileName.setBackgroundDrawable(
                this$1.this$0.getResources().getDrawable(
                        R.drawable.file_name_shpae));
        //本地信息
        this$1.this$0.file_myfileView.setBackgroundDrawable(
                this$1.this$0.getResources().getDrawable(
                        R.drawable.listshap));

        this$1.this$0.txtFileNameView.setBackgroundDrawable(
                this$1.this$0.getResources().getDrawable(
                        R.drawable.file_name_shpae));

        this$1.this$0.txtSystemFileName.setBackgroundDrawable(
                this$1.this$0.getResources().getDrawable(
                        R.drawable.file_name_shpae));

        if (com.renlafen.officeassistant.config.AppState.dropboxOn) {
            this$1.this$0.dropbox.setBackgroundDrawable(
                    this$1.this$0.getResources().getDrawable(
                            R.drawable.file_name_shpae));
        }

        if (com.renlafen.officeassistant.config.AppState.windowsShareOn) {
            this$1.this$0.btnShareButton.setBackgroundDrawable(
                    this$1.this$0.getResources().getDrawable(
                            R.drawable.file_name_shpae));
        }

        // The dialogs close only after all views are updated.
        this$1.this$0.stopDialog();
        this$1.this$0.progDialog.cancel();
    }
}
