/*
 * Handles messages posted by RecorderReceiver, rerunning playback setup through initPLay only
 * while the page is in StartPlay.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.os.Handler;
import android.os.Message;

class RecorderMessageHandler extends Handler {

	final Recorder recorder;

	RecorderMessageHandler(Recorder recorder) {
		this.recorder = recorder;
	}

	public void handleMessage(Message msg) {
		if (recorder.CURRSATE==RecorderPageState.StartPlay) {
			recorder.initPLay();
		}
	}
}
