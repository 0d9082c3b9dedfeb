/*
 * Formats the recording clock for each message, such as the one RecordTimerTask sends. It pads
 * hour, minutes and second into the Recorder's hours, min and sec strings. It then writes playTv
 * plus the time into tvRecordTime.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.os.Handler;
import android.os.Message;

/**
 * 时间处理
 *
 */
class TimeHandler extends Handler {

    TimeHandler(Recorder recorder) {
        this.recorder=recorder;
    }
    @SuppressWarnings("WeakerAccess")
    Recorder recorder;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // While tvRecordTime is null nothing is formatted, so time keeps its previous value for
        // readers such as RecordStopClickListener.
        if (recorder.tvRecordTime != null) {

            if (recorder.hour <= 9) {
                recorder.hours = "0" + recorder.hour;
            } else {
                recorder.hours = recorder.hour + "";
            }
            if (recorder.minutes <= 9) {
                recorder.min = "0" + recorder.minutes;
            } else {
                recorder.min = recorder.minutes + "";
            }
            if (recorder.second <= 9) {
                recorder.sec = "0" + recorder.second;
            } else {
                recorder.sec = recorder.second + "";
            }
            // An hour part is added only past the first hour, and it uses hour unpadded, e.g.
            // 1:05:09; otherwise the time reads 05:09.
            if (recorder.hour > 0) {
                recorder.time = recorder.hour  + ":" + recorder.min + ":" + recorder.sec;
            } else {
                recorder.time = recorder.min  + ":" + recorder.sec;
            }
            recorder.tvRecordTime.setText(recorder.playTv + " " + recorder.time);
        }
    }
}
