/*
 * Opens the play page for a tapped recording. When its bean is present and its file exists, the
 * bean becomes AppState.currentMusic and the page reloads in StartPlay; otherwise a File Not Found
 * toast is shown.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.renlafen.officeassistant.config.AppState;

import java.io.File;

class RecorderMusicItemClickListener implements AdapterView.OnItemClickListener {

	final Recorder recorder;

	RecorderMusicItemClickListener(Recorder recorder) {
		this.recorder = recorder;
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
		// currentItem1 is set before the checks, so it changes even when the file is missing.
		recorder.currentItem1 = index;

		MusicBean bean = recorder.listmusic.get(index);
		if (bean != null) {
			File f = new File(bean.getPath());
			if (f.exists()) {
				AppState.currentMusic = recorder.listmusic.get(index);
				recorder.CURRSATE = RecorderPageState.StartPlay;
				recorder.LoadView();

			} else {
				Toast.makeText(recorder, "File Not Found", Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			Toast.makeText(recorder, "File Not Found", Toast.LENGTH_SHORT)
					.show();

		}

	}
}
