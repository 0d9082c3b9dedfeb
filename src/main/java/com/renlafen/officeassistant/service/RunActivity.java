package com.renlafen.officeassistant.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service that the start screen runs in the CN and TW locales only; it holds no work of its own.
 */
public class RunActivity extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
