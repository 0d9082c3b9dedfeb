package com.renlafen.officeassistant.activity.recorder;

import android.view.View;

import com.renlafen.officeassistant.R;

class RecordStartClickListener implements View.OnClickListener {
    RecordStartClickListener(Recorder recorder){
        this.recorder=recorder;
    }
    private final Recorder recorder;

    @Override
    public void onClick(View v) {
        // Swaps the start button for pause before recording begins, so only one of the two is ever
        // visible.
        recorder.recordStart.setVisibility(View.GONE);
        recorder.pause.setVisibility(View.VISIBLE);
        // A leading zero is added to each of minutes and second that is below ten; 12 minutes
        // 3 seconds shows as "12:03".
        if (recorder.minutes <= 9 && recorder.second <= 9) {
            recorder.tvRecordTime.setText(recorder.getString(R.string.in_the_record) + "0" + recorder.minutes
                    + ":0"
                    + recorder.second);
        } else {
            recorder.tvRecordTime.setText(recorder.getString(R.string.in_the_record)
                    + (recorder.minutes <= 9 ? "0" : "") + recorder.minutes
                    + (recorder.second <= 9 ? ":0" : ":")
                    + recorder.second);
        }
        // Mic level polling follows the start of recording, so it reads a live recorder. Before
        // the first timer tick has made the paint, that tick starts the polling instead.
        recorder.startRecorder();
        if (recorder.mPaint != null) {
            recorder.updateMicStatus();
        }
        recorder.inThePause = false;
    }
}
