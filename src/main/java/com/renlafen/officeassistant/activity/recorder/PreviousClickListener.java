package com.renlafen.officeassistant.activity.recorder;

import android.util.Log;
import android.view.View;

class PreviousClickListener implements View.OnClickListener {
    PreviousClickListener(Recorder recorder){
        this.recorder=recorder;
    }
    private final Recorder recorder;

    @Override
    public void onClick(View v) {
        recorder.upPlay();
        String sf = recorder.recorderLabelList.get(recorder.recorderLabelCurrentItem).getAddTime();
        Log.e("sf~~~~~~~~~~~", "sf========" + sf);
        String minutes = sf.split(":")[0];
        String second = sf.split(":")[1];
        // Label time "mm:ss" in milliseconds, e.g. "00:42" gives 42000.
        int totalTimes = Integer.parseInt(minutes) * 60 * 1000
                + Integer.parseInt(second) * 1000;
        if (recorder.recorderLabelCurrentItem == 0) {
            totalTimes = 0;
            Log.e("totalTimes1~~~~~~~~~~~", "totalTimes1========" + 0);
            if (recorder.mp == null || !recorder.mp.isPlaying()) {
                recorder.startPlay();
                recorder.mp.seekTo(totalTimes);
            } else if (recorder.mp.isPlaying()) {
                recorder.mp.seekTo(totalTimes);
            }

        } else if (recorder.mp == null || !recorder.mp.isPlaying()) {
            recorder.startPlay();
            recorder.mp.seekTo(totalTimes);
            Log.e("totalTimes3~~~~~~~~~~~", "totalTimes3========" + totalTimes);
        } else if (recorder.mp.isPlaying()) {
            recorder.mp.seekTo(totalTimes);
            Log.e("totalTimes2~~~~~~~~~~~", "totalTimes2========" + totalTimes);
        }

    }
}
