/*
 * Robolectric tests of the main shell: the start screen's hand-off to MainActivity, the five tabs
 * and their radio buttons, the recorder extra, command-bar broadcasts, the Home-key password gate,
 * settings applied on resume and the rotation broadcast. Storage is mounted before each test. The
 * AppState fields the main screen writes are reset after each test, because static fields outlive
 * a single test in the same JVM.
 */
package com.renlafen.officeassistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.DisplayMode;
import com.renlafen.officeassistant.activity.fileexplorer.FileExplorer;
import com.renlafen.officeassistant.activity.more.More_Discovery;
import com.renlafen.officeassistant.activity.notes.Notes;
import com.renlafen.officeassistant.activity.recorder.Recorder;
import com.renlafen.officeassistant.activity.remind.Remind;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

	@Before
	public void mountStorage() {
		// Start-up code checks the SD card state, so each test begins with it mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** The main screen writes app-wide state that other tests read. */
	@After
	public void restoreState() {
		// These values match the initializers in AppState, so the next test starts as a fresh
		// process would.
		AppState.displayMode = DisplayMode.Standard;
		AppState.recordState = 0;
		AppState.recordExtension = ".amr";
		AppState.isSplashShown = false;
	}

	static MainActivity launch() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// 1300 ms of looper time lets StartActivity's delayed hand-off fire; if it takes longer,
		// next is null and the assertion below fails.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// MainActivity is built from the exact intent StartActivity sent, so any extras it set
		// reach the main screen.
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	/** The activity the current tab hosts (Robolectric's TabHost keeps the tab specs only). */
	static String currentTab(MainActivity main) {
		// Two shadow hops: the TabHost shadow gives the current spec, and the spec shadow gives
		// its content intent.
		return shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent().getComponent()
				.getClassName();
	}

	@Test
	public void launchingShowsTheMainScreenWithTheFiveTabs() throws InterruptedException {
		MainActivity main = launch();
		// A non-empty help PDF proves start-up copied its files to the SD card.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "MyDocuments/Help/helpen.pdf").length() > 0);
		// The default memory-clean tip is armed on a background thread: 18:30 on each weekday.
		SharedPreferences tip = main.getSharedPreferences("memorytip", 0);
		// Polls at most 50 times 100 ms, five seconds in all, because the tip is saved off the
		// main thread.
		for (int i = 0; i < 50 && tip.getString("daystring", "").equals(""); i++) {
			Thread.sleep(100);
		}
		// Only checks that this pattern appears somewhere in the stored text.
		assertTrue(tip.getString("daystring", "").contains("1010101"));
		AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
		// Seven scheduled alarms, one per day of the week, as armed for the default tip.
		assertEquals(7, shadowOf(alarms).getScheduledAlarms().size());
		// The file explorer is the tab shown first after launch.
		assertEquals(FileExplorer.class.getName(), currentTab(main));
		// radios and tabs are parallel arrays: clicking the i-th radio must select the i-th tab
		// class, so reorder both together.
		int[] radios = { R.id.radio_notes, R.id.radio_remind, R.id.radio_meeting, R.id.radio_more, R.id.radio_file };
		Class<?>[] tabs = { Notes.class, Remind.class, Recorder.class, More_Discovery.class, FileExplorer.class };
		for (int i = 0; i < radios.length; i++) {
			main.findViewById(radios[i]).performClick();
			assertEquals(tabs[i].getName(), currentTab(main));
		}
	}

	@Test
	public void theRecorderExtraOpensTheRecorderTab() {
		// Built directly, without StartActivity, so only the "recorder" extra decides the tab.
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("recorder", true)).setup().get();
		assertEquals(Recorder.class.getName(), currentTab(main));
	}

	@Test
	public void commandBarButtonsBroadcastTheirTypeAndLanSharesRefuseMoving() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// OpenMenu is static and works on the live main screen, which is why the main activity is
		// built first.
		MainActivity.OpenMenu(true, true);
		assertEquals(View.VISIBLE, main.findViewById(R.id.file_select_bottom).getVisibility());
		main.findViewById(R.id.file_select_all).performClick();
		// get(0) is the select-all broadcast, because the application's broadcast list starts
		// empty in each test.
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(MainActivity.ACTIONSTRING, sent.getAction());
		// 61 is the type select-all must send; the default 0 would mean the extra was missing.
		assertEquals(61, sent.getIntExtra("type", 0));

		main.findViewById(R.id.file_move).performClick();
		// The move button on a LAN share is refused with the notsupport toast.
		assertEquals(main.getString(R.string.notsupport), ShadowToast.getTextOfLatestToast());
		// Still one broadcast: the refused move sends nothing new.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
	}

	@Test
	public void homeWithTheGateOnShowsTheGateAndAWrongResultClosesTheApp() {
		// commit writes synchronously, so the gate setting is stored before MainActivity reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("startpassword", 0).edit()
				.putBoolean("open", true).putString("password", "2468").commit();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		// Idling delivers the queued broadcast to the receivers registered on the main looper.
		shadowOf(Looper.getMainLooper()).idle();

		Intent gate = shadowOf(main).getNextStartedActivity();
		assertEquals(StartPasswordActivity.class.getName(), gate.getComponent().getClassName());
		// The gate is opened with back set to true.
		assertTrue(gate.getBooleanExtra("back", false));
		// A result code of 1 leaves the app open; only RESULT_OK (-1) makes it finish.
		shadowOf(main).receiveResult(gate, 1, null);
		assertFalse(main.isFinishing());
		shadowOf(main).receiveResult(gate, Activity.RESULT_OK, null);
		assertTrue(main.isFinishing());
	}

	@Test
	public void theSkinAndRecorderFormatSettingsApplyOnResume() {
		RuntimeEnvironment.getApplication().getSharedPreferences("themskin", 0).edit()
				.putInt("skin", DisplayMode.Simple.ordinal()).putInt("recorderstyle", 1).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The setting lands in static AppState, which the @After method resets.
		assertEquals(DisplayMode.Simple, AppState.displayMode);
		// The bottom bar's background must be a plain ColorDrawable, or the cast fails.
		assertEquals(main.getResources().getColor(R.color.simple_botton),
				((ColorDrawable) main.findViewById(R.id.main_radio).getBackground()).getColor());
		// recorderstyle 1 switches recordings from the default ".amr" to ".wav".
		assertEquals(".wav", AppState.recordExtension);
	}

	@Test
	public void rotatingTellsTheCurrentTab() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// The remind tab is selected first, so the rotation must be reported to it.
		controller.get().findViewById(R.id.radio_remind).performClick();
		Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// configurationChange hands the activity a landscape configuration; the last broadcast
		// sent after it must be the remind action.
		controller.configurationChange(landscape);
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals(MainActivity.ACTIONREMIND, sent.get(sent.size() - 1).getAction());
	}
}
