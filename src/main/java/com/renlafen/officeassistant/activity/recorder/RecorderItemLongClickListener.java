/*
 * Reacts to a long press on a recording. It stores the chosen position and file path on the page
 * and in shared static state, then opens the edit popup at the bottom of the list. It wires the
 * popup's delete, label and send buttons to listeners that reach the page through this object's
 * recorder.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;

import java.io.File;

class RecorderItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final Recorder recorder;

	RecorderItemLongClickListener(Recorder recorder) {
		this.recorder = recorder;
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		recorder.currentItem = position;

		recorder.startPlayFile = recorder.listmusic.get(recorder.currentItem)
				.getPath();
		recorder.recordpath = new File(recorder.startPlayFile);
		Recorder.file = recorder.startPlayFile;
		// s takes index 4 of the path split on slashes; for /a/b/c/d/e.amr that is d, because the
		// leading slash yields an empty first part.
		String[] parts = recorder.startPlayFile.split("/");
		recorder.s = parts[4];

		AppState.lastSearch = recorder.listmusic.get(recorder.currentItem)
				.getName();
		String name = recorder.s;

		EditRecorderPopupWindow erpw = new EditRecorderPopupWindow(recorder);
		erpw.showAtLocation((View) recorder.findViewById(R.id.listview),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		

		erpw.delete.setOnClickListener(new DeleteMenuClickListener(this, erpw));

		erpw.lable.setOnClickListener(new LabelMenuClickListener(this, erpw));

		erpw.send_e_mail.setOnClickListener(new SendMenuClickListener(this, erpw));

		// The long press is consumed, so the row's click does not also open the play page.
		return true;
	}
}
