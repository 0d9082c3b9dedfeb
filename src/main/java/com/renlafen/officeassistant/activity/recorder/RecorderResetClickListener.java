package com.renlafen.officeassistant.activity.recorder;

import android.view.View;

/**
 * Resets the seek bar and time label to 0 on every press, but stops and releases the player only
 * when it is playing or paused.
 */
class RecorderResetClickListener implements View.OnClickListener {

	final Recorder recorder;

	RecorderResetClickListener(Recorder recorder) {
		this.recorder = recorder;
	}

	public void onClick(View v) {
		recorder.seekbar.setProgress(0);
		recorder.currentTime.setText(recorder.ShowTime(0));
		if (recorder.mp != null && (recorder.mp.isPlaying() || recorder.pauseflag)) {
			// stopflag stays false while the player is torn down and turns true again once the
			// start button is shown.
			recorder.stopflag = false;
			recorder.pauseflag = false;
			recorder.mp.seekTo(0);
			recorder.mp.stop();
			recorder.mp.release();
			recorder.mp = null;
			recorder.recorderLabelpause.setVisibility(View.GONE);
			recorder.recorderLabelstart.setVisibility(View.VISIBLE);
			recorder.stopflag = true;
		}
	}
}
