/*
 * Pauses recording and shows the pause text with minutes and seconds. When a MediaRecorder exists,
 * recordPause runs and isPause and inThePause are set; RecordStopClickListener reads these to
 * decide how to join the parts.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.view.View;

import com.renlafen.officeassistant.R;

class RecordPauseClickListener implements View.OnClickListener {
    RecordPauseClickListener(Recorder recorder){
        this.recorder=recorder;
    }
    private final Recorder recorder;

    @Override
    public void onClick(View v) {
        // Zeros are added only when both values are below ten, e.g. 03:05; otherwise neither value
        // is padded.
        if (recorder.minutes <= 9 && recorder.second <= 9) {
            recorder.tvRecordTime.setText(recorder.getString(R.string.pause) + "0"
                    + recorder.minutes + ":0" + recorder.second);
        } else {
            recorder.tvRecordTime.setText(recorder.getString(R.string.pause) + recorder.minutes
                    + ":" + recorder.second);
        }
        if (recorder.mediaRecorder != null) {
            recorder.recordPause();
            recorder.isPause = true;
            recorder.inThePause = true;
        }
        recorder.pause.setVisibility(View.GONE);
        recorder.recordStart.setVisibility(View.VISIBLE);
    }
}
