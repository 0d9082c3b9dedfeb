package com.renlafen.officeassistant.activity.recorder;

import android.view.View;

import com.dropbox.client2.SystemUtil;
import com.renlafen.officeassistant.config.AppState;

class RecorderMeetingClickListener implements View.OnClickListener {

	final Recorder recorder;

	RecorderMeetingClickListener(Recorder recorder) {
		this.recorder = recorder;
	}

	public void onClick(View arg0) {
		// recordingState is 1 only while any recording is stopped and cleared, then goes back to 0
		// before the page switches.
		AppState.recordingState = 1;
		if (recorder.mediaRecorder != null) {
			recorder.recordStop();
			recorder.timer.cancel();
		}
		// The segments recorded so far are deleted, so nothing of a cancelled recording stays.
		recorder.listRec.add(recorder.mediaRecorderFile.getPath());
		recorder.deleteListRecord(false);
		recorder.ClearStartRecorder();
		AppState.recordingState = 0;
		recorder.CURRSATE = RecorderPageState.Meeting;
		SystemUtil.cancelNotification(recorder, 2039);
		recorder.LoadView();
	}
}
