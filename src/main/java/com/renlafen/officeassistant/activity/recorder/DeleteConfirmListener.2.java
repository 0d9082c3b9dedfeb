package com.renlafen.officeassistant.activity.recorder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

class DeleteConfirmListener implements
		android.content.DialogInterface.OnClickListener {

	final DeleteMenuClickListener deleteMenu;

	DeleteConfirmListener(DeleteMenuClickListener deleteMenu) {
		this.deleteMenu = deleteMenu;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The adapter entry is removed before the file check, so it goes even when the file is
		// already gone.
		deleteMenu.longClick.recorder.recorderAdapter
				.removeItem(deleteMenu.longClick.recorder.currentItem);
		// Only when the file existed is listmusic saved as JSON under MUSICSTRING in
		// recorder_info.
		if (deleteMenu.longClick.recorder.recordpath.exists()) {
			deleteMenu.longClick.recorder.recordpath.delete();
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

		}
		// An empty listmusic brings up the no-file hint.
		if (deleteMenu.longClick.recorder.listmusic.size() == 0) {
			deleteMenu.longClick.recorder.nofile_tixing.setVisibility(View.VISIBLE);
		}

	}
}
