/*
 * Resets the playback screen when the player finishes. It seeks back to 0 and stops the player. If
 * the time view exists, it also shows zero time, empties the seekbar and swaps the pause button
 * back for start.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

/**
 * 自动播放完后
 *
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    PlaybackCompletionListener(Recorder recorder){
        this.recorder = recorder;
    }
    private final Recorder recorder;
    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.i("mp complate:", "ok");
        if(mp!=null){
            mp.seekTo(0);
            mp.stop();
            if(recorder.currentTime!=null){
                recorder.currentTime.setText(recorder.ShowTime(0));
                recorder.seekbar.setProgress(0);
                recorder.recorderLabelstart.setVisibility(View.VISIBLE);
                recorder.recorderLabelpause.setVisibility(View.GONE);
            }
        }
    }
}
