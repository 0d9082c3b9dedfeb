/*
 * Adds a label to the recording in progress when clicked, stamped with the elapsed time held in
 * the Recorder's hour, minutes and second counters. The label is appended to the Recorder's list,
 * and the whole list is pushed into startRecorderAdapter.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.util.Log;
import android.view.View;

import com.renlafen.officeassistant.R;

class AddLabelClickListener implements View.OnClickListener {
    AddLabelClickListener(Recorder recorder){
        this.recorder=recorder;
    }
    private final Recorder recorder;

    @Override
    public void onClick(View view) {
        LableBean bean = new LableBean();
        String hours;
        String min;
        String sec;
        String time;
        // Each counter is padded to two digits, so 5 becomes "05" and 12 stays "12".
        if (recorder.hour <= 9) {
            hours = "0" + recorder.hour;
        } else {
            hours = recorder.hour + "";
        }
        if (recorder.minutes <= 9) {
            min = "0" + recorder.minutes;
        } else {
            min = recorder.minutes + "";
        }
        if (recorder.second <= 9) {
            sec = "0" + recorder.second;
        } else {
            sec = recorder.second + "";
        }
        // The hours prefix appears only when hour is above zero, giving a three-part or a two-part
        // time.
        if (recorder.hour > 0) {
            time = hours + ":" + recorder.min + ":" + sec;
        } else {
            time = recorder.min + ":" + sec;
        }
        Log.e("minutes+second", "~~~~~~~~~~" + recorder.minutes + ":" + recorder.second);
        // Each pass overwrites the same bean, so the last pass decides the name. With two labels
        // already in list, the new one is named with the label string plus 2.
        for (int i = 1; i <= recorder.list.size(); i++) {

            bean.setAddLableName(recorder.getString(R.string.lable) + i);
            bean.setAddTime(time);
        }
        recorder.list.add(bean);
        recorder.startRecorderAdapter.updateItem(recorder.list);
    }
}
