/*
 * Seeks the player to where the user releases the seek bar, but only while it is playing.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.widget.SeekBar;

class RecorderSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final Recorder recorder;

	RecorderSeekBarListener(Recorder recorder) {
		this.recorder = recorder;
	}

	public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
		if (recorder.mp == null) {

		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		if (recorder.mp != null && recorder.mp.isPlaying()) {
			// Progress is in milliseconds because RecorderProgressUpdater sets the bar's max to
			// the duration, so it passes straight to seekTo.
			recorder.currtime = seekBar.getProgress();
			recorder.mp.seekTo(recorder.currtime);
			recorder.currentTime.setText(recorder.ShowTime(recorder.currtime));
		}

	}
}
