/*
 * Stops playback when the phone starts ringing. The player is rewound, stopped, released and
 * cleared, the seek bar returns to zero, and the start button replaces the pause button. The idle
 * and off-hook states only print to standard output.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;

class RecorderPhoneStateListener extends PhoneStateListener {

	final Recorder recorder;

	RecorderPhoneStateListener(Recorder recorder) {
		this.recorder = recorder;
	}

	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		if (state == TelephonyManager.CALL_STATE_RINGING) {
			if (recorder.mp != null && recorder.mp.isPlaying()) {
				recorder.mp.getDuration();
				// stopflag is false while the player is being torn down and becomes true once it
				// is done.
				recorder.stopflag = false;
				recorder.mp.seekTo(0);
				recorder.mp.stop();
				recorder.mp.release();
				recorder.mp = null;
				recorder.seekbar.setProgress(0);
				recorder.recorderLabelpause.setVisibility(View.GONE);
				recorder.recorderLabelstart.setVisibility(View.VISIBLE);
				recorder.stopflag = true;
			}
		} else if (state == TelephonyManager.CALL_STATE_IDLE) {
			// 来电挂机
			System.out.println("结束来电");
		} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
			// 接听
			System.out.println("接听");
		}

	}
}
