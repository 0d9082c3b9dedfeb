/*
 * Checks what BootReceiver does with saved reminders and the memory tip after a boot broadcast,
 * and what it broadcasts after a locale change. Tests write reminder rows straight into
 * RecorderDbHelper and a MemoryTipBean as JSON under daystring in the memorytip preferences, then
 * send the broadcast to a new receiver. The shadowed alarms are then split by target:
 * MemoryReceiver for the tip, otherwise reminders keyed by PendingIntent request code, which the
 * tests compare with row ids.
 */
package com.renlafen.officeassistant.activity.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.renlafen.officeassistant.bean.MemoryTipBean;
import com.renlafen.officeassistant.bean.RecorderBean;
import com.renlafen.officeassistant.database.RecorderDbHelper;
import com.renlafen.officeassistant.receiver.MemoryReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What BootReceiver arms after a boot, and what it hands on after a change of language. */
@RunWith(RobolectricTestRunner.class)
public class RemindBootJobsTest {

	/**
	 * One day in milliseconds, 86,400,000, kept long so sums with epoch times such as now - 10 *
	 * DAY stay in long arithmetic.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;
	private final Context context = RuntimeEnvironment.getApplication();
	private final RecorderDbHelper db = new RecorderDbHelper(context);

	/**
	 * Stores a reminder with its time cut to the whole minute, 12:34:56.789 becoming 12:34:00.000,
	 * so exact trigger times can be compared.
	 */
	private int store(long time, int repeat) {
		RecorderBean bean = new RecorderBean();
		bean.setrecorderString("r" + repeat);
		bean.setrecorderTimeString(time / 60000 * 60000);
		bean.setrecorderReCount(repeat);
		bean.setrecorderContact("");
		return (int) db.insertRecorder(bean);
	}

	/** time moved back by amount of field, on the calendar */
	private static long back(long time, int field, int amount) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		// A negative amount moves the time forward; Calendar.add keeps the day of month where the
		// target month allows it.
		c.add(field, -amount);
		return c.getTimeInMillis();
	}

	@Test
	public void afterBootEveryReminderAndTheMemoryTipAreArmedAgain() {
		long now = System.currentTimeMillis();
		// each repeating reminder next falls due in an hour (four years back, no day of month is cut short)
		long soon = (now + DAY / 24) / 60000 * 60000;
		int future = store(now + 2 * DAY, 0);
		// A one-off that already passed; it is the only stored row expected to get no alarm.
		store(now - 2 * DAY, 0);
		// Two days back at soon's clock time, so its next daily run is soon itself.
		int daily = store(back(soon, Calendar.DATE, 2), 1);
		// Ten days back with no aligned clock time, so only its interval and that it lies ahead
		// are checked.
		int weekly = store(now - 10 * DAY, 2);
		// Four years back at soon's clock time, so stepping by months or by years lands again on
		// soon.
		int monthly = store(back(soon, Calendar.YEAR, 4), 3);
		int yearly = store(back(soon, Calendar.YEAR, 4), 4);
		MemoryTipBean tip = new MemoryTipBean();
		tip.isopen = true;
		tip.tid = 7;
		tip.tiptime = now + DAY;
		context.getSharedPreferences("memorytip", Context.MODE_PRIVATE).edit().putString("daystring", tip.toJsonStr()).commit();

		new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));

		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		Map<Integer, ShadowAlarmManager.ScheduledAlarm> reminders = new HashMap<Integer, ShadowAlarmManager.ScheduledAlarm>();
		ShadowAlarmManager.ScheduledAlarm memoryTip = null;
		List<ShadowAlarmManager.ScheduledAlarm> all = alarms.getScheduledAlarms();
		for (ShadowAlarmManager.ScheduledAlarm alarm : all) {
			Intent target = shadowOf(alarm.operation).getSavedIntent();
			if (target.getComponent().getClassName().equals(MemoryReceiver.class.getName())) {
				memoryTip = alarm;
			} else {
				// Reminder alarms are keyed by request code, which must equal the row id store
				// returned.
				reminders.put(shadowOf(alarm.operation).getRequestCode(), alarm);
			}
		}
		// Six rows were stored and the past one-off drops out, leaving five.
		assertEquals(5, reminders.size());
		assertEquals((now + 2 * DAY) / 60000 * 60000, reminders.get(future).triggerAtTime);
		// Daily and weekly repeats are expected as repeating alarms with intervals of one and
		// seven days.
		assertEquals(DAY, reminders.get(daily).interval);
		assertEquals(soon, reminders.get(daily).triggerAtTime);
		assertEquals(7 * DAY, reminders.get(weekly).interval);
		assertTrue(reminders.get(weekly).triggerAtTime > now);
		assertEquals(soon, reminders.get(monthly).triggerAtTime);
		assertEquals(soon, reminders.get(yearly).triggerAtTime);
		// The tip's time is not cut to the minute, so it must come back to the millisecond.
		assertEquals(now + DAY, memoryTip.triggerAtTime);
		// The tip's tid must reach MemoryReceiver as the typeid extra.
		assertEquals(7, shadowOf(memoryTip.operation).getSavedIntent().getIntExtra("typeid", -1));
	}

	@Test
	public void aOneOffMemoryTipMissedForDaysIsArmedAtItsNextTimeAfterBoot() {
		MemoryTipBean tip = new MemoryTipBean();
		tip.isopen = true;
		tip.tid = 7;
		// Two and a half days in the past, so several daily steps have been missed.
		tip.tiptime = System.currentTimeMillis() - 2 * DAY - DAY / 2;
		context.getSharedPreferences("memorytip", Context.MODE_PRIVATE).edit().putString("daystring", tip.toJsonStr()).commit();

		new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));

		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(MemoryReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		// back with -3 moves three days forward: 2.5 days ago plus 3 days is half a day from now,
		// the first future time on the tip's daily step.
		assertEquals(back(tip.tiptime, Calendar.DATE, -3), alarm.triggerAtTime);
	}

	@Test
	public void aChangeOfLanguageIsHandedOn() {
		new BootReceiver().onReceive(context, new Intent(Intent.ACTION_LOCALE_CHANGED));

		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The last broadcast sent must carry the action the receiver hands on.
		assertEquals("action.localchange", sent.get(sent.size() - 1).getAction());
	}
}
