// Stand-in for the Sina Weibo Android SDK (com.weibo.sdk.android): the error a request reports.
package com.weibo.sdk.android;

public class WeiboException extends Exception {

	public WeiboException(String message) {
		super(message);
	}
}
