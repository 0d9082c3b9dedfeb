package com.renlafen.officeassistant.activity;

import android.app.Application;
import android.content.Intent;

import com.renlafen.officeassistant.activity.fileexplorer.WebService;

import com.renlafen.officeassistant.activity.lock.view.LockPatternUtils;

/**
 * The application; its instance is reachable from anywhere.
 */
public class WSApplication extends Application {

	private static WSApplication instance;

	public static WSApplication getInstance() {
		return instance;
	}

	private LockPatternUtils mLockPatternUtils;

	public LockPatternUtils getLockPatternUtils() {
		if (mLockPatternUtils == null) {
			mLockPatternUtils = new LockPatternUtils(this);
		}
		return mLockPatternUtils;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/** Starts the Wi-Fi transfer web service; it serves while FileWifi is bound to it. */
	public void startWsService() {
		startService(new Intent(this, WebService.class));
	}

	public void stopWsService() {
		stopService(new Intent(this, WebService.class));
	}
}
