/*
 * Stops media playback through MediaService's static Stop call as soon as the activity is created,
 * then finishes the activity without showing any content.
 */
package com.renlafen.officeassistant.activity.remind;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;

import com.renlafen.officeassistant.bean.RecorderBean;
import com.renlafen.officeassistant.database.RecorderDbHelper;

public class MeidaClose extends Activity{
    
	RecorderDbHelper dbService;
	private int id;
	RecorderBean recorderBean;
	MediaPlayer mediaplayer;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		MediaService.Stop();
		
        // Finishing inside onCreate closes the activity before it ever draws.
        finish();
        
	}

}
