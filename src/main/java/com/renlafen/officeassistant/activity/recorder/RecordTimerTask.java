/*
 * Timer task for a recording. While recordingState is 0 it calls recorderSave. Otherwise it sets
 * up the waveform paint once, advances the second, minute and hour counters, and sends message 1
 * so the handler redraws the time.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.graphics.Color;
import android.graphics.Paint;

import com.renlafen.officeassistant.config.AppState;

import java.util.TimerTask;

class RecordTimerTask extends TimerTask {

    RecordTimerTask(Recorder recorder) {
        this.recorder=recorder;
    }
    Recorder recorder ;

    @Override
    public void run() {

        if (AppState.recordingState == 0) {
            recorder.recorderSave();
        } else {
            // first stays 1 until the surface reports a width, so paint setup and the first
            // updateMicStatus happen a single time.
            if (recorder.first == 1) {
                if (recorder.sfv != null && recorder.sfv.getWidth() > 0) {
                    recorder.first = 0;
                    recorder.mPaint = new Paint();
                    recorder.mPaint
                            .setColor(Color.BLUE);
                    recorder.mPaint.setStrokeWidth(2);
                    recorder.mPaint.setAntiAlias(true);
                    recorder.updateMicStatus();
                }
            }
            // Counters roll over at 60, so from 0:59:59 one tick gives 1:00:00.
            recorder.second++;
            if (recorder.second >= 60) {
                recorder.second = 0;
                recorder.minutes++;
            }
            if (recorder.minutes >= 60) {
                recorder.minutes = 0;
                recorder.hour++;
            }
            recorder.handler.sendEmptyMessage(1);// 更新状态及界面
        }
    }
}
