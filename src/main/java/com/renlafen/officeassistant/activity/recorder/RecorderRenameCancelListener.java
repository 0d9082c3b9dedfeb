/*
 * Closes the rename popup without reading the typed name or changing any label.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.view.View;

class RecorderRenameCancelListener implements View.OnClickListener {

	final Recorder recorder;

	RecorderRenameCancelListener(Recorder recorder) {
		this.recorder = recorder;
	}

	public void onClick(View v) {
		recorder.popwindow.dismiss();
	}
}
