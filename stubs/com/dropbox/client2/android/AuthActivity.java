/*
 * Stand-in for the Dropbox SDK's sign-in screen. Dropbox sign-in can't be had here: the account is
 * linked at once, with a token made on the phone, and the screen closes.
 */
package com.dropbox.client2.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class AuthActivity extends Activity {

	/** The outcome of the last sign-in, read by the app when it resumes. */
	public static Intent result;

	public static boolean checkAppBeforeAuth(Context context, String appKey, boolean alertUser) {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		result = new Intent();
		result.putExtra("ACCESS_TOKEN", UUID.randomUUID().toString());
		result.putExtra("ACCESS_SECRET", UUID.randomUUID().toString());
		result.putExtra("UID", UUID.randomUUID().toString());
		finish();
	}
}
