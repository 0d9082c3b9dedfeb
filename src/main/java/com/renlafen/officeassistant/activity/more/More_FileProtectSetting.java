/*
 * Lets the user turn on, change or remove the password that guards protected files. The password
 * is kept in the private "fileprotected" preferences under the keys "open" and "password", and
 * copied into AppState for other screens. onCreate reads those preferences and shows one row
 * (start) when protection is off, or two rows (change, delete) when it is on. Each tap opens an
 * AlertDialog whose positive button drives a small state machine held in the enterpwds, modifypwd
 * and enterString fields. DilDis and NotDilDis toggle the dialog's private showing flag, so a
 * button press can either close the dialog or keep it open for the next entry.
 */
package com.renlafen.officeassistant.activity.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.adapter.file_protectwifi_adapter;
import com.renlafen.officeassistant.adapter.more_discovery_apapter;
import com.renlafen.officeassistant.activity.fileexplorer.FileProtectCommon;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.DisplayMode;
import com.renlafen.officeassistant.config.ScreenOrientation;

import java.lang.reflect.Field;

/**
 * 更多中安全的设置界面
 */

public class More_FileProtectSetting extends Activity {

	/**
	 * Back button; it is recoloured in onResume along with the title bar.
	 */
	Button btnback;
	/** 功能列表项适配器 */
	more_discovery_apapter adapter;

	/**
	 * Sets the private mShowing field on the dialog's superclass back to true, so a following
	 * dismiss or cancel really closes the dialog. It must run before closing a dialog that
	 * NotDilDis kept open; reflection errors are only printed.
	 */
	protected void DilDis(DialogInterface dialog) {
		try {
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, Boolean.valueOf(true));
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the same mShowing field to false, so the dismiss the framework runs after a button
	 * click treats the dialog as already hidden and leaves it on screen. The flag stays false
	 * until DilDis resets it.
	 */
	protected void NotDilDis(DialogInterface dialog) {
		try {
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, Boolean.valueOf(false));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_fileprotected);
		// When AppState does not follow the orientation setting, portrait is forced. Otherwise the
		// stored choice maps to portrait, landscape or unspecified, and any other value keeps the
		// default.
		if (!AppState.followsOrientationSetting) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏  
		} else {
			if (AppState.screenOrientation == ScreenOrientation.Portrait) {//竖屏
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else if (AppState.screenOrientation == ScreenOrientation.LandSpace) {//横屏
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else if (AppState.screenOrientation == ScreenOrientation.Auto) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			}
		}
		// Row labels: one row to start protection, or two rows (change, delete) once a password
		// exists. The same arrays are swapped in later through adapter.updateTitle.
		final String[] startString = {getString(R.string.startsetpwd)};
		final String[] modeString = {getString(R.string.update_pass), getString(R.string.delete_pass)};
		final String[] wifiString = {getString(R.string.fileaccesswifi)};

		info1 = getSharedPreferences("fileprotected", MODE_PRIVATE);
		openpwd = info1.getBoolean("open", false);
		// A missing password reads as empty; only openpwd decides which rows show.
		password = info1.getString("password", "");
		
		if (openpwd) {
			adapter = new more_discovery_apapter(this,modeString);
		} else {
			adapter = new more_discovery_apapter(this,startString);
		}
		final CornerListView listViewModeName = (CornerListView) findViewById(R.id.list_protectedset);
		listViewModeName.setAdapter(adapter);
		More.Utility.setListViewHeightBasedOnChildren(listViewModeName);
		listViewModeName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Row positions mean different actions depending on openpwd. With a password, row
				// 0 changes it and row 1 deletes it; without one, any row starts setting a new
				// password.
				if (openpwd) {
					if (position == 0) {
						// Resets the change flow so each opening starts at the old-password step,
						// with no first entry held.
						modifypwd = true;
						enterpwds = false;
						enterString = "";
						final EditText inputpassword = new EditText(More_FileProtectSetting.this);
						alertDialog = new AlertDialog.Builder(More_FileProtectSetting.this)
								.setTitle(getString(R.string.pwdold))
								.setView(inputpassword)
								.setMessage(getString(R.string.select))
								.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										enterpwds = false;
										enterString = "";
										modifypwd = true;
										DilDis(dialog);
										alertDialog.dismiss();
									}
								})
								.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
									// Three steps share this button. While modifypwd is true, the
									// old password is checked. Then, with enterpwds false, the new
									// password is captured; with enterpwds true, it is compared to
									// that capture. For example, old "1234" matches and the title
									// switches to the new-password prompt; "abcd" is held in
									// enterString, and a second "abcd" saves it.
									public void onClick(DialogInterface dialog,
											int which) {
										String enterpwd = inputpassword.getText().toString();
										if (modifypwd) {
											if (enterpwd.equals(password)) {
												modifypwd = false;
												inputpassword.setText("");
												alertDialog.setTitle(getString(R.string.pwdnew));
												// Keeps the dialog open for the new password.
												NotDilDis(dialog);
											} else {
												// A wrong old password restores the flag so cancel
												// closes the dialog; the next tap on the row starts
												// over.
												DilDis(dialog);
												dialog.cancel();
												Toast.makeText(
														More_FileProtectSetting.this,
														getString(R.string.pwderror),Toast.LENGTH_LONG)
														.show();
											}
										} else if (enterpwds) {
												// Resets to the first step before closing, whether
												// or not the confirmation matches; a mismatch
												// discards the new entry and keeps the old password.
												enterpwds = false;
												modifypwd = true;
												DilDis(dialog);
												dialog.cancel();
												if (enterpwd.equals(enterString)) {
													Toast.makeText(
															More_FileProtectSetting.this,
															getString(R.string.pwdsuccess),Toast.LENGTH_LONG).show();
													password = enterString;
													openpwd = true;
													// Both keys are committed synchronously. The
													// in-memory password and AppState are also updated,
													// so the next check here and other screens see the
													// new value without reloading.
													info1.edit().putString("password", enterString).commit();
													info1.edit().putBoolean("open", true).commit();
													adapter.updateTitle(modeString);
													
													AppState.fileProtectionOn = true;
													AppState.password = enterString;
												} else {
													Toast.makeText(
															More_FileProtectSetting.this,
															getString(R.string.pwderror),Toast.LENGTH_LONG)
															.show();
												}
										} else {
											// An empty first entry is ignored and the dialog stays
											// open for another try.
											if (enterpwd.length()<=0) {
												NotDilDis(dialog);												
											} else{
												enterpwds = true;
												enterString = enterpwd;
												inputpassword.setText("");
												alertDialog.setMessage(getString(R.string.confirm));
												NotDilDis(dialog);
											}
											
										}
									}
								}).create();
						alertDialog.setCanceledOnTouchOutside(false);
						alertDialog.show();
					} else if (position == 1) {
						final EditText inputpassword = new EditText(More_FileProtectSetting.this);
						alertDialog = new AlertDialog.Builder(More_FileProtectSetting.this)
								.setTitle(getString(R.string.pin))
								.setView(inputpassword)
								.setNegativeButton(getString(R.string.cancel),	new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										DilDis(dialog);
										alertDialog.dismiss();
									}
								})
								.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Deleting needs the current password. On a match, the
										// preferences, list rows, list height, protected-file
										// records and AppState are all reset and
										// AppState.fileListChanged is raised. Either outcome
										// closes the dialog.
										String enterpwd = inputpassword.getText().toString();
										if (enterpwd.equals(password)) {
											info1.edit().putString("password", "").commit();
											info1.edit().putBoolean("open", false).commit();
											adapter.updateTitle(startString);
											More.Utility.setListViewHeightBasedOnChildren(listViewModeName);
											openpwd = false;
											FileProtectCommon.getSingleCommon().ClearProtectFIle();
											
											AppState.fileProtectionOn = false;;
											AppState.password="";
											AppState.fileListChanged = true;
											Toast.makeText(More_FileProtectSetting.this,
													getString(R.string.pwddel),Toast.LENGTH_LONG).show();
										} else {
											Toast.makeText(More_FileProtectSetting.this,
													getString(R.string.pwderror),Toast.LENGTH_LONG).show();
										}
										DilDis(dialog);
										alertDialog.dismiss();
									}
								}).create();
						alertDialog.setCanceledOnTouchOutside(false);
						alertDialog.show();
					}
				} else {
					// Setting a first password uses the same capture-and-confirm steps as the
					// change flow, without the old-password check.
					enterpwds = false;
					enterString = "";
					final EditText inputpassword = new EditText(
							More_FileProtectSetting.this);
					inputpassword.setFocusable(true);
					alertDialog = new AlertDialog.Builder(More_FileProtectSetting.this)
							.setTitle(getString(R.string.pin))
							.setView(inputpassword)
							.setMessage(getString(R.string.select))
							.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									enterpwds = false;
									enterString = "";
									DilDis(dialog);
									alertDialog.dismiss();
								}
							})
							.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									String enterpwd = inputpassword.getText().toString();
										// First press: a non-empty entry is held in enterString
										// and the message changes to the confirmation prompt.
										// Empty input keeps the dialog open unchanged.
										if (!enterpwds) {
											if (enterpwd.length() <= 0) {
												NotDilDis(dialog);
											} else {
												enterpwds = true;
												enterString = enterpwd;
												inputpassword.setText("");
												alertDialog.setMessage(getString(R.string.confirm));
												NotDilDis(dialog);
											}
										} else {
												// Second press: the dialog always closes. Only a
												// matching confirmation turns protection on; it also
												// sets AppState.protectedFilesUnlocked.
												enterpwds = false;
												DilDis(dialog);
												dialog.cancel();
												if (enterpwd.equals(enterString)) {
													Toast.makeText(More_FileProtectSetting.this,
																getString(R.string.pwdsuccess),Toast.LENGTH_LONG)
															.show();
													password = enterString;
													openpwd = true;
													info1.edit().putString("password", enterString).commit();
													info1.edit().putBoolean("open", true).commit();
													adapter.updateTitle(modeString);
													// The list grows from one row to two, so its fixed
													// height is recomputed.
													More.Utility.setListViewHeightBasedOnChildren(listViewModeName);
													AppState.fileProtectionOn = true;
													AppState.password = password;
													
													AppState.protectedFilesUnlocked = true;
												} else {
													Toast.makeText(
															More_FileProtectSetting.this,
															getString(R.string.pwderror),Toast.LENGTH_LONG)
															.show();
												}
										} 
								}
							}).create();
					alertDialog.setCanceledOnTouchOutside(false);
					alertDialog.show();
				}
			}
		});
		
		CornerListView listViewWIFIName = (CornerListView) findViewById(R.id.list_protectedwifi);
		listViewWIFIName.setAdapter(new file_protectwifi_adapter(this, wifiString));
		btnback = (Button) findViewById(R.id.protected_back);
	
		rltTitle = (RelativeLayout) findViewById(R.id.more_fileprotected_title);
		txtTitle = (TextView) findViewById(R.id.more_title_text);
		btnback.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
					// -1 is the value of Activity.RESULT_OK.
					setResult(-1);
					finish();
			}
		});

	}

	/**
	 * State shared by onCreate's listeners: the dialog on screen, whether protection is on, the
	 * two step flags of the entry flow, the first entry awaiting confirmation, and the stored
	 * password.
	 */
	AlertDialog alertDialog;
	boolean openpwd;
	boolean enterpwds = false;
	boolean modifypwd = true;
	String enterString = "";
	String password;
	SharedPreferences info1;

	@Override
	protected void onPause() {
		super.onPause();
		// Plays the slide-right animation when the screen is left.
		super.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
	}
	
	RelativeLayout rltTitle;
	TextView txtTitle;
	@Override
	public void onResume()
	{
		super.onResume();
		// System display mode uses the system top-bar colour with black text; any other mode uses
		// the "moreline" colour with white text.
		if(AppState.displayMode==DisplayMode.System){
			rltTitle.setBackgroundColor(getResources().getColor(R.color.system_file_top));
			txtTitle.setTextColor(Color.BLACK);
			btnback.setTextColor(Color.BLACK);
		}else{
			rltTitle.setBackgroundColor(getResources().getColor(R.color.moreline));
			txtTitle.setTextColor(Color.WHITE);
			btnback.setTextColor(Color.WHITE);
		}
	}
}
