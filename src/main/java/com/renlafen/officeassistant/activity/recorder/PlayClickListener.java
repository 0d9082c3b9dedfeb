package com.renlafen.officeassistant.activity.recorder;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Starts playback from the play button. A playing player is stopped and released first. A paused
 * state then resumes at currtime and restarts the seekbar updates; otherwise startPlay begins
 * fresh. When stopflag is set, playback restarts from 0 and the seekbar is reset.
 */
class PlayClickListener implements View.OnClickListener {
    PlayClickListener(Recorder recorder){
        this.recorder=recorder;
    }
    private final Recorder recorder;

    @Override
    public void onClick(View v) {
        recorder.recorderLabelstart.setVisibility(View.GONE);
        recorder.recorderLabelpause.setVisibility(View.VISIBLE);
        if (recorder.mp != null && recorder.mp.isPlaying()) {
            recorder.mp.stop();
            recorder.mp.release();
            recorder.mp = null;
        }
        if (recorder.pauseflag) {
            if (recorder.mp == null) {
                recorder.mp = new MediaPlayer();
            }
            recorder.mp.start();
            recorder.mp.seekTo(recorder.currtime);
            recorder.pauseflag = false;
            recorder.StrartbarUpdate();
        } else {

            recorder.startPlay();
        }

        // stopflag is cleared below, so this reset happens once per stop.
        if (recorder.stopflag) {
            recorder.startPlay();
            if (recorder.mp.isPlaying()) {
                recorder.mp.seekTo(0);
            }

            recorder.seekbar.setProgress(0);
            recorder.stopflag = false;
        }

    }
}
