/*
 * When playback ends, this rewinds the player to the start and pauses it through the activity,
 * which also stops the refresh timer, then shows the play button and resets the progress bar.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.media.MediaPlayer;
import android.view.View;

class MediaPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoPlayer videoPlayer;

	MediaPlayerCompletionListener(VideoPlayer videoPlayer) {
		this.videoPlayer = videoPlayer;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		videoPlayer.mp.seekTo(0);
		videoPlayer.mediaPlayerPause();

		videoPlayer.btnPAUSED.setVisibility(View.GONE);
		videoPlayer.btnplay.setVisibility(View.VISIBLE);
		videoPlayer.progressbar.setProgress(0);
	}
}
