package com.renlafen.officeassistant.activity.remind;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.renlafen.officeassistant.bean.RecorderBean;
import com.renlafen.officeassistant.database.RecorderDbHelper;

import java.io.IOException;

public class MediaService extends IntentService {

	RecorderBean recorderBean;
	RecorderDbHelper dbService;
	/**
	 * Static so Stop and a later intent can reach the player started by an earlier one.
	 */
	static MediaPlayer mediaplayer;
	public static boolean hand=true;
	/**
	 * A constructor is required, and must call the super IntentService(String)
	 * constructor with a name for the worker thread.
	 */
	public MediaService() {

		super("MediaService");
	}
	
	
	/**
	 * Does nothing if no player was created, as when the sound could not be opened.
	 */
	public static void Stop(){
		if (mediaplayer != null) {
			mediaplayer.stop();
		}
	}
	
	/**
	 * The IntentService calls this method from the default worker thread with
	 * the intent that started the service. When this method returns, IntentService
	 * stops the service, as appropriate.
	 */
	@Override
	public void onHandleIntent(Intent intent) {
			recorderBean = new  RecorderBean();
			dbService =  new RecorderDbHelper(getApplicationContext());
		     Bundle bundle = intent.getExtras();
		        // Without extras the empty RecorderBean is used, and playback happens only if it
		        // has a music path.
		        if (bundle != null) {
		                 int id = bundle.getInt("id");
		                 recorderBean = dbService.getRecorderById(String.valueOf(id));
		         }
		     // A lookup that returns null would throw here.
		     if (recorderBean.getrecorderMusicPath() != null) {
				// Only one alarm sound plays at a time; the previous one is stopped first.
				if (mediaplayer != null) {
					mediaplayer.stop();
					mediaplayer.release();
				}
				// create returns an already prepared player, or null on failure, in which case
				// nothing is played. The prepare call then throws IllegalStateException, which is
				// caught and printed.
				mediaplayer = MediaPlayer.create(getApplicationContext(),Uri.parse(recorderBean.getrecorderMusicPath()));
				if (mediaplayer != null) {
					mediaplayer.setLooping(true);
					try {
						mediaplayer.prepare();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					mediaplayer.start();
				}
			}

	        // The listener keeps this service referenced after onHandleIntent returns and the
	        // service stops, so a ringing call can still stop the looping sound.
	        TelephonyManager tele = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	        //监听来电状态
	        tele.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	        
		}
		
	private PhoneStateListener phoneStateListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				System.out.println("结束来电");
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				//通话状态
				System.out.println("接听");
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				// stop the alarm sound when a call comes in
				if (mediaplayer != null) {
					mediaplayer.stop();
				}
				break;
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
