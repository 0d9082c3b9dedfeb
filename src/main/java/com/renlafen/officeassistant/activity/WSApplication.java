package com.renlafen.officeassistant.activity;

import android.app.Application;

/**
 * The application; its instance is reachable from anywhere.
 */
public class WSApplication extends Application {

	private static WSApplication instance;

	public static WSApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
