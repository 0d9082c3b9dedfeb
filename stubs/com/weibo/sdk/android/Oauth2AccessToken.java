// Stand-in for the Sina Weibo Android SDK (com.weibo.sdk.android), which no package registry
// serves: the sign-in token kept on the phone. Only the members the app calls.
package com.weibo.sdk.android;

public class Oauth2AccessToken {

	private String token;

	public Oauth2AccessToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
