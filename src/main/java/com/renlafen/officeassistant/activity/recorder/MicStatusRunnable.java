/*
 * Refreshes the microphone level through updateMicStatus only while startThread is 0.
 * RecordStopClickListener sets startThread to 1, after which runs do nothing.
 */
package com.renlafen.officeassistant.activity.recorder;

class MicStatusRunnable implements Runnable {
    MicStatusRunnable(Recorder recorder){
        this.recorder=recorder;
    }
    private final Recorder recorder;

    @Override
    public void run() {
        if (recorder.startThread == 0) {
            recorder.updateMicStatus();
        }
    }
}
