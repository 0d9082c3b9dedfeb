/*
 * Confirm handler for both delete dialogs; which constructor ran decides the case, since exactly
 * one of parent and deleteMenu is set. For a label, it removes the row at longCurrent from
 * recorderLableAdapter and refreshes the list. For a recording, it removes currentItem from
 * recorderAdapter, deletes the file at recordpath and rewrites the stored recording list. If no
 * recordings remain, it shows nofile_tixing.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    DeleteConfirmListener(LabelDeleteClickListener labelDeleteClickListener){
        this.parent =labelDeleteClickListener;
        this.deleteMenu = null;
    }
    final LabelDeleteClickListener parent;

	final DeleteMenuClickListener deleteMenu;

	DeleteConfirmListener(DeleteMenuClickListener deleteMenu) {
		this.deleteMenu = deleteMenu;
		this.parent = null;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A label delete comes from LabelDeleteClickListener, a recording delete from
        // DeleteMenuClickListener.
        if (parent != null) {
        // longCurrent was stored by LabelItemLongClickListener when the popup opened, so it names
        // the long-pressed row.
        parent.listener.recorder.recorderLableAdapter.removeItem(parent.listener.recorder.longCurrent);
        MusicBean bean = new MusicBean();
        bean.setLableBean(parent.listener.recorder.recorderLabelList);
        parent.listener.recorder.recorderLableAdapter.notifyDataSetChanged();
        return;
        }
		deleteMenu.longClick.recorder.recorderAdapter
				.removeItem(deleteMenu.longClick.recorder.currentItem);
		// The file is deleted only when it exists; listmusic is then saved as JSON under
		// MUSICSTRING in recorder_info either way.
		if (deleteMenu.longClick.recorder.recordpath.exists()) {
			deleteMenu.longClick.recorder.recordpath.delete();
		}
		deleteMenu.longClick.recorder.recorderAdapter.notifyDataSetChanged();
		ListMusicBean bean = new ListMusicBean();
		bean.setListBean(deleteMenu.longClick.recorder.listmusic);
		String listMusicString = bean.toJsonStr();
		deleteMenu.longClick.recorder.getSharedPreferences("recorder_info",Context.MODE_PRIVATE)
				.edit()
				.putString(
						"MUSICSTRING",
						listMusicString).commit();
		deleteMenu.longClick.recorder.recorderAdapter.notifyDataSetChanged();
		// Only the empty case changes the notice's visibility; it is not hidden again here.
		if (deleteMenu.longClick.recorder.listmusic.size() == 0) {
			deleteMenu.longClick.recorder.nofile_tixing.setVisibility(View.VISIBLE);
		}

	}
}
