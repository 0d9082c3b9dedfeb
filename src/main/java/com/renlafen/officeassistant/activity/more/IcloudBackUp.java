/*
 * Shows a screen with no title bar, a title and message taken from string resources, and one
 * button that closes it.
 */
package com.renlafen.officeassistant.activity.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renlafen.officeassistant.R;

public class IcloudBackUp extends Activity {

	TextView title;
	TextView text;
	private Button ok;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.icloud_bakc_up);
		title = (TextView) findViewById(R.id.icloud_title);
		text = (TextView) findViewById(R.id.icloud_tv);
		title.setText(R.string.icloud_title);
		text.setText(R.string.icloud_tv);
		ok = (Button) findViewById(R.id.icloud_ok);
		// The OK button only finishes the activity and sets no result, so a caller receives the
		// default canceled result.
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				IcloudBackUp.this.finish();
			}
		});
	}
}
