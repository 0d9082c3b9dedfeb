// Stand-in for the third-party analytics SDK's logger: writes to android.util.Log.
package com.talmetec.util;

import android.util.Log;

public class Logger {
	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void error(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}
}
