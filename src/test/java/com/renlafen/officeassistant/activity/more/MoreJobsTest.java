/*
 * Robolectric tests for the screens reached from the More tab: file settings, file-protection
 * password and Wi-Fi guard, first day of the week, app centre, cloud-backup notice, password help
 * with its follow screens, and the More tab's own lists. Each test drives a screen through list
 * item clicks, dialog input or result delivery. It then checks two places: named shared
 * preferences, and the static fields of `AppState`, which the screens update along with the
 * preferences. Helpers fetch the newest dialog after draining the main looper, type into a
 * dialog's text field, and read a row's text view. One test changes `AppState` fields that other
 * code reads, and restores them at its end.
 */
package com.renlafen.officeassistant.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renlafen.officeassistant.activity.lock.StartPwdSetting;
import com.renlafen.officeassistant.activity.MainActivity;
import android.graphics.drawable.ColorDrawable;
import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.DisplayMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {

	private static SharedPreferences prefs(String name) {
		// Each screen keeps its settings in its own named preference file, such as "filetext",
		// "fileprotected", "cal_first" or "themskin".
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static AlertDialog latestDialog() {
		// Draining the looper first lets a dialog that a click posted actually be shown before it
		// is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void enter(AlertDialog dialog, String text) {
		((EditText) shadowOf(dialog).getView()).setText(text);
		// The same dialog object can be filled again for a second prompt, as the set-and-confirm
		// password tests do.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String rowText(ListView list, int row, int id) {
		// The row is looked up among the list's current child views, so the row must already be
		// laid out.
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	@Test
	public void fileSettingsAreSavedAndShownAgain() {
		More_FileSetting screen = Robolectric.buildActivity(More_FileSetting.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.list1);
		// Row 0 opens a choice dialog; picking entry 4 stores 4 under "typecode".
		shadowOf(list).performItemClick(0);
		shadowOf(latestDialog().getListView()).performItemClick(4);
		// row 3 "show hidden files": its switch frames carry the row number as id
		list.getChildAt(3).findViewById(3).performClick();

		assertEquals(4, prefs("filetext").getInt("typecode", 0));
		assertTrue(prefs("filetext").getBoolean("viewfile", false));
		assertTrue(AppState.showHiddenFiles);
		// A newly built screen reads the stored choice back and shows entry 4 in row 0 as "GBK".
		More_FileSetting again = Robolectric.buildActivity(More_FileSetting.class).setup().get();
		assertEquals("GBK", rowText((ListView) again.findViewById(R.id.list1), 0, R.id.time));
	}

	@Test
	public void fileProtectionPasswordIsSetThenDeleted() {
		More_FileProtectSetting screen = Robolectric.buildActivity(More_FileProtectSetting.class)
				.setup().get();
		ListView list = (ListView) screen.findViewById(R.id.list_protectedset);
		shadowOf(list).performItemClick(0);
		// The set and confirm prompts reuse this one dialog, so it is fetched once and filled
		// twice.
		AlertDialog dialog = latestDialog();
		enter(dialog, "1234");
		enter(dialog, "1234");

		assertEquals("1234", prefs("fileprotected").getString("password", ""));
		assertTrue(prefs("fileprotected").getBoolean("open", false));
		assertEquals("1234", AppState.password);
		// Once a password exists, the list shows a second row for removing it.
		assertEquals(2, list.getChildCount());

		shadowOf(list).performItemClick(1);
		// The remove row asks for the current password. A right answer turns protection off and
		// clears `AppState.password` to an empty string.
		enter(latestDialog(), "1234");
		assertFalse(prefs("fileprotected").getBoolean("open", true));
		assertEquals("", AppState.password);
		assertFalse(AppState.fileProtectionOn);
	}

	@Test
	public void wifiGuardIsSwitchedOn() {
		// The static flag is reset first, so the assertion below shows the effect of this test's
		// click.
		AppState.wifiProtectionOn = false;
		More_FileProtectSetting screen = Robolectric.buildActivity(More_FileProtectSetting.class)
				.setup().get();
		ListView wifi = (ListView) screen.findViewById(R.id.list_protectedwifi);
		// Row 0's switch frame carries the row number, 0, as its id.
		wifi.getChildAt(0).findViewById(0).performClick();

		assertTrue(prefs("fileprotected").getBoolean("wifi", false));
		assertTrue(AppState.wifiProtectionOn);
	}

	@Test
	public void fileProtectionKeepsTheOldPasswordWhenTheConfirmationDiffers() {
		// The stored password and the static copy are seeded together, so the screen opens with
		// protection already on.
		prefs("fileprotected").edit().putBoolean("open", true).putString("password", "1234").commit();
		AppState.password = "1234";
		More_FileProtectSetting screen = Robolectric.buildActivity(More_FileProtectSetting.class)
				.setup().get();
		ListView list = (ListView) screen.findViewById(R.id.list_protectedset);
		assertEquals(2, list.getChildCount());
		shadowOf(list).performItemClick(0);
		AlertDialog dialog = latestDialog();
		enter(dialog, "1234");
		// The old password is accepted, then the new one is entered, but a different confirmation
		// leaves both stored copies at the old value.
		enter(dialog, "5678");
		enter(dialog, "5679");

		assertEquals("1234", prefs("fileprotected").getString("password", ""));
		assertEquals("1234", AppState.password);
	}

	@Test
	public void reopeningTheChangeDialogAfterBackAsksForTheOldPasswordAgain() {
		prefs("fileprotected").edit().putBoolean("open", true).putString("password", "1234").commit();
		AppState.password = "1234";
		More_FileProtectSetting screen = Robolectric.buildActivity(More_FileProtectSetting.class)
				.setup().get();
		ListView list = (ListView) screen.findViewById(R.id.list_protectedset);
		shadowOf(list).performItemClick(0);
		AlertDialog dialog = latestDialog();
		enter(dialog, "1234");
		// Backing out after the old password has been accepted must not carry that acceptance
		// over.
		dialog.onBackPressed();
		shadowOf(list).performItemClick(0);
		dialog = latestDialog();
		enter(dialog, "5678");
		// On reopening, the first prompt asks for the old password again, so "5678" is rejected
		// and nothing changes.
		enter(dialog, "5678");

		assertEquals("1234", prefs("fileprotected").getString("password", ""));
		assertEquals("1234", AppState.password);
	}

	@Test
	public void firstDayChoiceIsSavedAndReturned() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirstDay.class)
				.putExtra("firstday", 0);
		FirstDay screen = Robolectric.buildActivity(FirstDay.class, intent).setup().get();
		shadowOf((ListView) screen.findViewById(R.id.onedayList)).performItemClick(1);
		// The button with id `more` confirms the choice: day 1 is saved,
		// `AppState.weekStartsMonday` is set, and result code 4 is returned with "first" = 1.
		screen.findViewById(R.id.more).performClick();

		assertEquals(1, prefs("cal_first").getInt("calfirst", 0));
		assertTrue(AppState.weekStartsMonday);
		assertEquals(4, shadowOf(screen).getResultCode());
		assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("first", 0));
	}

	@Test
	public void appCenterOpensAnInstalledApp() {
		PackageInfo alarm = new PackageInfo();
		alarm.packageName = "com.renlafen.alarmclock";
		// A package is installed only in the shadow package manager, so the first app row shows as
		// installed and the second does not.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alarm);
		AppCenter screen = Robolectric.buildActivity(AppCenter.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.applist);

		assertEquals(screen.getString(R.string.installed), rowText(list, 0, R.id.onoff));
		assertEquals(screen.getString(R.string.notinstalled), rowText(list, 1, R.id.onoff));
		list.getChildAt(0).performClick();
		Intent started = shadowOf(screen).getNextStartedActivity();
		// Clicking an installed row launches that app's start activity by its explicit class name.
		assertEquals("com.renlafen.activity.StartActivity", started.getComponent().getClassName());
	}

	@Test
	public void cloudBackupNoticeClosesOnOk() {
		IcloudBackUp screen = Robolectric.buildActivity(IcloudBackUp.class).setup().get();
		screen.findViewById(R.id.icloud_ok).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void passwordHelpWritesAnEmailToSupport() {
		More_PwdHelp screen = Robolectric.buildActivity(More_PwdHelp.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.list_safeset);
		assertEquals(2, list.getChildCount());
		shadowOf(list).performItemClick(1);
		// Row 1 starts a chooser. The mail intent inside it is read from `EXTRA_INTENT`, and the
		// chooser title from `EXTRA_TITLE`.
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		Intent mail = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);

		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:support@mail.example", mail.getDataString());
		assertEquals(screen.getString(R.string.sendmail), chooser.getStringExtra(Intent.EXTRA_TITLE));
	}

	@Test
	public void weiboFollowReturnsToThePasswordHelp() {
		More_PwdHelp help = Robolectric.buildActivity(More_PwdHelp.class).setup().get();
		shadowOf((ListView) help.findViewById(R.id.list_safeset)).performItemClick(0);
		// Each screen in the chain is built from the intent that the previous screen started, so
		// extras pass through as in the app.
		Intent toWeibo = shadowOf(help).getNextStartedActivity();
		Sinaweibo weibo = Robolectric.buildActivity(Sinaweibo.class, toWeibo).setup().get();
		Intent toFollow = shadowOf(weibo).getNextStartedActivity();
		FollowWeibo follow = Robolectric.buildActivity(FollowWeibo.class, toFollow).setup().get();
		((EditText) follow.findViewById(R.id.weibo)).setText("hello");
		((android.widget.CheckBox) follow.findViewById(R.id.cb)).setChecked(true);
		// Sending with text and the box ticked closes the follow screen with result code 16.
		follow.findViewById(R.id.send).performClick();

		assertEquals(16, shadowOf(follow).getResultCode());
		assertTrue(follow.isFinishing());
		// Passing code 16 back to the previous screen makes it finish too, so the user lands back
		// on the password help.
		shadowOf(weibo).receiveResult(toFollow, 16, new Intent());
		assertTrue(weibo.isFinishing());
	}
	private static String startedClass(Activity activity) {
		// Each call removes the next started intent from the shadow's queue, so calls must follow
		// the order of the clicks.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void moreTabRowsOpenTheirScreens() {
		More_Discovery more = Robolectric.buildActivity(More_Discovery.class).setup().get();
		ListView settings = (ListView) more.findViewById(R.id.list_settings);
		shadowOf(settings).performItemClick(0);
		assertEquals(More_FileSetting.class.getName(), startedClass(more));
		shadowOf(settings).performItemClick(1);
		assertEquals(More_NotifyCenter.class.getName(), startedClass(more));

		Class<?>[] tools = { More_FileProtectSetting.class, StartPwdSetting.class, SystemOptimize.class, AppCenter.class,
				IcloudBackUp.class, Sinaweibo.class, More_PwdHelp.class };
		ListView toolList = (ListView) more.findViewById(R.id.list_tools);
		// The tool list holds exactly as many rows as the array has classes, and row i opens class
		// i.
		assertEquals(tools.length, toolList.getAdapter().getCount());
		for (int i = 0; i < tools.length; i++) {
			shadowOf(toolList).performItemClick(i);
			assertEquals(tools[i].getName(), startedClass(more));
		}
	}

	@Test
	public void firstDayPickedFromTheMoreTabShowsInItsRow() {
		More_Discovery more = Robolectric.buildActivity(More_Discovery.class).setup().get();
		ListView settings = (ListView) more.findViewById(R.id.list_settings);
		shadowOf(settings).performItemClick(2);
		Intent toFirstDay = shadowOf(more).getNextStartedActivity();
		assertEquals(FirstDay.class.getName(), toFirstDay.getComponent().getClassName());

		// The result is delivered as `FirstDay` returns it, with code 4 and "first" = 1. The
		// looper is drained so the refreshed row can be read.
		shadowOf(more).receiveResult(toFirstDay, 4, new Intent().putExtra("first", 1));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(more.getString(R.string.reMon), rowText(settings, 2, R.id.time));
	}

	@Test
	public void recorderFormatAndSkinChosenOnTheMoreTabAreSaved() {
		// The main screen is built first so that its bottom bar can later be checked for the skin
		// change.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		More_Discovery more = Robolectric.buildActivity(More_Discovery.class).setup().get();
		ListView settings = (ListView) more.findViewById(R.id.list_settings);
		// Row 3 picks the recorder format; choice 1 stores 1 and sets the extension to ".wav".
		shadowOf(settings).performItemClick(3);
		shadowOf(latestDialog().getListView()).performItemClick(1);
		// Row 4 picks the skin; choice 2 stores 2 and switches `AppState.displayMode` to Simple.
		shadowOf(settings).performItemClick(4);
		shadowOf(latestDialog().getListView()).performItemClick(2);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, prefs("themskin").getInt("recorderstyle", 0));
		assertEquals(".wav", AppState.recordExtension);
		assertEquals(2, prefs("themskin").getInt("skin", 0));
		assertEquals(DisplayMode.Simple, AppState.displayMode);
		assertEquals(".wav", rowText(settings, 3, R.id.time));
		assertEquals(more.getString(R.string.simple), rowText(settings, 4, R.id.time));
		// The main screen's radio bar background takes the Simple skin's colour.
		assertEquals(main.getResources().getColor(R.color.simple_botton),
				((ColorDrawable) main.findViewById(R.id.main_radio).getBackground()).getColor());
		// The static `AppState` fields changed here outlive this test, so they are reset to
		// Standard, 0 and ".amr".
		AppState.displayMode = DisplayMode.Standard;
		AppState.recordState = 0;
		AppState.recordExtension = ".amr";
	}
}
