/*
 * Receives MediaRecorder info events for the Recorder and ignores them, since onInfo is empty.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.media.MediaRecorder;

class RecorderInfoListener implements MediaRecorder.OnInfoListener  {
    RecorderInfoListener(Recorder recorder){
        this.recorder=recorder;
    }
    private final Recorder recorder;

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {

    }
}
