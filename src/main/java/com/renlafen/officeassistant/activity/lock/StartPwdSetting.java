/*
 * Lets the user turn a start password on or off, change it, and choose between a numeric password
 * and a gesture. All of this is kept in the "startpassword" preferences under open, type (0
 * numeric, 1 gesture) and password. Turning on or off arrives as a "SAFETAG" broadcast, which is
 * registered only while the screen is resumed. setSecret records the wanted type and opens either
 * PatternActivity or askPassword's chain of dialogs. secretSaved writes the type, plus open when
 * turnOn is set, once a new secret is confirmed.
 */
package com.renlafen.officeassistant.activity.lock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.WSApplication;
import com.renlafen.officeassistant.activity.lock.pattern.DeletPattern;
import com.renlafen.officeassistant.activity.lock.pattern.ModifPattern;
import com.renlafen.officeassistant.activity.lock.pattern.PatternActivity;
import com.renlafen.officeassistant.adapter.more_safe_adapter;
import com.renlafen.officeassistant.adapter.more_startpwd_adapter;

/**
 * 启动密码设置：开关（SAFETAG广播）、修改密码、数字/手势类型；写"startpassword"的open、type、password
 */
public class StartPwdSetting extends Activity {

	/**
	 * Request codes for onActivityResult: REQUEST_PATTERN expects RESULT_OK from PatternActivity,
	 * and REQUEST_TURNOFF expects result code 1 from ModifPattern.
	 */
	static final int REQUEST_PATTERN = 1;
	static final int REQUEST_TURNOFF = 2;
	/**
	 * Steps of askPassword, which also index its title array. The two current-password steps come
	 * first so that the test step <= STEP_CHANGE picks them both.
	 */
	static final int STEP_TURNOFF = 0;
	static final int STEP_CHANGE = 1;
	static final int STEP_NEW = 2;
	static final int STEP_AGAIN = 3;

	SharedPreferences preferences;
	more_safe_adapter safeAdapter;
	more_startpwd_adapter typeAdapter;
	/** The new password or gesture also turns the start password on. */
	boolean turnOn;
	/**
	 * The type chosen by the last setSecret call. secretSaved stores it only after the new secret
	 * is confirmed, so a cancelled pattern screen or dialog leaves the stored type unchanged.
	 */
	int newType;

	BroadcastReceiver safeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Extra type 1 sets a new secret of the stored type and turns the password on.
			// Otherwise turning off checks the gesture, but only if a gesture is the type and a
			// pattern file has content; in every other case it checks the numeric password.
			if (intent.getIntExtra("type", 0) == 1) {
				turnOn = true;
				setSecret(preferences.getInt("type", 0));
			} else if (preferences.getInt("type", 0) == 1
					&& WSApplication.getInstance().getLockPatternUtils().savedPatternExists()) {
				startActivityForResult(new Intent(StartPwdSetting.this, ModifPattern.class), REQUEST_TURNOFF);
			} else {
				askPassword(STEP_TURNOFF, null);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.startpwd_setting);
		preferences = getSharedPreferences("startpassword", MODE_PRIVATE);

		ListView safeList = (ListView) findViewById(R.id.list_startpwd);
		safeAdapter = new more_safe_adapter(this, new String[] { getString(R.string.startpwd_title),
				getString(R.string.update_pass) }, preferences.getBoolean("open", false),
				preferences.getString("password", ""), preferences.getInt("type", 0));
		safeList.setAdapter(safeAdapter);
		safeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only row 1, the change-password entry, is handled here.
				if (position != 1) {
					return;
				}
				// Changing the secret keeps the on/off state as it is, because secretSaved writes
				// open only when turnOn is set.
				turnOn = false;
				int type = preferences.getInt("type", 0);
				if (type == 1 && WSApplication.getInstance().getLockPatternUtils().savedPatternExists()) {
					// 校验旧手势后删除，再画新手势
					startActivity(new Intent(StartPwdSetting.this, DeletPattern.class));
				} else if (type == 0 && preferences.getString("password", "").length() > 0) {
					askPassword(STEP_CHANGE, null);
				} else {
					setSecret(type);
				}
			}
		});

		ListView typeList = (ListView) findViewById(R.id.list_pwdtype);
		typeAdapter = new more_startpwd_adapter(this, new String[] { getString(R.string.startpwd_number),
				getString(R.string.startpwd_gesture) }, preferences.getInt("type", 0));
		typeList.setAdapter(typeAdapter);
		typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// While the start password is on, a new type needs its own password first.
				if (preferences.getBoolean("open", false)) {
					turnOn = true;
					setSecret(position);
				} else {
					// While the password is off, the type is stored at once without a secret. That
					// type's secret is set later, when the password is turned on or changed.
					preferences.edit().putInt("type", position).commit();
					typeAdapter.updateSl(position);
				}
			}
		});

		findViewById(R.id.startpwd_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The receiver is paired with the unregister in onPause, so broadcasts act only while this
		// screen is in front. The adapters are reloaded from the preferences each time the screen
		// comes back from the gesture screens.
		registerReceiver(safeReceiver, new IntentFilter("SAFETAG"));
		safeAdapter.updateOpen(preferences.getBoolean("open", false));
		typeAdapter.updateSl(preferences.getInt("type", 0));
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(safeReceiver);
	}

	void setSecret(int type) {
		newType = type;
		if (type == 1) {
			startActivityForResult(new Intent(this, PatternActivity.class), REQUEST_PATTERN);
		} else {
			askPassword(STEP_NEW, null);
		}
	}

	void secretSaved() {
		SharedPreferences.Editor editor = preferences.edit().putInt("type", newType);
		if (turnOn) {
			editor.putBoolean("open", true);
		}
		editor.commit();
		Toast.makeText(this, R.string.pwdsuccess, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Here only the type and open flag are stored; PatternActivity has already written the
		// pattern itself.
		if (requestCode == REQUEST_PATTERN && resultCode == RESULT_OK) {
			secretSaved();
		} else if (requestCode == REQUEST_TURNOFF && resultCode == 1) {
			preferences.edit().putBoolean("open", false).commit();
		}
	}

	/**
	 * The numeric password dialogs: the current one (to turn off or to change), then the new one
	 * twice.
	 */
	void askPassword(final int step, final String first) {
		final EditText edit = new EditText(this);
		edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// Titles are ordered by the STEP_ constants, and both current-password steps share one
		// title.
		int[] titles = { R.string.pwdold, R.string.pwdold, R.string.pwdnew, R.string.confirm };
		new AlertDialog.Builder(this).setTitle(titles[step]).setView(edit)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String input = edit.getText().toString();
						// For the two current-password steps, a wrong entry only shows an error
						// and ends the flow. An empty entry matches when no password is stored.
						if (step <= STEP_CHANGE && !input.equals(preferences.getString("password", ""))) {
							Toast.makeText(StartPwdSetting.this, R.string.pwderror, Toast.LENGTH_SHORT).show();
						} else if (step == STEP_TURNOFF) {
							preferences.edit().putBoolean("open", false).commit();
							safeAdapter.updateOpen(false);
						} else if (step == STEP_CHANGE) {
							setSecret(0);
						} else if (step == STEP_NEW) {
							// An empty new password is dropped without a message, and nothing is
							// saved.
							if (input.length() > 0) {
								askPassword(STEP_AGAIN, input);
							}
						} else if (input.equals(first)) {
							preferences.edit().putString("password", input).commit();
							secretSaved();
							safeAdapter.updateOpen(preferences.getBoolean("open", false));
							typeAdapter.updateSl(newType);
						} else {
							Toast.makeText(StartPwdSetting.this, R.string.startpwd_nomatch, Toast.LENGTH_SHORT).show();
						}
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}
}
