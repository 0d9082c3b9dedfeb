package com.renlafen.officeassistant.activity.recorder;

import android.util.Log;
import android.view.View;

/**
 * Toggles playback between pause and resume, keyed on pauseflag, and switches the buttons to show
 * start. Both branches seek to currtime, the position tracked on the Recorder.
 */
class PauseClickListener implements View.OnClickListener {
    PauseClickListener(Recorder recorder){
        this.recorder=recorder;
    }
    private final Recorder recorder;

    @Override
    public void onClick(View v) {
        recorder.recorderLabelstart.setVisibility(View.VISIBLE);
        recorder.recorderLabelpause.setVisibility(View.GONE);
        // The player branch runs only for an existing player that reports playing.
        if (recorder.mp != null && recorder.mp.isPlaying()) {
            if (!recorder.pauseflag) {
                recorder.mp.pause();
                recorder.mp.seekTo(recorder.currtime);
                Log.e("mp.currtime~~~~~~~~~",
                        "mp.currtime========" + recorder.currtime);
                recorder.pauseflag = true;
            } else if (recorder.pauseflag) {
                recorder.mp.start();
                recorder.mp.seekTo(recorder.currtime);
                recorder.pauseflag = false;
            }


            int mpduration = recorder.mp.getDuration();

            // Once currtime equals the full duration, playback starts over through startPlay.
            if (recorder.currtime == mpduration) {
                recorder.startPlay();
            }

        }
    }
}
