// Stand-in for the Sina Weibo Android SDK (com.weibo.sdk.android): the parameters of a request.
package com.weibo.sdk.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class WeiboParameters {

	private final Map<String, String> values = new LinkedHashMap<String, String>();

	public void add(String key, String value) {
		values.put(key, value);
	}

	public void add(String key, long value) {
		values.put(key, String.valueOf(value));
	}
}
