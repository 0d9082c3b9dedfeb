/*
 * Robolectric tests for the memory tip and the high-memory watch. The scheduled tip is switched on
 * from the notification centre, its time and weekdays are changed in the memory-setting screen,
 * and alarm firing and the watch service are simulated. Before each test, `setUp` puts a fresh
 * `MemoryTipBean` into `AppState` with a fixed id and weekdays 0 and 2. Scheduled alarms are read
 * back from the shadow alarm manager. Each alarm's request code minus that id gives its weekday,
 * so the tests can compare armed days with `isReClock`.
 */
package com.renlafen.officeassistant.activity.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.bean.MemoryTipBean;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.service.MemoryCatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoreMemoryJobsTest {

	/**
	 * Base request code for the tip's alarms: weekday d is armed with request code TID + d.
	 */
	private static final int TID = 1010101;
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// A new bean for each test keeps weekday and time changes from leaking between tests
		// through the static field.
		AppState.memoryTip = new MemoryTipBean();
		AppState.memoryTip.tid = TID;
		AppState.memoryTip.isReClock = new int[] { 0, 2 };
		AppState.memoryTip.tiptime = System.currentTimeMillis();
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	private List<Integer> alarmDays() {
		List<Integer> days = new ArrayList<Integer>();
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			// Subtracting TID recovers the weekday. For example, codes 1010101 and 1010103 give
			// days 0 and 2.
			days.add(shadowOf(alarm.operation).getRequestCode() - TID);
		}
		// The list is sorted, so the comparison does not depend on the order the alarms were
		// scheduled in.
		Collections.sort(days);
		return days;
	}

	/** Opens the notification center and switches the scheduled tip on. */
	private More_NotifyCenter turnTipOn() {
		More_NotifyCenter center = Robolectric.buildActivity(More_NotifyCenter.class).setup().get();
		ListView list = (ListView) center.findViewById(R.id.list_notifycenter);
		// the switch frames of a row carry the row number as id; "off" comes first
		list.getChildAt(0).findViewById(0).performClick();
		return center;
	}

	@Test
	public void turningTheTipOnArmsItsWeekdayAlarms() {
		turnTipOn();

		// One alarm is armed for each weekday in `isReClock`, here days 0 and 2.
		assertEquals(java.util.Arrays.asList(0, 2), alarmDays());
		// The tip is stored as a JSON string under "daystring", and the stored copy records that
		// it is open.
		MemoryTipBean saved = (MemoryTipBean) new MemoryTipBean().initWithJsonStr(
				app.getSharedPreferences("memorytip", Context.MODE_PRIVATE).getString("daystring", ""));
		assertTrue(saved.isopen);
	}

	@Test
	public void highMemoryAlertSwitchedOnStartsTheWatch() {
		// The watch flag is set to off first, so that the click below turns it on.
		app.getSharedPreferences("memorytip", Context.MODE_PRIVATE).edit()
				.putBoolean("morethenstring", false).commit();
		More_NotifyCenter center = Robolectric.buildActivity(More_NotifyCenter.class).setup().get();
		ListView list = (ListView) center.findViewById(R.id.list_notifycenter);
		list.getChildAt(1).findViewById(1).performClick();

		assertTrue(app.getSharedPreferences("memorytip", Context.MODE_PRIVATE)
				.getBoolean("morethenstring", false));
		// Turning the alert on starts the `MemoryCatch` service.
		assertEquals(MemoryCatch.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void changedTimeAndWeekdaysMoveTheAlarmsAndShowInTheTipRow() {
		More_NotifyCenter center = turnTipOn();
		ListView tipRows = (ListView) center.findViewById(R.id.list_notifycenter);
		shadowOf(tipRows).performItemClick(0);
		// Clicking the tip row starts the setting screen, which is built from that same intent.
		Intent toSetting = shadowOf(center).getNextStartedActivity();
		More_MemorySetting setting = Robolectric.buildActivity(More_MemorySetting.class, toSetting)
				.setup().get();
		shadowOf((ListView) setting.findViewById(R.id.list_memory_set)).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idle();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// The time picker is set to 07:45 and accepted.
		time.updateTime(7, 45);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf((ListView) setting.findViewById(R.id.list_memory_set)).performItemClick(1);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(days.getListView()).performItemClick(2);
		// Ticking day 2 clears it and ticking day 4 adds it, so {0, 2} becomes {0, 4}.
		shadowOf(days.getListView()).performItemClick(4);
		days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		setting.findViewById(R.id.mem_back).performClick();
		// The setting screen's result code is passed back to the centre, which re-arms the alarms
		// and refreshes the row.
		shadowOf(center).receiveResult(toSetting, shadowOf(setting).getResultCode(), null);
		shadowOf(Looper.getMainLooper()).idle();

		assertArrayEquals(new int[] { 0, 4 }, AppState.memoryTip.isReClock);
		assertEquals(java.util.Arrays.asList(0, 4), alarmDays());
		// The row shows the time and day names, with day 0 shown as Mon and day 4 as Fri.
		assertEquals("07:45 Mon,Fri", ((TextView) tipRows.getChildAt(0).findViewById(R.id.that)).getText().toString());
	}

	@Test
	public void cancelledWeekdayTicksAreNotSavedOnALaterOk() {
		More_MemorySetting setting = Robolectric.buildActivity(More_MemorySetting.class).setup().get();
		ListView rows = (ListView) setting.findViewById(R.id.list_memory_set);
		shadowOf(rows).performItemClick(1);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(days.getListView()).performItemClick(4);
		// Day 4 is ticked, then the dialog is cancelled.
		days.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(rows).performItemClick(1);
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertArrayEquals(new int[] { 0, 2 }, AppState.memoryTip.isReClock);
	}

	@Test
	public void aOneOffTipDaysInThePastIsArmedForItsNextTime() {
		AppState.memoryTip.isReClock = new int[0];
		// A tip with no weekdays whose time was three days and one minute ago.
		AppState.memoryTip.tiptime = System.currentTimeMillis() - 3 * AlarmManager.INTERVAL_DAY - 60000;
		turnTipOn();

		long at = alarms().getNextScheduledAlarm().getTriggerAtMs();
		// The armed time lies after now and at most one day ahead, so the tip is moved forward to
		// its next daily time instead of firing in the past.
		assertTrue(at > System.currentTimeMillis());
		assertTrue(at <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
	}

	@Test
	public void tipAlarmShowsTheDialogWhoseButtonOpensSystemOptimize() {
		turnTipOn();
		alarms().fireAlarm(alarms().getScheduledAlarms().get(0));
		shadowOf(Looper.getMainLooper()).idle();
		Intent toTip = shadowOf(app).getNextStartedActivity();
		assertEquals(MemoryClearTip.class.getName(), toTip.getComponent().getClassName());
		// The scheduled tip opens `MemoryClearTip` with id 0.
		assertEquals(0, toTip.getIntExtra("id", -1));

		MemoryClearTip tip = Robolectric.buildActivity(MemoryClearTip.class, toTip).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(tip.getString(R.string.memorycleartime),
				((TextView) shadowOf(dialog).getView()).getText().toString());
		// The negative button of the tip dialog opens `SystemOptimize`.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SystemOptimize.class.getName(),
				shadowOf(tip).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void highMemoryUseShowsTheTipUntilTheWatchIsSwitchedOff() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// 1000 MB total with 100 MB available, so 90% of memory is in use.
		info.totalMem = 1000L << 20;
		info.availMem = 100L << 20;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
		ServiceController<MemoryCatch> watch = Robolectric.buildService(MemoryCatch.class).create()
				.startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		Intent toTip = shadowOf(app).getNextStartedActivity();
		assertEquals(MemoryClearTip.class.getName(), toTip.getComponent().getClassName());
		// The watch opens the same tip screen, with id 1.
		assertEquals(1, toTip.getIntExtra("id", 0));

		app.getSharedPreferences("memorytip", Context.MODE_PRIVATE).edit()
				.putBoolean("morethenstring", false).commit();
		// After the flag is turned off in preferences, the next start command makes the service
		// stop itself.
		watch.startCommand(0, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(watch.get()).isStoppedBySelf());
	}

	@Test
	public void optimizeKillsOtherAppsInTheBackground() {
		ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo();
		other.processName = "com.example.other";
		other.pkgList = new String[] { "com.example.other" };
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		// The only running process the activity manager reports belongs to another package.
		shadowOf(am).setProcesses(Collections.singletonList(other));
		ActivityController<SystemOptimize> controller = Robolectric.buildActivity(SystemOptimize.class)
				.setup();
		SystemOptimize screen = controller.get();
		((Button) screen.findViewById(R.id.btn_systemoptimize)).performClick();

		// Optimizing kills that package's background processes and shows the `opsate` text.
		assertEquals("com.example.other", shadowOf(am).getBackgroundPackage());
		assertEquals(screen.getString(R.string.opsate),
				((TextView) screen.findViewById(R.id.detaildel)).getText().toString());
		// The activity is destroyed to end its lifecycle once the checks are done.
		controller.destroy();
	}
}
