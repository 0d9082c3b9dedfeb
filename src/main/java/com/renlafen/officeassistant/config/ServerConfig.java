package com.renlafen.officeassistant.config;

import android.os.Environment;

/**
 * Settings of the Wi-Fi transfer web server.
 */
public class ServerConfig {

	/** Web root the pages are copied to from the assets. */
	public static String rootDir = Environment.getExternalStorageDirectory().getPath()
			+ "/.officewifi";

	public static int serverPort = 8080;
}
