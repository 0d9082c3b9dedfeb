package com.renlafen.officeassistant.activity;

import android.app.Application;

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
}
