/*
 * Turns any broadcast it receives into an empty message on the page's messageHandler, so the
 * reaction runs in that handler's handleMessage.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class RecorderReceiver extends BroadcastReceiver {

	final Recorder recorder;

	RecorderReceiver(Recorder recorder) {
		this.recorder = recorder;
	}

	public void onReceive(Context arg0, Intent arg1) {
		Message m = new Message();
		recorder.messageHandler.sendMessage(m);

	}
}
