// Stand-in for the third-party analytics SDK's session keeper: sessions are counted on the device only, nothing is sent.
package com.talmetec.agent;

import android.content.Context;
import android.util.Log;

public class SessionConfig {
	String appKey;
	String channel;
	private long lastPause;
	private int sessionCount;

	/** A new session begins when the app was away longer than the session interval. */
	void onResume(Context context) {
		long now = System.currentTimeMillis();
		if (lastPause == 0 || now - lastPause > SessionSettings.sessionInterval) {
			sessionCount++;
			Log.i("MobclickAgent", "session " + sessionCount + " started in "
					+ context.getClass().getSimpleName());
		}
	}

	/** Called when an activity pauses: marks the end of the visible time. */
	void startSession(Context context) {
		lastPause = System.currentTimeMillis();
	}

	void refreshConfig(Context context) {
		Log.i("MobclickAgent", "no online config to refresh");
	}

	void fetchConfig(Context context) {
		Log.i("MobclickAgent", "no online config to fetch");
	}
}
