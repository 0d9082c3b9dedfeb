/*
 * Ends a recording and files it. If the recording was paused, the parts gathered in listRec are
 * joined through getInputCollection. When recordingState is 1, the recorder stops, a MusicBean
 * describing the result becomes AppState.currentMusic, and an end label carrying the total time is
 * appended. The recording list is then saved as JSON under MUSICSTRING in recorder_info, the
 * notification is cancelled and the page returns to Meeting. recordingState is reset to 0 on every
 * path.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.dropbox.client2.SystemUtil;
import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;

class RecordStopClickListener implements View.OnClickListener {
    RecordStopClickListener(Recorder recorder){
        this.recorder=recorder;
    }
    private final Recorder recorder;


    @Override
    public void onClick(View v) {
        if (!recorder.inThePause) {
            if (recorder.mediaRecorder != null) {
                recorder.recordPause();
            }
        }
        String lastLabel = recorder.mediaRecorderFile.toString();
        // When the user had paused, the parts already in listRec are joined with false. Otherwise
        // the current file is added first and the parts are joined with true. Without any pause,
        // lastLabel stays the plain file path.
        if (recorder.isPause) {
            if (recorder.inThePause) {
                lastLabel = recorder.getInputCollection(recorder.listRec, false);
            } else {
                recorder.listRec.add(recorder.mediaRecorderFile.getPath());
                lastLabel = recorder.getInputCollection(recorder.listRec, true);
            }
            recorder.isPause = false;
            recorder.inThePause = false;
        }
        if (AppState.recordingState == 1) {
            recorder.recordStop();
            recorder.listRec.add(recorder.mediaRecorderFile.toString());
            recorder.timer.cancel();
            AppState.currentMusic = new MusicBean();
            AppState.currentMusic.setPath(lastLabel);
            AppState.currentMusic.setName(recorder.currtimes);
            AppState.currentMusic.setlabalname(recorder.currtimes);
            AppState.currentMusic.setDate(recorder.createDate);
            AppState.currentMusic.setDuration(recorder.time);
            AppState.currentMusic.setLableBean(recorder.list);
            // size is never negative, so the end label is always added.
            if (recorder.list.size() >= -1) {
                LableBean bean = new LableBean();
                bean.setAddLableName(recorder.getString(R.string.end));
                bean.setAddTime(recorder.time);
                recorder.list.add(bean);
            }
            // startThread 1 makes later MicStatusRunnable runs do nothing.
            recorder.startThread = 1;
            recorder.listmusic.add(AppState.currentMusic);
            ListMusicBean listmusicbean=new ListMusicBean();
            listmusicbean.setListBean(recorder.listmusic);

            String test=listmusicbean.toJsonStr();
            SharedPreferences mSharedPreferences = recorder.getSharedPreferences("recorder_info",
                    Context.MODE_PRIVATE);
            mSharedPreferences.edit().putString("MUSICSTRING", test).commit();
            SystemUtil.cancelNotification(recorder, 2039);
            recorder.ClearStartRecorder();
            recorder.CURRSATE = RecorderPageState.Meeting;
            recorder.LoadView();
        }

        AppState.recordingState = 0;
    }
}
