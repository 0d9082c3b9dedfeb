// Stand-in for the third-party analytics SDK's online-config download: there is no server, nothing is fetched.
package com.talmetec.agent.config;

import android.content.Context;
import android.util.Log;

public class ConfigFetchTask implements Runnable {
	public ConfigFetchTask(ConfigHandler handler, Context context) {
	}

	@Override
	public void run() {
		Log.i("MobclickAgent", "online config: no server, the current settings stay");
	}
}
