/*
 * While the player is playing, updates the time label and seek bar from its position, then reposts
 * recorder.r_play on handler1 after 1000 ms; the chain ends once the player stops or is null.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.util.Log;

class RecorderProgressUpdater implements Runnable {

	final Recorder recorder;

	RecorderProgressUpdater(Recorder recorder) {
		this.recorder = recorder;
	}

	public void run() {
		if (recorder.mp != null && recorder.mp.isPlaying()) {
			Log.e("Alltime111----------------", "Alltime111 ====");
			int currentPosition = recorder.mp.getCurrentPosition();
			recorder.currentTime.setText(recorder.ShowTime(currentPosition));
			recorder.currtime = currentPosition;
			int alltime = recorder.mp.getDuration();
			// The max is reset each tick to the duration in milliseconds, so with 30000 in total
			// and 12000 played the bar shows 40 percent.
			recorder.seekbar.setMax(alltime);
			recorder.seekbar.setProgress(currentPosition);
			recorder.handler1.postDelayed(recorder.r_play, 1000);
		}

	}
}
