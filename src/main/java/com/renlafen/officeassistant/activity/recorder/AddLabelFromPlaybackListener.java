/*
 * Adds a label at the current playback position and sets currplay on the Recorder. currtime is
 * formatted by ShowTime, and the bean is handed to recorderLableAdapter.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.util.Log;
import android.view.View;

import com.renlafen.officeassistant.R;

class AddLabelFromPlaybackListener implements View.OnClickListener {
    AddLabelFromPlaybackListener(Recorder recorder){
        this.recorder=recorder;
    }
    private final Recorder recorder;

    @Override
    public void onClick(View v) {
        recorder.currplay = true;
        String labletime;
        int currtime = recorder.currtime;
        labletime = recorder.ShowTime(currtime).toString();
        LableBean bean = new LableBean();
        // The suffix is one below the size of recorderLabelList, so with five rows the new label
        // gets 4.
        bean.setAddLableName(recorder.getString(R.string.lable)
                + (recorder.recorderLabelList.size() - 1));
        bean.setAddTime(labletime);
        recorder.recorderLableAdapter.addItem(bean);
        Log.e("labletime~~~~~~~~", "labletime=======" + labletime);
    }
}
