/*
 * Builds the More tab from two lists. The settings list has six fixed rows. A click on row 0 or 1
 * opens a screen, row 2 starts FirstDay for a result, and rows 3 to 5 call choose. choose saves
 * the pick to the "themskin" preferences, updates the matching AppState field and refreshes
 * settingAdapter. The tool list is filled through addRow, whose two parallel lists map a clicked
 * position to the screen to open, while onActivityResult and onResume push changes back into the
 * adapter and the title bar.
 */
package com.renlafen.officeassistant.activity.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.MainActivity;
import com.renlafen.officeassistant.activity.lock.StartPwdSetting;
import com.renlafen.officeassistant.adapter.more_discovery_apapter;
import com.renlafen.officeassistant.bean.FirstDayBean;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.DisplayMode;
import com.renlafen.officeassistant.config.ScreenOrientation;

import java.util.ArrayList;
import java.util.List;

/**
 * The More tab: the settings, with the current value of each, and the rows that open the other
 * screens.
 */
public class More_Discovery extends Activity {

	/**
	 * Pairs the startActivityForResult call for FirstDay with the check in onActivityResult.
	 */
	static final int REQUEST_FIRSTDAY = 2;
	/**
	 * The index saved under "recorderstyle" picks the extension here; these strings are also the
	 * dialog items, so for example choice 2 gives ".m4a".
	 */
	static final String[] RECORDER_STYLES = { ".amr", ".wav", ".m4a" };
	/** Requested orientation for each ScreenOrientation, in its order. */
	static final int[] ORIENTATIONS = { ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
			ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE };

	RelativeLayout rltTitle;
	TextView txtTitle;
	TiXingAdapter settingAdapter;
	/**
	 * toolTitles and toolScreens are filled together by addRow, so index i of each belongs to the
	 * same row; the tool list click relies on this.
	 */
	List<String> toolTitles = new ArrayList<String>();
	List<Class<?>> toolScreens = new ArrayList<Class<?>>();

	/** Adds a row to the tool list that opens screen. */
	void addRow(int title, Class<?> screen) {
		toolTitles.add(getString(title));
		toolScreens.add(screen);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_discovery);
		rltTitle = (RelativeLayout) findViewById(R.id.more_discovery_title);
		txtTitle = (TextView) findViewById(R.id.more_title_text);

		// Rows 0 and 1 open screens; rows 2 to 5 show their values (TiXingAdapter).
		String[] settings = { getString(R.string.filesetting), getString(R.string.notifycenter),
				getString(R.string.firstday), getString(R.string.recorderformat),
				getString(R.string.skinstyle), getString(R.string.displaymode) };
		FirstDayBean firstBean = new FirstDayBean();
		// Reads the stored first day of the week, 0 when none has been saved yet, so the adapter
		// can show it.
		firstBean.setIsCheck(getSharedPreferences("cal_first", MODE_PRIVATE).getInt("calfirst", 0));
		settingAdapter = new TiXingAdapter(this, settings, firstBean);
		CornerListView settingList = (CornerListView) findViewById(R.id.list_settings);
		settingList.setAdapter(settingAdapter);
		settingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions follow the order of the settings array above; reordering one means
				// reordering the other.
				if (position == 0) {
					startActivity(new Intent(More_Discovery.this, More_FileSetting.class));
				} else if (position == 1) {
					startActivity(new Intent(More_Discovery.this, More_NotifyCenter.class));
				} else if (position == 2) {
					Intent intent = new Intent(More_Discovery.this, FirstDay.class);
					// Passes the stored day so FirstDay can start on it.
					intent.putExtra("firstday", getSharedPreferences("cal_first", MODE_PRIVATE)
							.getInt("calfirst", 0));
					startActivityForResult(intent, REQUEST_FIRSTDAY);
				} else if (position == 3) {
					// AppState.recordState is the checked item, so it must lie between 0 and 2.
					choose(R.string.recorderformat, RECORDER_STYLES, AppState.recordState,
							"recorderstyle");
				} else if (position == 4) {
					// The item order must match DisplayMode's constant order, because choose turns
					// the picked index back into DisplayMode.values()[which].
					choose(R.string.skinstyle, new String[] { getString(R.string.standard),
							getString(R.string.system), getString(R.string.simple) },
							AppState.displayMode.ordinal(), "skin");
				} else if (position == 5) {
					// The same rule holds for ScreenOrientation, whose order also indexes
					// ORIENTATIONS.
					choose(R.string.displaymode, new String[] { getString(R.string.screenauto),
							getString(R.string.screenportrait),
							getString(R.string.screenlandspace) },
							AppState.screenOrientation.ordinal(), "screen");
				}
			}
		});
		// Runs after setAdapter, since the height is taken from the adapter's rows.
		More.Utility.setListViewHeightBasedOnChildren(settingList);

		// The call order here is the order in which rows appear and are indexed on click.
		addRow(R.string.fileprotect, More_FileProtectSetting.class);
		addRow(R.string.startpwd_title, StartPwdSetting.class);
		addRow(R.string.systemoptimize, SystemOptimize.class);
		addRow(R.string.appcenter, AppCenter.class);
		addRow(R.string.icloud_title, IcloudBackUp.class);
		addRow(R.string.weibo_guanzhu, Sinaweibo.class);
		addRow(R.string.Forget, More_PwdHelp.class);
		CornerListView toolList = (CornerListView) findViewById(R.id.list_tools);
		toolList.setAdapter(new more_discovery_apapter(this,
				toolTitles.toArray(new String[toolTitles.size()])));
		toolList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// For example, position 0 opens More_FileProtectSetting and position 6 opens
				// More_PwdHelp.
				startActivity(new Intent(More_Discovery.this, toolScreens.get(position)));
			}
		});
		More.Utility.setListViewHeightBasedOnChildren(toolList);
	}

	/**
	 * Asks for one of items and saves the choice under key of the "themskin" settings, which the
	 * main screen reads at start.
	 */
	void choose(int title, String[] items, int checked, final String key) {
		// Inside the tab host a dialog needs the host's window.
		Activity owner = getParent() != null ? getParent() : this;
		// The dialog has no OK button: a tap on an item saves at once and closes it.
		new AlertDialog.Builder(owner).setTitle(title)
				.setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The preference is written before AppState changes, so the stored and
						// in-memory values agree after each tap.
						getSharedPreferences("themskin", MODE_PRIVATE).edit().putInt(key, which)
								.commit();
						// Only "recorderstyle", "skin" and "screen" are passed in; any other key
						// would fall to the orientation branch.
						if (key.equals("recorderstyle")) {
							AppState.recordState = which;
							AppState.recordExtension = RECORDER_STYLES[which];
						} else if (key.equals("skin")) {
							AppState.displayMode = DisplayMode.values()[which];
							showStyle();
							// Hands the new mode to MainActivity.ChangeStyle as well; this
							// screen's title bar was recoloured just before.
							MainActivity.ChangeStyle(AppState.displayMode, false);
						} else {
							AppState.screenOrientation = ScreenOrientation.values()[which];
							// When followsOrientationSetting is false the choice is only stored;
							// otherwise it applies at once, e.g. which 2 requests
							// SCREEN_ORIENTATION_LANDSCAPE.
							if (AppState.followsOrientationSetting) {
								setRequestedOrientation(ORIENTATIONS[which]);
							}
						}
						// Redraws the rows so the shown value matches the new choice.
						settingAdapter.notifyDataSetChanged();
						dialog.dismiss();
					}
				}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// FirstDay answers 4 with the chosen day
		if (requestCode == REQUEST_FIRSTDAY && resultCode == 4 && data != null) {
			// A result without "first" sets day 0.
			settingAdapter.updateFirstDay(data.getIntExtra("first", 0));
		}
	}

	/** Colours the title bar for the skin. */
	void showStyle() {
		// Only the System skin gets the system_file_top colour with black text; the others use
		// moreline with white text.
		if (AppState.displayMode == DisplayMode.System) {
			rltTitle.setBackgroundColor(getResources().getColor(R.color.system_file_top));
			txtTitle.setTextColor(Color.BLACK);
		} else {
			rltTitle.setBackgroundColor(getResources().getColor(R.color.moreline));
			txtTitle.setTextColor(Color.WHITE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reapplied on every return, so a skin or value changed on another screen shows here.
		showStyle();
		settingAdapter.notifyDataSetChanged();
	}
}
