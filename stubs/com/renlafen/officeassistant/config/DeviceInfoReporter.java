// Stand-in for the maker's usage-report server: no such server is known, so the report is only logged.
package com.renlafen.officeassistant.config;

import android.util.Log;

public class DeviceInfoReporter {
	private int type;
	private String key;
	private String extra;
	private double timeSeconds;

	public DeviceInfoReporter(int type, String key, String extra, double timeSeconds) {
		this.type = type;
		this.key = key;
		this.extra = extra;
		this.timeSeconds = timeSeconds;
	}

	/** Reports to nothing: the report is written to the log. */
	public void send() {
		Log.i("DeviceInfoReporter", "type=" + type + " key=" + key + " extra=" + extra
				+ " time=" + (long) timeSeconds);
	}
}
