/*
 * Applies the rename popup to the label at longCurrent. A non-empty typed name replaces the
 * label's name and an empty one keeps the old name; then the label list redraws and the popup
 * closes.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.util.Log;
import android.view.View;

class RecorderRenameConfirmListener implements View.OnClickListener {

	final Recorder recorder;

	RecorderRenameConfirmListener(Recorder recorder) {
		this.recorder = recorder;
	}

	public void onClick(View v) {
		recorder.newName = recorder.rename.getText().toString();
		// Only an exactly empty string keeps the old name; text made only of spaces counts as a
		// name.
		if (!recorder.newName.equals("")) {

			recorder.recorderNewLableName = recorder.newName;
		} else {
			recorder.recorderNewLableName = recorder.recorderLabelList
					.get(recorder.longCurrent).getAddLableName();
		}
		recorder.recorderLabelList.get(recorder.longCurrent)
				.setAddLableName(recorder.recorderNewLableName);
		recorder.recorderLableAdapter.notifyDataSetChanged();

		Log.e("newName*************", "newName=" + recorder.newName);
		recorder.popwindow.dismiss();
		recorder.first1 = false;
	}
}
