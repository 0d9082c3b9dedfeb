package com.renlafen.officeassistant.util;

import android.os.Environment;

import java.io.File;

/**
 * File name and folder helpers.
 */
public class FileExtensionUtil {

	private static FileExtensionUtil instance;

	public static FileExtensionUtil getInstance() {
		if (instance == null) {
			instance = new FileExtensionUtil();
		}
		return instance;
	}

	/** The text after the last dot, or "" when there is none. */
	public static String getExtension(String name) {
		int dot = name.lastIndexOf('.');
		if (dot < 0 || dot < name.lastIndexOf('/')) {
			return "";
		}
		return name.substring(dot + 1);
	}

	/** Whether the SD card is mounted and writable. */
	public static boolean isExternalAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Deletes a folder with all it holds. */
	public void deleteDirectory(String path) {
		File dir = new File(path);
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory()) {
					deleteDirectory(child.getPath());
				} else {
					child.delete();
				}
			}
		}
		dir.delete();
	}
}
