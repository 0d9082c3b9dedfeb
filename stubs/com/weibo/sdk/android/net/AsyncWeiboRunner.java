// Stand-in for the Sina Weibo Android SDK (com.weibo.sdk.android.net): sends a request to the
// Weibo server. Sign-in to Weibo is not rebuilt here, so every request is answered as
// unauthorised through the listener and nothing is sent.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboParameters;

public class AsyncWeiboRunner {

	public static void request(String url, WeiboParameters params, String httpMethod,
			RequestListener listener) {
		listener.onError(new WeiboException("not authorised: " + url));
	}
}
