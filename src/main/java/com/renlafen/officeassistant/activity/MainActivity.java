/*
 * Hosts the app's five main screens as tabs driven by a bottom radio bar, and owns a shared bottom
 * menu for file selection, copy and move that other screens control through static methods.
 * onCreate builds the tabs, looks up the views into static fields and starts a home-key watcher.
 * The static methods (SelectSate, OpenMenu, OpenCopyLayout, CopySate, UpdateCopySate, ChangeStyle)
 * then read and change those views, so they work only after onCreate has run. Menu clicks go out
 * as one broadcast with an int "type" extra. onResume reloads skin, recording and orientation
 * settings from preferences, and after a pause it reports device info on a background thread.
 */
package com.renlafen.officeassistant.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.talmetec.agent.Agent;
import com.dropbox.client2.SystemUtil;
import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.fileexplorer.FileExplorer;
import com.renlafen.officeassistant.activity.lock.pattern.UnlockGesturePasswordActivity;
import com.renlafen.officeassistant.activity.more.More_Discovery;
import com.renlafen.officeassistant.activity.notes.Notes;
import com.renlafen.officeassistant.activity.recorder.Recorder;
import com.renlafen.officeassistant.activity.remind.Remind;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.DeviceInfoReporter;
import com.renlafen.officeassistant.config.DisplayMode;
import com.renlafen.officeassistant.config.ScreenOrientation;
import com.renlafen.officeassistant.config.StoragePaths;
import com.renlafen.officeassistant.receiver.HomeKeyListener;
import com.renlafen.officeassistant.receiver.HomeKeyWatcher;

import java.util.Locale;

/**
 * 该activity里面控制者底部和上部的一些点击事件的操作处理
 */
public class MainActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	/**
	 * Static so the tab switches in onCheckedChanged reach the same host that onCreate filled;
	 * tabs are selected by tag, never by index.
	 */
	private static TabHost tabHost;

	/**
	 * Bottom tab bar. Its check changes drive tab switching, and ChangeStyle recolors it.
	 */
	private static RadioGroup group;
	private static RadioButton radio_file;// 文件的按钮
	private static RadioButton radio_notes;// 笔记的按钮
	private static RadioButton radio_remind;// 提醒的按钮（备忘录的按钮）
	private static RadioButton radio_meeting;// 录音的按钮
	private static RadioButton radio_more;// 更多的按钮

	/**
	 * Shown or hidden only by OpenMenu; its click listener is this activity.
	 */
	public static RelativeLayout menuRelativeLayout;// 底部的relativelayout，包含编辑模式、复制模式

	/**
	 * Action of every broadcast sent from onClick; receivers tell the buttons apart by the int
	 * "type" extra.
	 */
	public static String ACTIONSTRING = "com.renlafen.office.activity.mainactivity";

	/**
	 * Sent from onConfigurationChanged to the tab recorded in select: 1 gives ACTIONNOTE, 2
	 * ACTIONREMIND, 3 ACTIONRECORDER.
	 */
	public static String ACTIONNOTE = "com.renlafen.office.activity.notes";
	public static String ACTIONREMIND = "com.renlafen.office.activity.remind";
	public static String ACTIONRECORDER = "com.renlafen.office.activity.recorder";
	/**
	 * Each tag is used both as the TabSpec tag and as its indicator text, so setCurrentTabByTag in
	 * onCheckedChanged must use these same strings.
	 */
	public String TAB_FILE = "tabfile";
	public String TAB_NOTES = "tabnotes";
	public String TAB_REMIND = "tabremind";
	public String TAB_RECORDER = "tabrecorder";
	public String TAB_MORE = "tabmore";

	/**
	 * 管理home键的HomeKeyWatcher的对象
	 */
	HomeKeyWatcher mHomeWatcher;

	/**
	 * Set in onPause and cleared in onResume, so the report thread in onResume runs only on a
	 * resume that follows a pause, never on the first resume after onCreate.
	 */
	boolean onpase = false;

	/**
	 * 文件选择的数量
	 */
	static TextView fileSelectCout;
	/**
	 * Set to this activity in onCreate; every static method gets its strings, colors and drawables
	 * through it, and it is null before the first onCreate.
	 */
	static Context content;// 该MainActivity的一个context
	/*
	 * this method changes the skin style (background colors, text
	 * appearance and the more button image) of the bottom tab bar
	 */
	public static void ChangeStyle(DisplayMode displayMode, boolean changeMoreImage) {
		// Standard and System apply the same color and text style; Simple uses simple_botton and
		// the "_1" More icon. The More icon changes only when changeMoreImage is false, and
		// onResume passes true, so it keeps the icon that onCheckedChanged chose.
		switch (displayMode) {
		case Standard:
			group.setBackgroundColor(content.getResources().getColor(R.color.system_bottom));
			if (!changeMoreImage) {
				radio_more.setCompoundDrawablesWithIntrinsicBounds(null, content.getResources().getDrawable(R.drawable.icon_more_blue), null, null);
			}
			radio_file.setBackgroundColor(content.getResources().getColor(R.color.system_bottom));
			radio_notes.setBackgroundColor(content.getResources().getColor(R.color.system_bottom));
			radio_remind.setBackgroundColor(content.getResources().getColor(R.color.system_bottom));
			radio_meeting.setBackgroundColor(content.getResources().getColor(R.color.system_bottom));
			radio_more.setBackgroundColor(content.getResources().getColor(R.color.system_bottom));
			radio_file.setTextAppearance(content, R.style.main_tab_bottom);
			radio_notes.setTextAppearance(content, R.style.main_tab_bottom);
			radio_remind.setTextAppearance(content, R.style.main_tab_bottom);
			radio_meeting.setTextAppearance(content, R.style.main_tab_bottom);
			radio_more.setTextAppearance(content, R.style.main_tab_bottom);
			break;
		case System:
			group.setBackgroundColor(content.getResources().getColor(R.color.system_bottom));
			if (!changeMoreImage) {
				radio_more.setCompoundDrawablesWithIntrinsicBounds(null, content.getResources().getDrawable(R.drawable.icon_more_blue), null, null);
			}
			radio_file.setBackgroundColor(content.getResources().getColor(R.color.system_bottom));
			radio_notes.setBackgroundColor(content.getResources().getColor(R.color.system_bottom));
			radio_remind.setBackgroundColor(content.getResources().getColor(R.color.system_bottom));
			radio_meeting.setBackgroundColor(content.getResources().getColor(R.color.system_bottom));
			radio_more.setBackgroundColor(content.getResources().getColor(R.color.system_bottom));
			radio_file.setTextAppearance(content, R.style.main_tab_bottom);
			radio_notes.setTextAppearance(content, R.style.main_tab_bottom);
			radio_remind.setTextAppearance(content, R.style.main_tab_bottom);
			radio_meeting.setTextAppearance(content, R.style.main_tab_bottom);
			radio_more.setTextAppearance(content, R.style.main_tab_bottom);
			break;
		case Simple:
			group.setBackgroundColor(content.getResources().getColor(R.color.simple_botton));
			if (!changeMoreImage) {
				radio_more.setCompoundDrawablesWithIntrinsicBounds(null, content.getResources().getDrawable(R.drawable.icon_more_blue_1), null, null);
			}
			radio_file.setBackgroundColor(content.getResources().getColor(R.color.simple_botton));
			radio_notes.setBackgroundColor(content.getResources().getColor(R.color.simple_botton));
			radio_remind.setBackgroundColor(content.getResources().getColor(R.color.simple_botton));
			radio_meeting.setBackgroundColor(content.getResources().getColor(R.color.simple_botton));
			radio_more.setBackgroundColor(content.getResources().getColor(R.color.simple_botton));
			radio_file.setTextAppearance(content, R.style.main_tab_bottom_simple);
			radio_notes.setTextAppearance(content, R.style.main_tab_bottom_simple);
			radio_remind.setTextAppearance(content, R.style.main_tab_bottom_simple);
			radio_meeting.setTextAppearance(content, R.style.main_tab_bottom_simple);
			radio_more.setTextAppearance(content, R.style.main_tab_bottom_simple);

			break;
		}
		// For any country other than CN or TW (for example US), the five tab labels are shrunk to
		// 8 after the style is applied, so this size wins over the style's size.
		if (!Locale.getDefault().getCountry().equals("CN") && !Locale.getDefault().getCountry().equals("TW")) {
			radio_file.setTextSize(8f);
			radio_notes.setTextSize(8f);
			radio_remind.setTextSize(8f);
			radio_meeting.setTextSize(8f);
			radio_more.setTextSize(8f);
		}
	}

	/**
	 * 这个是该activity启动的第一次调用，赋初值操作
	 * 
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.tabbar);

		// Must be assigned before the static helpers can be called, because they all resolve
		// resources through content.
		content = this;
		/**
		 * 整个手机屏幕的width
		 */
		int width = getWindowManager().getDefaultDisplay().getWidth();
		group = (RadioGroup) this.findViewById(R.id.main_radio);
		// From here on, every check change in the bar is routed to onCheckedChanged.
		group.setOnCheckedChangeListener(this);
		radio_file = (RadioButton) findViewById(R.id.radio_file);
		radio_notes = (RadioButton) findViewById(R.id.radio_notes);
		radio_remind = (RadioButton) findViewById(R.id.radio_remind);
		radio_meeting = (RadioButton) findViewById(R.id.radio_meeting);
		radio_more = (RadioButton) findViewById(R.id.radio_more);

		tabHost = getTabHost();
		// Each tab hosts its screen's activity through an Intent. The file tab is added first, so
		// it is the tab shown when the host starts.
		TabSpec tab_file = tabHost.newTabSpec(TAB_FILE);

		TabSpec tab_notes = tabHost.newTabSpec(TAB_NOTES);

		TabSpec tab_remind = tabHost.newTabSpec(TAB_REMIND);

		TabSpec tab_meeting = tabHost.newTabSpec(TAB_RECORDER);

		TabSpec tab_more = tabHost.newTabSpec(TAB_MORE);

		tab_file.setIndicator(TAB_FILE).setContent(new Intent(this, FileExplorer.class));
		tab_notes.setIndicator(TAB_NOTES).setContent(new Intent(this, Notes.class));

		tab_remind.setIndicator(TAB_REMIND).setContent(new Intent(this, Remind.class));
		tab_meeting.setIndicator(TAB_RECORDER).setContent(new Intent(this, Recorder.class));
		tab_more.setIndicator(TAB_MORE).setContent(new Intent(this, More_Discovery.class));

		tabHost.addTab(tab_file);
		tabHost.addTab(tab_notes);

		tabHost.addTab(tab_remind);
		tabHost.addTab(tab_meeting);

		tabHost.addTab(tab_more);

		// The file tab starts out current, so its icon starts highlighted: the "_1" variant in
		// Simple mode, otherwise the standard blue one.
		if (AppState.displayMode == DisplayMode.Simple) {
			radio_file.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_file_manager_blue_1), null, null);

		} else {
			radio_file.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_file_manager_blue), null, null);

		}

		menuRelativeLayout = (RelativeLayout) findViewById(R.id.file_select_bottom);
		menuRelativeLayout.setOnClickListener(this);
		controlRelativeLayout = (RelativeLayout) findViewById(R.id.file_edit_layout);
		copyRelativeLayout = (RelativeLayout) findViewById(R.id.copy_layout);
		fileSelectCout = (TextView) findViewById(R.id.file_select_itemcount);

		TextView txtSelectAllView = (TextView) findViewById(R.id.file_select_all);
		txtSelectAllView.setOnClickListener(this);

		TextView txtDeleteView = (TextView) findViewById(R.id.file_delete_all);
		txtDeleteView.setOnClickListener(this);

		txtPaseView = (TextView) findViewById(R.id.file_move);
		txtPaseView.setOnClickListener(this);

		txtCopyView = (TextView) findViewById(R.id.file_copy);
		txtCopyView.setOnClickListener(this);

		txtLockView = (TextView) findViewById(R.id.file_lock);
		txtLockView.setOnClickListener(this);
		txtUnlockView = (TextView) findViewById(R.id.file_unlock);
		txtUnlockView.setOnClickListener(this);

		// Copy, move, lock and unlock start disabled and gray; SelectSate enables them once at
		// least one item is selected.
		txtCopyView.setClickable(false);
		txtCopyView.setTextColor(Color.GRAY);
		txtPaseView.setClickable(false);
		txtPaseView.setTextColor(Color.GRAY);
		txtLockView.setClickable(false);
		txtLockView.setTextColor(Color.GRAY);
		txtUnlockView.setClickable(false);
		txtUnlockView.setTextColor(Color.GRAY);
		txtnew_textView = (TextView) findViewById(R.id.create_new_text);
		txtnew_textView.setOnClickListener(this);

		TextView txtnew_floderView = (TextView) findViewById(R.id.create_floder);
		txtnew_floderView.setOnClickListener(this);

		reNameView = (TextView) findViewById(R.id.rename);
		reNameView.setOnClickListener(this);
		zipView = (TextView) findViewById(R.id.zip);
		zipView.setOnClickListener(this);

		View deleteView = findViewById(R.id.lajitong_gray);
		deleteView.setOnClickListener(this);
		Button emailButton = (Button) findViewById(R.id.email);
		emailButton.setOnClickListener(this);

		fileCopyItem = (TextView) findViewById(R.id.copy_item);
		fileFromPath = (TextView) findViewById(R.id.from_path);
		fileToPath = (TextView) findViewById(R.id.to_path);

		View txtnew_floderView1 = findViewById(R.id.create_floder1);
		txtnew_floderView1.setOnClickListener(this);

		txtCopyFile = (TextView) findViewById(R.id.create_copy1);
		txtCopyFile.setOnClickListener(this);

		// Cached statically for CopySate and SelectSate, which pick the label wording by CN/TW
		// versus other countries.
		country = Locale.getDefault().getCountry();
		// Widths above 720 keep the layout's sizes. At 720 or less, CN/TW get 15 and other
		// countries get 14, lowered to 13 when the width is 480 or less. For example, a 480-wide
		// screen with a US locale first sets 14 and then 13.
		if (width <= 720) {
			if (country.equals("CN") || country.equals("TW")) {
				txtSelectAllView.setTextSize(15);
				txtDeleteView.setTextSize(15);
				txtLockView.setTextSize(15);
				txtUnlockView.setTextSize(15);
				txtnew_textView.setTextSize(15);
				txtnew_floderView.setTextSize(15);
				reNameView.setTextSize(15);
				zipView.setTextSize(15);
			} else {
				txtSelectAllView.setTextSize(14);
				txtDeleteView.setTextSize(14);
				txtLockView.setTextSize(14);
				txtUnlockView.setTextSize(14);
				txtnew_textView.setTextSize(14);
				txtnew_floderView.setTextSize(14);
				reNameView.setTextSize(14);
				zipView.setTextSize(14);
				if (width <= 480) {
					txtSelectAllView.setTextSize(13);
					txtDeleteView.setTextSize(13);
					txtLockView.setTextSize(13);
					txtUnlockView.setTextSize(13);
					txtnew_textView.setTextSize(13);
					txtnew_floderView.setTextSize(13);
					reNameView.setTextSize(13);
					zipView.setTextSize(13);
				}
			}
		}
		
		// On a home-key press this clears AppState.protectedFilesUnlocked and, if a start password
		// is enabled, asks for the password again.
		mHomeWatcher = new HomeKeyWatcher(this);
		mHomeWatcher.setOnHomePressedListener(new HomeKeyListener() {

			@Override
			public void onHomePressed() {
				Log.e("", "onHomePressed");
				/**
				 * 设置当前的程序没有在进行导入数据导出数据
				 */
				AppState.protectedFilesUnlocked = false;

				// If "open" is missing, it defaults to false and nothing is shown. Type 1 uses the
				// gesture screen only when a pattern is saved; any other case falls back to the
				// text password screen. Request code 11 is the one checked in onActivityResult.
				SharedPreferences sp = getSharedPreferences("startpassword", Context.MODE_PRIVATE);
				if (sp.getBoolean("open", false)) {
					Intent intent;
					if (sp.getInt("type", 0) == 1 && WSApplication.getInstance().getLockPatternUtils().savedPatternExists()) {
						intent = new Intent(MainActivity.this, UnlockGesturePasswordActivity.class);
					} else {
						intent = new Intent(MainActivity.this, StartPasswordActivity.class);
					}
					intent.putExtra("back", true);
					startActivityForResult(intent, 11);
				}
			}

			@Override
			public void onHomeLongPressed() {
				Log.e("", "onHomeLongPressed");
			}
		});
		// Paired with stopWatch in onDestroy, so the watcher lives exactly as long as this
		// activity.
		mHomeWatcher.startWatch();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("", "onDestory");
		mHomeWatcher.stopWatch();
	}

	/**
	 * The edit-button panel and the paste panel inside menuRelativeLayout; the two are swapped by
	 * OpenMenu, OpenCopyLayout and CopySate.
	 */
	static RelativeLayout controlRelativeLayout;// 文件管理按钮的layout
	static TextView txtCopyFile, fileCopyItem, fileFromPath, fileToPath;// 文件粘贴按钮
	static RelativeLayout copyRelativeLayout;// 文件粘贴按钮的layout

	/*
	 * this method copy
	 * parameter:
	 * data copy file numbers
	 * form  copy form which  path
	 * to     copy file to which path
	 */
	public static void CopySate(int data, String from, String to) {
		// Switches to the paste panel. The label wording comes from movefile, which OpenCopyLayout
		// sets, so OpenCopyLayout has to run first for a move to read as a cut. For example,
		// data=3 while moving, with a non-CN locale, gives cutselect + "3" + itemselect. The paste
		// button is enabled only when from and to differ; the comparison uses from.equals, so a
		// null from throws.
		controlRelativeLayout.setVisibility(View.GONE);
		copyRelativeLayout.setVisibility(View.VISIBLE);
		if (movefile) {
			if (country.equals("CN") || country.equals("TW")) {
				fileCopyItem.setText(content.getString(R.string.cutselect) + data + content.getString(R.string.file_count));
			} else {
				fileCopyItem.setText(content.getString(R.string.cutselect) + data + content.getString(R.string.itemselect));
			}
		} else {
			if (country.equals("CN") || country.equals("TW")) {
				fileCopyItem.setText(content.getString(R.string.copyselect) + data + content.getString(R.string.file_count));
			} else {
				fileCopyItem.setText(content.getString(R.string.copyselect) + data + content.getString(R.string.itemselect));
			}
		}

		// The "to" text is set here and set again with the same value in both branches below.
		fileFromPath.setText(from);
		fileToPath.setText(to);
		if (from.equals(to)) {
			txtCopyFile.setClickable(false);
			txtCopyFile.setTextColor(Color.GRAY);
			fileToPath.setText(to);
		} else {
			txtCopyFile.setClickable(true);
			txtCopyFile.setTextColor(Color.BLACK);
			fileToPath.setText(to);
		}

	}
	
	/**
	 * Re-applies CopySate's enable rule when only the destination changes, leaving the count label
	 * and the copy/move wording as they are. For example, from "/a" and to "/a" gives a gray,
	 * unclickable paste button.
	 */
	public static void UpdateCopySate(String from, String to) {
		if (from.equals(to)) {
			txtCopyFile.setClickable(false);
			txtCopyFile.setTextColor(Color.GRAY);
			fileToPath.setText(to);
		} else {
			txtCopyFile.setClickable(true);
			txtCopyFile.setTextColor(Color.BLACK);
			fileToPath.setText(to);
		}
	}
	
	static TextView reNameView, zipView;

	/**
	 * 设置editbutton的可用和不可用，如选择了1个就可以重命名
	 * 
	 * @param data
	 *            选择几个
	 * @param b
	 *            是否可以解锁
	 * @param c
	 *            是否可以加锁
	 */
	public static void SelectSate(int data, boolean b, boolean c) {
		// Zero or a negative count resets the label to noselect and grays every edit button. For a
		// positive count, copy, move and zip are enabled. Rename is enabled only for exactly one
		// item. Lock follows c and unlock follows b. For example, data=2 with a US locale shows "2
		// " + itemselects, and rename stays gray.
		if (data > 0) {
			if (country.equals("CN") || country.equals("TW")) {
				fileSelectCout.setText(content.getString(R.string.itemselect) + data + content.getString(R.string.file_count));
			} else {
				if (data > 1) {
					fileSelectCout.setText(data + " " + content.getString(R.string.itemselects));
				} else {
					fileSelectCout.setText(data + " " + content.getString(R.string.itemselect));
				}
			}

			txtCopyView.setClickable(true);
			txtCopyView.setTextColor(Color.BLACK);
			txtPaseView.setClickable(true);
			txtPaseView.setTextColor(Color.BLACK);

			if (data == 1) {
				reNameView.setTextColor(Color.BLACK);
				reNameView.setEnabled(true);
			} else {
				reNameView.setTextColor(Color.GRAY);
				reNameView.setEnabled(false);
			}
			zipView.setTextColor(Color.BLACK);
			zipView.setEnabled(true);
			if (c) {
				txtLockView.setClickable(true);
				txtLockView.setTextColor(Color.BLACK);
			} else {
				txtLockView.setClickable(false);
				txtLockView.setTextColor(Color.GRAY);
			}

			if (b) {
				txtUnlockView.setClickable(true);
				txtUnlockView.setTextColor(Color.BLACK);
			} else {
				txtUnlockView.setClickable(false);
				txtUnlockView.setTextColor(Color.GRAY);
			}

		} else {
			fileSelectCout.setText(content.getString(R.string.noselect));

			txtCopyView.setClickable(false);
			txtCopyView.setTextColor(Color.GRAY);
			txtPaseView.setClickable(false);
			txtPaseView.setTextColor(Color.GRAY);
			reNameView.setTextColor(Color.GRAY);
			reNameView.setEnabled(false);
			zipView.setTextColor(Color.GRAY);
			zipView.setEnabled(false);
			txtLockView.setClickable(false);
			txtLockView.setTextColor(Color.GRAY);
			txtUnlockView.setClickable(false);
			txtUnlockView.setTextColor(Color.GRAY);
		}
	}

	/**
	 * Resets only the count label; button states stay as they were until SelectSate or OpenMenu
	 * changes them.
	 */
	public static void DeleteSelectFile() {
		fileSelectCout.setText(content.getString(R.string.noselect));
	}

	/**
	 * 默认是编辑模式(controlbutton) false为copy(只有ViewButton) true为move(其他button都灰)
	 */
	static boolean movefile = false;

	/**
	 * 满足复制或者移动文件的条件的时候，进行按钮的样式的设置
	 * 
	 * @param b
	 */
	public static void OpenCopyLayout(boolean b) {
		// Hides the edit buttons, shows the paste panel and labels its action button move or copy
		// according to b.
		controlRelativeLayout.setVisibility(View.GONE);
		copyRelativeLayout.setVisibility(View.VISIBLE);

		movefile = b;
		if (b) {
			txtCopyFile.setText(content.getString(R.string.move));
		} else {
			txtCopyFile.setText(content.getString(R.string.copy));
		}

	}
	static  String country ;
	/**
	 * 是否为局域网共享的文件列表，此时部分操作不支持
	 */
	static boolean ShareLanView = false;

	/**
	 * 打开底部菜单
	 * 
	 * @param open
	 */
	public static void OpenMenu(boolean open, boolean islan) {
		// Opening shows the edit panel and hides the paste panel. Closing hides the whole menu and
		// resets the label to noselect. It also grays the paste, copy, move, rename, zip, lock and
		// unlock buttons, and rename, zip, lock and unlock become unusable.
		menuRelativeLayout.setVisibility((open ? View.VISIBLE : View.GONE));
		ShareLanView = islan;
		if (open) {
			controlRelativeLayout.setVisibility(View.VISIBLE);
			copyRelativeLayout.setVisibility(View.GONE);
		} else {
			txtCopyFile.setTextColor(Color.GRAY);

			txtCopyView.setTextColor(Color.GRAY);
			txtPaseView.setTextColor(Color.GRAY);
			fileSelectCout.setText(content.getString(R.string.noselect));

			reNameView.setTextColor(Color.GRAY);
			reNameView.setEnabled(false);
			zipView.setTextColor(Color.GRAY);
			zipView.setEnabled(false);
			txtLockView.setClickable(false);
			txtLockView.setTextColor(Color.GRAY);
			txtUnlockView.setClickable(false);
			txtUnlockView.setTextColor(Color.GRAY);
		}
	}

	static TextView txtPaseView, txtCopyView, txtLockView, txtUnlockView, txtnew_textView;// 粘贴文件op

	@Override
	public void onClick(View v) {
		// Each button maps to one int code in the "type" extra of a single ACTIONSTRING broadcast.
		// Both new-folder buttons send 66. An id not listed still broadcasts, but with no "type"
		// extra.
		Intent intent = new Intent();
		intent.setAction(ACTIONSTRING);
		switch (v.getId()) {
		case R.id.file_select_all:
			intent.putExtra("type", 61);
			break;
		case R.id.file_delete_all:
			intent.putExtra("type", 62);
			break;
		case R.id.file_move:
			// Returning here skips the sendBroadcast at the end, so nothing reaches the receivers.
			if (ShareLanView) {
				Toast.makeText(MainActivity.this, this.getString(R.string.notsupport), Toast.LENGTH_SHORT).show();
				return;
			}
			intent.putExtra("type", 63);
			break;
		case R.id.file_copy:
			intent.putExtra("type", 64);
			break;
		case R.id.file_lock:
			intent.putExtra("type", 73);
			break;
		case R.id.file_unlock:
			intent.putExtra("type", 74);
			break;
		case R.id.create_new_text:
			if (ShareLanView) {
				Toast.makeText(MainActivity.this, this.getString(R.string.notsupport), Toast.LENGTH_SHORT).show();
				return;
			}
			intent.putExtra("type", 65);
			break;
		case R.id.create_floder:
			if (ShareLanView) {
				Toast.makeText(MainActivity.this, this.getString(R.string.notsupport), Toast.LENGTH_SHORT).show();
				return;
			}
			intent.putExtra("type", 66);
			break;
		case R.id.rename:
			if (ShareLanView) {
				Toast.makeText(MainActivity.this, this.getString(R.string.notsupport), Toast.LENGTH_SHORT).show();
				return;
			}
			intent.putExtra("type", 67);
			break;
		case R.id.zip:
			if (ShareLanView) {
				Toast.makeText(MainActivity.this, this.getString(R.string.notsupport), Toast.LENGTH_SHORT).show();
				return;
			}
			intent.putExtra("type", 68);
			break;
		case R.id.lajitong_gray:
			if (ShareLanView) {
				Toast.makeText(MainActivity.this, this.getString(R.string.notsupport), Toast.LENGTH_SHORT).show();
				return;
			}
			intent.putExtra("type", 69);
			break;
		case R.id.email:
			if (ShareLanView) {
				Toast.makeText(MainActivity.this, this.getString(R.string.notsupport), Toast.LENGTH_SHORT).show();
				return;
			}
			intent.putExtra("type", 70);
			break;
		case R.id.create_floder1:
			if (ShareLanView) {
				Toast.makeText(MainActivity.this, this.getString(R.string.notsupport), Toast.LENGTH_SHORT).show();
				return;
			}
			intent.putExtra("type", 66);
			break;
		case R.id.create_copy1:
			intent.putExtra("type", 71);
			break;
		case R.id.file_detail_select:
			intent.putExtra("type", 72);
			break;
		default:
			break;
		}
		// One broadcast per click, sent on the main thread with whatever "type" the switch chose.
		sendBroadcast(intent);
	}

	/**
	 * 点击底部的button切换tab
	 */
	int select = 1;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each branch shows the tab for the checked button, gives that button the highlighted icon
		// (the "_1" variant in Simple mode) and sets the other four to gray.
		switch (checkedId) {

		case R.id.radio_file:
			tabHost.setCurrentTabByTag(TAB_FILE);
			((RadioButton) this.findViewById(R.id.radio_file)).setChecked(true);
			if (AppState.displayMode == DisplayMode.Simple) {
				radio_file.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_file_manager_blue_1), null, null);
			} else {
				radio_file.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_file_manager_blue), null, null);
			}
			radio_notes.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_note_gray), null, null);
			radio_remind.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_reminder_gray), null, null);
			radio_meeting.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_recorder_gray), null, null);
			radio_more.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_more_gray), null, null);
			break;
		case R.id.radio_notes:
			select = 1;
			tabHost.setCurrentTabByTag(TAB_NOTES);
			((RadioButton) this.findViewById(R.id.radio_notes)).setChecked(true);
			radio_file.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_file_manager_gray), null, null);
			if (AppState.displayMode == DisplayMode.Simple) {
				radio_notes.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_note_blue_1), null, null);
			} else {
				radio_notes.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_note_blue), null, null);
			}
			radio_remind.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_reminder_gray), null, null);
			radio_meeting.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_recorder_gray), null, null);

			radio_more.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_more_gray), null, null);
			break;
		case R.id.radio_remind:
			select = 2;
			tabHost.setCurrentTabByTag(TAB_REMIND);
			((RadioButton) this.findViewById(R.id.radio_remind)).setChecked(true);

			radio_file.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_file_manager_gray), null, null);
			radio_notes.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_note_gray), null, null);
			if (AppState.displayMode == DisplayMode.Simple) {
				radio_remind.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_reminder_blue_1), null, null);
			} else {
				radio_remind.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_reminder_blue), null, null);
			}
			radio_meeting.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_recorder_gray), null, null);
			radio_more.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_more_gray), null, null);
			break;
		case R.id.radio_meeting:
			select = 3;
			tabHost.setCurrentTabByTag(TAB_RECORDER);
			((RadioButton) this.findViewById(R.id.radio_meeting)).setChecked(true);

			radio_file.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_file_manager_gray), null, null);
			radio_notes.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_note_gray), null, null);
			radio_remind.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_reminder_gray), null, null);
			if (AppState.displayMode == DisplayMode.Simple) {
				radio_meeting.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_recorder_blue_1), null, null);
			} else {
				radio_meeting.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_recorder_blue), null, null);
			}

			radio_more.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_more_gray), null, null);

			break;
		case R.id.radio_more:
			tabHost.setCurrentTabByTag(TAB_MORE);
			((RadioButton) this.findViewById(R.id.radio_more)).setChecked(true);

			radio_file.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_file_manager_gray), null, null);
			radio_notes.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_note_gray), null, null);
			radio_remind.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_reminder_gray), null, null);
			radio_meeting.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_recorder_gray), null, null);
			if (AppState.displayMode == DisplayMode.Simple) {
				radio_more.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_more_blue_1), null, null);
			} else {
				radio_more.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_more_blue), null, null);
			}

			break;

		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Marks the splash as already shown and tells only the tab recorded in select about the
		// change. For example, after notes then more, a rotation still sends ACTIONNOTE.
		super.onConfigurationChanged(newConfig);

		Intent intent = new Intent();
		AppState.isSplashShown = true;
		if (select == 1) {
			intent.setAction(ACTIONNOTE);
			sendBroadcast(intent);
		} else if (select == 2) {
			intent.setAction(ACTIONREMIND);
			sendBroadcast(intent);
		} else if (select == 3) {
			intent.setAction(ACTIONRECORDER);
			sendBroadcast(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the password screen started by the home-key listener uses request code 11. A
		// negative result code, such as Activity.RESULT_OK (-1), finishes this activity.
		if (requestCode == 11) {
			if (resultCode < 0) {
				finish();
				Log.e("", "onactivity result");
			}
		}
	}

	@Override
	protected void onPause() {
		System.out.println("tabpar pause");
		// Sets the push-left animation for the transition and starts an Agent session, then marks
		// the pause so the next onResume runs the report thread.
		super.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		super.onPause();
		Log.e("", "onPause");
		onpase = true;
		Agent.startSession(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		/**
		 * 设置屏幕方向，长宽比大于1.6的自动变为竖屏
		 */
		Log.e("", "onResume");
		// The requested orientation uses the value already in AppState; the value recomputed
		// further down takes effect on the next resume.
		if (AppState.screenOrientation == ScreenOrientation.Portrait) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (AppState.screenOrientation == ScreenOrientation.LandSpace) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (AppState.screenOrientation == ScreenOrientation.Auto) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		SharedPreferences sharedPreferences = getSharedPreferences("themskin", MODE_PRIVATE);
		int style = sharedPreferences.getInt("skin", 0);

		// "skin" is an index into DisplayMode.values(), so a stored value outside the enum's range
		// throws. Passing true keeps the More icon that onCheckedChanged chose.
		AppState.displayMode = DisplayMode.values()[style];
		ChangeStyle(AppState.displayMode, true);

		int recorderstyle = sharedPreferences.getInt("recorderstyle", 0);

		AppState.recordState = recorderstyle;
		// recorderstyle 0 picks ".amr", 1 ".wav" and 2 ".m4a"; any other stored value throws
		// ArrayIndexOutOfBoundsException.
		AppState.recordExtension = new String[] { ".amr", ".wav", ".m4a" }[recorderstyle];

		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		float height = display.getHeight();
		// Tall screens are forced to portrait. For example, 1280/720 ≈ 1.78 and 800/480 ≈ 1.67
		// both exceed 1.6. A ratio of 1.6 or less (such as any landscape reading, where height is
		// less than width) loads the saved "screen" index, which defaults to 1.
		float scale = height / width;
		if (scale <= 1.6F) {
			int value = sharedPreferences.getInt("screen", 1);
			AppState.screenOrientation = (ScreenOrientation.values()[value]);
		} else {
			AppState.screenOrientation = ScreenOrientation.Portrait;
			AppState.followsOrientationSetting = false;
		}

		/**
		 * bundle包含了跳转到mainactivity的消息
		 */

		Bundle bundle = getIntent().getExtras();
		// An intent extra "recorder" set to true opens the recorder tab directly through
		// onCheckedChanged.
		if (bundle != null) {
			boolean recorder = bundle.getBoolean("recorder", false);
			if (recorder) {
				onCheckedChanged(null, R.id.radio_meeting);
			}
		}
		
		Agent.onResume(this);
		
		// Runs off the main thread because it checks the network and sends a report on every
		// resume that follows a pause.
		if(onpase){
			onpase = false;
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					SharedPreferences sharedPreferences = getSharedPreferences("filetext", MODE_PRIVATE);
					boolean isNetWorkOk = SystemUtil.isNetworkAvailable(MainActivity.this.getBaseContext());
					if(isNetWorkOk){
						// Online with no stored time, it reports the current time in seconds.
						// Online with a stored time, it reports that time divided by 1000 with
						// integer division, so 5,500 ms becomes 5. Both branches then store 0, so
						// each saved time is sent once.
						long lastVersion = sharedPreferences.getLong("VERSION",0);
						if(lastVersion == 0){
							double now = System.currentTimeMillis()/1000;
							new DeviceInfoReporter(100, StoragePaths.dataVersion, "", now).send();
							sharedPreferences.edit().putLong("VERSION", 0 ).commit();
						}else{
							double last = lastVersion/1000;
							new DeviceInfoReporter(100,StoragePaths.dataVersion, "", last).send();
							sharedPreferences.edit().putLong("VERSION", 0).commit();
						}
					}
					else{
						// Offline, the current time in milliseconds is stored so that the next
						// online resume reports when this one happened.
						long now = System.currentTimeMillis();
						sharedPreferences.edit().putLong("VERSION", now).commit();
					}
					
				}
			}).start();
		}

	}

	/**
	 * Hands other classes this activity as a Context; the result is null until onCreate has run.
	 */
	public static Context getContent() {
		return content;
	}

}
