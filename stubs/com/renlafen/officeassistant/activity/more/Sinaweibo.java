// Stand-in for the Weibo sign-in screen of the Sina Weibo SDK: sign-in is not rebuilt here, so it
// goes straight on to FollowWeibo (whose requests are answered as unauthorised) and closes when
// FollowWeibo returns.
package com.renlafen.officeassistant.activity.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Sinaweibo extends Activity {

	static final int FOLLOW = 16;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivityForResult(new Intent(this, FollowWeibo.class), FOLLOW);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		finish();
	}
}
