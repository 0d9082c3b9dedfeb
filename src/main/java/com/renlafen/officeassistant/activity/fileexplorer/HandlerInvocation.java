package com.renlafen.officeassistant.activity.fileexplorer;

// The following is a Runnable invocation that will be called by the
// tick of a timer. It will update the SeekBar.
class HandlerInvocation implements Runnable {
	final VideoPlayer videoPlayer;

	HandlerInvocation(VideoPlayer videoPlayer) {
		this.videoPlayer = videoPlayer;
	}

	public void run() {
		videoPlayer.displayProgress();
		// This repeats updateInterval as a literal, so the two must be kept equal by hand.
		videoPlayer.timerHandler.postDelayed(videoPlayer.handlerInvocation,
				500L);
	}
}
