/*
 * Moves playback to the next label. After nextPlay, the label at recorderLabelCurrentItem gives a
 * time string, which is converted to milliseconds. The player is then started if needed and moved
 * to that time.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.util.Log;
import android.view.View;

class NextClickListener implements View.OnClickListener {
    NextClickListener(Recorder recorder){
        this.recorder=recorder;
    }
    private final Recorder recorder;

    @Override
    public void onClick(View v) {
        recorder.nextPlay();
        String sf = recorder.recorderLabelList.get(recorder.recorderLabelCurrentItem).getAddTime();
        Log.e("sf~~~~~~~~~~~", "sf========" + sf);
        // "mm:ss" or "h:mm:ss" is turned into milliseconds, e.g. "01:05" gives 65000.
        int totalTimes = 0;//总时间
        for (String part : sf.split(":")) {
            totalTimes = totalTimes * 60 + Integer.parseInt(part);
        }
        totalTimes *= 1000;

        // The first label always maps to position 0, whatever time it holds.
        if (recorder.recorderLabelCurrentItem == 0) {
            totalTimes = 0;
            Log.e("totalTimes1~~~~~~~~~~~", "totalTimes1========" + 0);
            if (recorder.mp == null || !recorder.mp.isPlaying()) {
                recorder.startPlay();
                if (recorder.mp.isPlaying()) {
                    recorder.mp.seekTo(totalTimes);
                }
            } else if (recorder.mp.isPlaying()) {
                recorder.mp.seekTo(totalTimes);
            }

        } else if (recorder.mp == null || !recorder.mp.isPlaying()) {
            recorder.startPlay();
            if (recorder.mp.isPlaying()) {
                recorder.mp.seekTo(totalTimes);
            }
            Log.e("totalTimes3~~~~~~~~~~~", "totalTimes3========" + totalTimes);
        } else if (recorder.mp.isPlaying()) {
            recorder.mp.seekTo(totalTimes);
            Log.e("totalTimes2~~~~~~~~~~~", "totalTimes2========" + totalTimes);
        }
        Log.e("totalTimes4~~~~~~~~~~~", "totalTimes4========" + totalTimes);
    }
}
