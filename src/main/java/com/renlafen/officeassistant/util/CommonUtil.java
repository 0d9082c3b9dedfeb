/*
 * Creates its one shared instance lazily; getInstance is synchronized, so concurrent first calls
 * still create only one.
 */
package com.renlafen.officeassistant.util;

/**
 * App-wide helper; one instance.
 */
public class CommonUtil {
	private static CommonUtil instance;

	private CommonUtil() {
	}

	public static synchronized CommonUtil getInstance() {
		if (instance == null)
			instance = new CommonUtil();
		return instance;
	}
}
