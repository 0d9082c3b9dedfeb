package com.renlafen.officeassistant.config;

import android.os.Environment;

/**
 * Folders the app keeps on the SD card. Most are set by StartActivity from the folder names.
 */
public class StoragePaths {

	public static String sdcardPath = Environment.getExternalStorageDirectory().getPath();

	public static String externalPath;
	public static String appDir;
	public static String imageDir;
	public static String videoDir;
	public static String zipDir;
	public static String extZipDir;
	public static String tarDir;
	public static String recorderDir;
	public static String noteImageDir;
	public static String helpDir;

	/** Scratch folder; files are named by appending to it. */
	public static String tempDir = sdcardPath + "/.officetemp/";

	/** Appended to the help folder before the help file names. */
	public static String appFolderName = "/";

	/** Version sent with the usage report and the support mail. */
	public static String dataVersion = "1.0";
	public static String reportKey = dataVersion;
}
