/*
 * Jumps playback to a tapped label. The row becomes recorderLabelCurrentItem and is highlighted,
 * and its time string is converted to milliseconds. Playback is started if needed and then moved
 * to that time, except that row 0 always seeks to the start.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class LabelItemClickListener implements AdapterView.OnItemClickListener {
    LabelItemClickListener(Recorder recorder){
        this.recorder=recorder;
    }
    private final Recorder recorder;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The next and previous handlers read recorderLabelCurrentItem after stepping, so they
        // move on from this row.
        recorder.recorderLabelCurrentItem = position;
        recorder.recorderLableAdapter.updateLastItem(position);
        String sf = recorder.recorderLabelList.get(position).getAddTime();
        Log.e("sf~~~~~~~~~~~", "sf========" + sf);
        // Label times are read as "mm:ss" or "h:mm:ss", e.g. "02:30" is 150000 ms and "1:02:30"
        // is 3750000 ms.
        int totalTimes = 0;
        for (String part : sf.split(":")) {
            totalTimes = totalTimes * 60 + Integer.parseInt(part);
        }
        totalTimes *= 1000;
        // Row 0 seeks to 0 whatever time it stores.
        if (position == 0) {
            Log.e("totalTimes1~~~~~~~~~~~", "totalTimes1========" + 0);
            // When nothing plays, the buttons switch to show pause, pauseflag is cleared and
            // startPlay runs. mp is read right after startPlay, so startPlay must leave it set.
            // The seek happens only if the player then reports playing.
            if (recorder.mp == null || !recorder.mp.isPlaying()) {
                recorder.recorderLabelstart.setVisibility(View.GONE);
                recorder.recorderLabelpause.setVisibility(View.VISIBLE);
                recorder.pauseflag = false;
                recorder.startPlay();
                if (recorder.mp.isPlaying()) {
                    recorder.mp.seekTo(0);
                }
            } else if (recorder.mp.isPlaying()) {
                recorder.mp.seekTo(0);
            }
        } else if (recorder.mp == null || !recorder.mp.isPlaying()) {
            recorder.recorderLabelstart.setVisibility(View.GONE);
            recorder.recorderLabelpause.setVisibility(View.VISIBLE);
            recorder.pauseflag = false;
            recorder.startPlay();
            if (recorder.mp.isPlaying()) {
                recorder.mp.seekTo(totalTimes);
            }
            Log.e("totalTimes3~~~~~~~~~~~", "totalTimes3========" + totalTimes);
        } else if (recorder.mp.isPlaying()) {
            recorder.mp.seekTo(totalTimes);
            Log.e("totalTimes2~~~~~~~~~~~", "totalTimes2========" + totalTimes);
        }
    }
}
