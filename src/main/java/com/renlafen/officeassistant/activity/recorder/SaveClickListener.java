/*
 * Saves a recording's edited labels and returns to the Meeting page. Playback is stopped and
 * released if running, and the adapter's label list is set on AppState.currentMusic. That entry
 * replaces position currentItem1 in listmusic, and the whole list is stored as JSON under
 * MUSICSTRING in recorder_info before ClearLable and LoadView run.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.renlafen.officeassistant.config.AppState;

class SaveClickListener implements View.OnClickListener {
    SaveClickListener(Recorder recorder){
        this.recorder=recorder;
    }
    private final Recorder recorder;

    @Override
    public void onClick(View v) {
        if (recorder.mp != null && recorder.mp.isPlaying()) {
            recorder.mp.stop();
            recorder.mp.release();
            recorder.mp = null;
        }
        AppState.currentMusic.setLableBean(recorder.recorderLableAdapter.list);
        ListMusicBean bean = new ListMusicBean();
        recorder.listmusic.set(recorder.currentItem1, AppState.currentMusic);
        bean.setListBean(recorder.listmusic);
        String test = bean.toJsonStr();

        SharedPreferences mSharedPreferences = recorder.getSharedPreferences("recorder_info",
                Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString("MUSICSTRING", test).commit();
        recorder.ClearLable();
        recorder.CURRSATE = RecorderPageState.Meeting;
        recorder.LoadView();
    }
}
