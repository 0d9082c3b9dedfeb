// Stand-in for the Sina Weibo Android SDK (com.weibo.sdk.android.net): the callbacks of a request.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

import java.io.IOException;

public interface RequestListener {

	void onComplete(String response);

	void onIOException(IOException e);

	void onError(WeiboException e);
}
