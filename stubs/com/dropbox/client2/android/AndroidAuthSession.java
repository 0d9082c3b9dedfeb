/*
 * Stand-in for the Dropbox SDK's Android session: linked once it holds an access token.
 */
package com.dropbox.client2.android;

import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;

public class AndroidAuthSession implements Session {
	private AppKeyPair appKeyPair;
	private AccessTokenPair accessTokenPair;

	/**
	 * The access type is ignored here; the SDK uses it to choose full Dropbox or app-folder
	 * access.
	 */
	public AndroidAuthSession(AppKeyPair appKeyPair, AccessType type) {
		this.appKeyPair = appKeyPair;
	}

	public AndroidAuthSession(AppKeyPair appKeyPair, AccessType type, AccessTokenPair accessTokenPair) {
		this.appKeyPair = appKeyPair;
		this.accessTokenPair = accessTokenPair;
	}

	public boolean isLinked() {
		return accessTokenPair != null;
	}

	public AppKeyPair getAppKeyPair() {
		return appKeyPair;
	}

	public void setAccessTokenPair(AccessTokenPair accessTokenPair) {
		this.accessTokenPair = accessTokenPair;
	}

	public AccessTokenPair getAccessTokenPair() {
		return accessTokenPair;
	}
}
