// Stand-in for the third-party analytics SDK's device identity: the ANDROID_ID, no phone permission needed.
package com.talmetec.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfo {
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
