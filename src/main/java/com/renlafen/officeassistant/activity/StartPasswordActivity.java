/*
 * Shows a full-screen PIN prompt and, on a correct entry, either returns result 1 to the caller
 * (when started with the boolean extra "back") or opens MainActivity. An entry is accepted if it
 * matches the password stored in the "startpassword" preferences or the code returned by GetPwd,
 * and the GetPwd match also sets "open" to false. The Enter key and the on-screen button run the
 * same check and share one attempt counter. The prompt, button and help link are created in code
 * and sized from the screen figures that ScreenScale reports.
 */
package com.renlafen.officeassistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.more.More_PwdHelp;
import com.renlafen.officeassistant.util.ScreenScale;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StartPasswordActivity extends Activity {

	private TextView forgetTextView;
	private Button dmbutton;
	EditText editText;
	private FrameLayout relateve;
	SharedPreferences preferences;
	String passwordString;
	boolean onBack;
	/**
	 * Shared attempt counter for Enter and the button. It is tested before it is incremented, so
	 * entries made at 0, 1 and 2 are checked and the fourth entry reaches the lockout branch.
	 */
	int number = 0;
	TextView prompTextView;

	public double windowwidth = 0;
	public double windowheight = 0;
	private double windowdensity = 0;
	private double scaleheidth = 0;
	private double scalewidth = 0;
	private ScreenScale scale;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// requestWindowFeature has to be called before setContentView, so it comes first here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startpasswrod);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			onBack = extras.getBoolean("back");

		}

		// Init has to run before MyLayout, which reads the window sizes and views Init sets up,
		// and before BtListener, which needs dmbutton.
		Init();
		MyLayout();
		BtListener();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_DOWN is handled, so one Enter press is checked once and not again on key-up.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			String inputString = editText.getText().toString();
			// Empty input is consumed without counting as an attempt.
			if (inputString.equals("")) {
				return true;
			}
			if (number < 3) {
				if (passwordString.equals(inputString)) {

					if (onBack) {
						setResult(1);
					} else {
						Intent intent = new Intent(StartPasswordActivity.this,
								MainActivity.class);
						intent.addCategory(Intent.CATEGORY_HOME);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(intent);
					}
					finish();
					return true;
				} else if (inputString.equals(GetPwd())) {

					// commit writes the flag synchronously before the activity finishes.
					preferences.edit().putBoolean("open", false).commit();
					if (onBack) {
						setResult(1);
					} else {
						Intent intent = new Intent(StartPasswordActivity.this,
								MainActivity.class);
						intent.addCategory(Intent.CATEGORY_HOME);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(intent);
					}
					finish();

				} else {
					// A wrong entry turns the prompt red and clears the field, and the counter
					// still advances below.
					prompTextView.setText(getString(R.string.again));
					prompTextView.setTextColor(Color.RED);
					editText.setText("");
				}

				number++;
			} else {
				// Lockout: in back mode entries are only cleared, otherwise the activity closes
				// with a toast.
				if (onBack) {
					prompTextView.setTextColor(Color.RED);
					editText.setText("");
				} else {
					Toast.makeText(StartPasswordActivity.this,
							this.getString(R.string.appexit), Toast.LENGTH_LONG)
							.show();
					finish();
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}

	private void Init() {
		// Mode 0 opens the file privately. The stored password defaults to empty, and because
		// empty input is rejected earlier, a missing password never matches.
		preferences = getSharedPreferences("startpassword", 0);
		passwordString = preferences.getString("password", "");

		Bitmap src = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.startpassword);
		// Scale, density and size values are taken from ScreenScale, measured against the
		// background bitmap, and cached in fields for MyLayout.
		scale = new ScreenScale(this, src);
		scaleheidth = scale.scaleHeight;
		scalewidth = scale.scaleWidth;
		windowdensity = scale.density;
		windowheight = scale.height;
		windowwidth = scale.width;

		relateve = (FrameLayout) findViewById(R.id.passinter);
		relateve.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.startpassword));
		editText = (EditText) findViewById(R.id.ed_start);
		// These views exist only in code and are attached to the FrameLayout in MyLayout.
		prompTextView = new TextView(this);
		dmbutton = new Button(this);
		forgetTextView = new TextView(this);

		// The help screen is started without finishing, so going back from it returns to this
		// prompt.
		forgetTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(StartPasswordActivity.this,
						More_PwdHelp.class);
				startActivity(intent);
			}
		});
	}

	private void MyLayout() {

		// Sizes are fractions of the window. For example, a 720 by 1280 window gives a 360 by 160
		// prompt, and with density 2 and scale 1 the margins are 80 on the right and 60 on the
		// bottom.
		FrameLayout.LayoutParams passParams = new FrameLayout.LayoutParams(
				(int) (windowwidth / 2), (int) (windowheight / 8),
				Gravity.CENTER);
		passParams.setMargins(0, 0, (int) (40.0 * windowdensity * scaleheidth),
				(int) (30.0 * windowdensity * scaleheidth));

		prompTextView.setLayoutParams(passParams);

		prompTextView.setId(2);
		prompTextView.setText(getString(R.string.enterpin));
		prompTextView.setTextColor(Color.BLACK);
		relateve.addView(prompTextView, passParams);

		FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
				(int) (windowwidth / 1.5), (int) (windowheight / 12),
				Gravity.CENTER);
		layoutParams2.setMargins(0, 0, 0, (int) (0 * windowdensity
				* scaleheidth));
		editText.setLayoutParams(layoutParams2);

		FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(
				(int) (windowwidth / 1.5), (int) (windowheight / 14),
				Gravity.CENTER);
		// The top margin moves the centred button below the field, for example 120 times 2 times 1
		// equals 240 px.
		layoutParams3.setMargins(0, (int) (120.0 * windowdensity * scaleheidth),
				0, 0);
		dmbutton.setLayoutParams(layoutParams3);

		dmbutton.setId(4);
		dmbutton.setBackgroundResource(R.drawable.passwordenter);
		dmbutton.setText(getString(R.string.enter));

		dmbutton.setTextColor(0xFFFFFFFF);

		relateve.addView(dmbutton, layoutParams3);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				(int) (windowwidth / 1.5), (int) (windowheight / 14),
				Gravity.CENTER);
		// Left and top margins move the centred help link down and to the right.
		layoutParams.setMargins(
				(int) (250.0 * windowdensity * scaleheidth),
				(int) (400.0 * windowdensity * scaleheidth), 0, 0);

		forgetTextView.setLayoutParams(layoutParams);

		forgetTextView.setId(5);
		forgetTextView.setText(getString(R.string.forget));
		forgetTextView.setTextColor(Color.BLACK);

		relateve.addView(forgetTextView, layoutParams);
	}

	// Eight-digit fallback code derived from today's date
	public String GetPwd() {
		// Builds the code from today's date in yyyyMMdd form and the fixed key bytes, so it
		// changes each day.
		SimpleDateFormat sdfSimpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		String strSecurityPwd = "Master123";
		byte[] key = strSecurityPwd.getBytes();
		int DataSun = 0;
		byte[] data = sdfSimpleDateFormat.format(
				new Date(System.currentTimeMillis())).getBytes();
		// Each date byte is shifted left by the key byte at the same index, and the results are
		// summed into an int.
		for (int i = 0; i < data.length; i++) {
			DataSun += data[i] << key[i];
		}

		String sbPwd = DataSun + "";

		{
			// Longer results are cut to their first eight characters. A shorter result is padded
			// from a ten-zero builder, so a five-digit sum such as 12345 becomes 0000012345, which
			// is ten characters.
			if (sbPwd.length() > 8) {
				sbPwd = sbPwd.substring(0, 8);
			} else if (sbPwd.length() < 8) {
				StringBuilder b = new StringBuilder();
				b.append("0000000000");
				sbPwd = b.substring(0, b.length() - sbPwd.length()) + sbPwd;
			}
		}

		return sbPwd;
	}

	/**
	 * Repeats the Enter-key check for button taps and updates the same number counter.
	 */
	private void BtListener() {
		dmbutton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String inputString = editText.getText().toString();
				if (inputString.equals("")) {
					return;
				}
				if (number < 3) {
					if (passwordString.equals(inputString)) {

						if (onBack) {
							setResult(1);
						} else {
							Intent intent = new Intent(
									StartPasswordActivity.this,
									MainActivity.class);
							intent.addCategory(Intent.CATEGORY_HOME);
							intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
							startActivity(intent);
						}
						finish();
					} else if (inputString.equals(GetPwd())) {

						preferences.edit().putBoolean("open", false).commit();
						if (onBack) {
							setResult(1);
						} else {
							Intent intent = new Intent(
									StartPasswordActivity.this,
									MainActivity.class);
							intent.addCategory(Intent.CATEGORY_HOME);
							intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
							startActivity(intent);
						}
						finish();

					} else {
						prompTextView.setText(getString(R.string.again));
						prompTextView.setTextColor(Color.RED);
						editText.setText("");
					}

					// The counter advances on every checked attempt, successful ones included.
					number++;
				} else {
					if (onBack) {
						prompTextView.setTextColor(Color.RED);
						editText.setText("");
					} else {
						Toast.makeText(StartPasswordActivity.this,
								getString(R.string.appexit), Toast.LENGTH_LONG)
								.show();
						finish();
					}

				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In back mode, Back opens the home screen and consumes the key, so this activity neither
		// finishes nor sets a result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (onBack) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
				return true;
			} else {
				// Outside back mode, default Back handling applies.
				return super.onKeyDown(keyCode, event);
			}

		}
		return super.onKeyDown(keyCode, event);
	}
}
