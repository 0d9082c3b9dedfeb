/*
 * Exercises the Remind activity: its event list, contact list and calendar grid, which repeats the
 * calendar shows on a tapped day, paging months, opening, adding and deleting reminders, the
 * reload broadcast and the back key. Rows go straight into RecorderDbHelper through store; the
 * activity is then built and driven by clicks and raw touch events, and texts, cell and callist
 * read results back. Static state shared with the activity, AppState's skin and week start and
 * Remind.calSelected, is reset before and after each test so one test cannot shift another's grid
 * or colours.
 */
package com.renlafen.officeassistant.activity.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.bean.RecorderBean;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.DisplayMode;
import com.renlafen.officeassistant.database.RecorderDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The Reminders tab: its three views, the day rules, adding, opening, deleting and leaving. */
@RunWith(RobolectricTestRunner.class)
public class RemindTabJobsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final RecorderDbHelper db = new RecorderDbHelper(context);

	@Before
	public void standardSkinAndToday() {
		AppState.displayMode = DisplayMode.Standard;
		// Remind.calSelected is static, so a month paged in one test would otherwise be the
		// selected month in the next.
		Remind.calSelected.setTimeInMillis(System.currentTimeMillis());
	}

	@After
	public void leaveTheSharedStateAsFound() {
		AppState.displayMode = DisplayMode.Standard;
		AppState.weekStartsMonday = false;
	}

	/**
	 * Stores a reminder and writes the database id back into the bean, so tests can build matching
	 * alarms and compare beans opened by the screen.
	 */
	private RecorderBean store(String text, Calendar at, int repeat, String contact) {
		RecorderBean bean = new RecorderBean();
		bean.setrecorderString(text);
		bean.setrecorderTimeString(at.getTimeInMillis());
		bean.setrecorderReCount(repeat);
		bean.setrecorderMusicString("Alarm");
		bean.setrecorderMusicPath("android.resource://" + context.getPackageName() + "/2131034112");
		bean.setrecorderContact(contact);
		bean.setId((int) db.insertRecorder(bean));
		return bean;
	}

	/**
	 * Today moved by addDays, at hour:00:00.000 local time; day(1, 9) is tomorrow at 09:00.
	 */
	private static Calendar day(int addDays, int hour) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, addDays);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	/**
	 * Flattens a list's adapter into strings: event rows give their text, date rows their name,
	 * contact rows letter:remind text; other item types are skipped.
	 */
	private static List<String> texts(ListView list) {
		List<String> texts = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item instanceof Evparam) {
				texts.add(((Evparam) item).txtString);
			} else if (item instanceof ArrayDate) {
				texts.add(((ArrayDate) item).getName());
			} else if (item instanceof Content) {
				texts.add(((Content) item).getLetter() + ":" + ((Content) item).getRemind());
			}
		}
		return texts;
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private static DateWidgetDayCell cell(Remind remind, Calendar date) {
		// The day grid is the first child of the calendar view; its first child row is skipped,
		// and each later row holds one DateWidgetDayCell per day.
		ViewGroup grid = (ViewGroup) ((ViewGroup) remind.findViewById(R.id.cal)).getChildAt(0);
		for (int row = 1; row < grid.getChildCount(); row++) {
			ViewGroup week = (ViewGroup) grid.getChildAt(row);
			for (int i = 0; i < week.getChildCount(); i++) {
				DateWidgetDayCell cell = (DateWidgetDayCell) week.getChildAt(i);
				Calendar c = cell.getDate();
				// Matching on year and day of year ignores the clock time and tells apart days
				// from the neighbouring months the grid shows.
				if (c.get(Calendar.YEAR) == date.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR)) {
					return cell;
				}
			}
		}
		// A date not shown in the current grid fails the test rather than returning null.
		throw new AssertionError("no cell for " + date.getTime());
	}

	private static void tap(DateWidgetDayCell cell) {
		// A raw down and up inside the cell, as a finger tap delivers it, rather than
		// performClick.
		touch(cell, MotionEvent.ACTION_DOWN, 5, 5);
		touch(cell, MotionEvent.ACTION_UP, 5, 5);
	}

	private static ListView callist(Remind remind) {
		return (ListView) remind.findViewById(R.id.callist);
	}

	@Test
	public void theEventViewListsTodayAboveTheOthers() {
		store("Later", day(0, 23), 0, "");
		store("Earlier", day(0, 1), 0, "");
		store("Next week", day(7, 9), 0, "");
		Remind remind = Robolectric.buildActivity(Remind.class).setup().get();

		// Today's rows are expected in time order, 01:00 before 23:00, and a reminder a week ahead
		// in the other list.
		assertEquals(java.util.Arrays.asList("Earlier", "Later"), texts((ListView) remind.findViewById(R.id.curdaylist)));
		assertEquals(java.util.Arrays.asList("Next week"), texts((ListView) remind.findViewById(R.id.monthlist)));
	}

	@Test
	public void theContactViewListsEachContactAndFiltersBySearchAndDeletes() {
		store("Budget", day(1, 9), 0, "Ann,Bob");
		store("Lunch", day(2, 9), 0, "Carl");
		Remind remind = Robolectric.buildActivity(Remind.class).setup().get();
		remind.findViewById(R.id.contact).performClick();
		ListView list = (ListView) remind.findViewById(R.id.list);
		// A reminder with two comma-separated contacts gives two rows, plus one for the other
		// reminder: 3.
		assertEquals(3, list.getAdapter().getCount());

		((EditText) remind.findViewById(R.id.edit)).setText("Ca");
		assertEquals(java.util.Arrays.asList("Carl:Lunch"), texts((ListView) remind.findViewById(R.id.list)));
		((ListView) remind.findViewById(R.id.list)).performItemClick(null, 0, 0);
		Intent open = shadowOf(remind).getNextStartedActivity();
		assertEquals("Lunch", ((RecorderBean) open.getSerializableExtra("ReBean")).getrecorderString());

		// Long-pressing the single filtered row and confirming must delete that reminder, leaving
		// one row in the database and an empty filtered list.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getWindow().findViewById(R.id.ok).performClick();
		assertEquals(1, db.getAllRecorders().size());
		assertTrue(texts(list).isEmpty());
	}

	@Test
	public void theCalendarViewDrawsTheMonthAndListsToday() {
		store("Stand-up", day(0, 9), 0, "");
		Remind remind = Robolectric.buildActivity(Remind.class).setup().get();
		remind.findViewById(R.id.calendar).performClick();

		// The calendar opens on today's cell, selected.
		assertTrue(cell(remind, day(0, 0)).isSelected());
		assertEquals(java.util.Arrays.asList("Stand-up"), texts(callist(remind)));
	}

	@Test
	public void aTappedDayListsTheRemindersItsRepeatRulesPutOnIt() {
		// The 15th of this month at 10:00; every other date here is a fixed offset from it, so
		// none crosses into another month.
		Calendar d = day(0, 10);
		d.set(Calendar.DAY_OF_MONTH, 15);
		Calendar weekBefore = (Calendar) d.clone();
		weekBefore.add(Calendar.DAY_OF_MONTH, -7);
		Calendar monthBefore = (Calendar) d.clone();
		monthBefore.add(Calendar.MONTH, -1);
		Calendar yearBefore = (Calendar) d.clone();
		yearBefore.add(Calendar.YEAR, -1);
		Calendar threeBefore = (Calendar) d.clone();
		threeBefore.add(Calendar.DAY_OF_MONTH, -3);
		Calendar fiveBefore = (Calendar) d.clone();
		fiveBefore.add(Calendar.DAY_OF_MONTH, -5);
		store("Once", d, 0, "");
		store("Daily", threeBefore, 1, "");
		store("Weekly", weekBefore, 2, "");
		// Started five days before the 15th, on a different weekday, so its weekly rule must not
		// put it on the 15th: five of six listed.
		store("Other weekday", fiveBefore, 2, "");
		store("Monthly", monthBefore, 3, "");
		store("Yearly", yearBefore, 4, "");
		Remind remind = Robolectric.buildActivity(Remind.class).setup().get();
		remind.findViewById(R.id.calendar).performClick();

		tap(cell(remind, d));
		List<String> listed = texts(callist(remind));
		assertEquals(5, listed.size());
		assertTrue(listed.containsAll(java.util.Arrays.asList("Once", "Daily", "Weekly", "Monthly", "Yearly")));

		Calendar empty = (Calendar) threeBefore.clone();
		// The 11th, the day before the daily repeat starts, where nothing falls, so the list
		// hides.
		empty.add(Calendar.DAY_OF_MONTH, -1);
		tap(cell(remind, empty));
		assertEquals(View.GONE, callist(remind).getVisibility());
		Calendar next = (Calendar) d.clone();
		// The 16th: only the daily rule reaches it; weekly rows fall on the 8th and 15th, the
		// other weekly on the 10th and 17th.
		next.add(Calendar.DAY_OF_MONTH, 1);
		tap(cell(remind, next));
		assertEquals(java.util.Arrays.asList("Daily"), texts(callist(remind)));
		assertEquals(View.VISIBLE, callist(remind).getVisibility());
	}

	@Test
	public void aTappedDayListsRepeatsFromTheirStartOnTheirCalendarDay() {
		Calendar april30 = day(0, 10);
		// Starting from the 1st keeps adding months from clamping the day; months counts the arrow
		// clicks needed to reach that April, 12 when today is in April.
		april30.set(Calendar.DAY_OF_MONTH, 1);
		int months = 0;
		do {
			april30.add(Calendar.MONTH, 1);
			months++;
		} while (april30.get(Calendar.MONTH) != Calendar.APRIL);
		april30.set(Calendar.DAY_OF_MONTH, 30);
		Calendar march31 = (Calendar) april30.clone();
		// Thirty days back from 30 April is 31 March, a monthly repeat on a day April does not
		// have.
		march31.add(Calendar.DAY_OF_MONTH, -30);
		Calendar may30 = (Calendar) april30.clone();
		may30.add(Calendar.DAY_OF_MONTH, 30);
		Calendar may7 = (Calendar) april30.clone();
		may7.add(Calendar.DAY_OF_MONTH, 7);
		Calendar otherLeap = (Calendar) april30.clone();
		// Steps back years until the year length differs; if April's year has 365 days, it stops
		// at the first earlier year with 366.
		do {
			otherLeap.add(Calendar.YEAR, -1);
		} while (otherLeap.getActualMaximum(Calendar.DAY_OF_YEAR) == april30.getActualMaximum(Calendar.DAY_OF_YEAR));
		store("Monthly on the 31st", march31, 3, "");
		store("Monthly from May", may30, 3, "");
		store("Weekly from May", may7, 2, "");
		store("Yearly", otherLeap, 4, "");
		Remind remind = Robolectric.buildActivity(Remind.class).setup().get();
		remind.findViewById(R.id.calendar).performClick();
		for (int i = 0; i < months; i++) {
			remind.findViewById(R.id.btn_next_month).performClick();
		}

		tap(cell(remind, april30));
		List<String> listed = texts(callist(remind));
		// Only the monthly repeat from the 31st and the yearly repeat from a year of the other
		// length land on 30 April; repeats that start in May must not show before they begin.
		assertEquals(2, listed.size());
		assertTrue(listed.containsAll(java.util.Arrays.asList("Monthly on the 31st", "Yearly")));
	}

	@Test
	public void aRecycledRowDropsTheContactOfTheReminderItShowedBefore() {
		List<Evparam> rows = java.util.Arrays.asList(
				new Evparam("Budget", "2026-01-05 09:00:00", "Ann", 5, 2, 0L, 0, null),
				new Evparam("Gym", "2026-01-05 18:00:00", "", 5, 2, 0L, 0, null));
		ListView parent = new ListView(context);
		for (BaseAdapter adapter : new BaseAdapter[] { new EvAdapter(context, rows, true, 160), new CalAdapter(context, rows, true, 160) }) {
			// Row 0's view is passed back as convertView for row 1, as a ListView recycles rows;
			// the row whose contact is empty must not keep the earlier contact.
			View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
			assertEquals("", ((TextView) row.findViewById(R.id.evcon)).getText().toString());
		}
	}

	@Test
	public void theMonthChangesByArrowsAndBySwipe() {
		// 1st of next month at 09:00.
		Calendar next = day(0, 9);
		next.set(Calendar.DAY_OF_MONTH, 1);
		next.add(Calendar.MONTH, 1);
		store("New month", next, 0, "");
		Remind remind = Robolectric.buildActivity(Remind.class).setup().get();
		remind.findViewById(R.id.calendar).performClick();
		TextView title = (TextView) remind.findViewById(R.id.Top_Date);
		String thisMonth = title.getText().toString();

		remind.findViewById(R.id.btn_next_month).performClick();
		assertTrue(title.getText().toString().startsWith(String.valueOf(next.get(Calendar.YEAR))));
		assertFalse(thisMonth.equals(title.getText().toString()));
		// After the arrow, the listing is expected to show the reminder on next month's 1st.
		assertEquals(java.util.Arrays.asList("New month"), texts(callist(remind)));
		assertEquals(View.VISIBLE, callist(remind).getVisibility());

		View cal = remind.findViewById(R.id.cal);
		touch(cal, MotionEvent.ACTION_DOWN, 50, 10);
		// A 200 px rightward swipe across the calendar goes back one month.
		touch(cal, MotionEvent.ACTION_UP, 250, 10);
		assertEquals(thisMonth, title.getText().toString());
	}

	@Test
	public void todayBringsTheCalendarBackToTodaysReminders() {
		store("Stand-up", day(0, 9), 0, "");
		Calendar yearAgo = day(0, 8);
		yearAgo.add(Calendar.YEAR, -1);
		store("Rent", yearAgo, 3, "");
		// the week starts on a day other than the 1st, so the grid opens in the month before
		Calendar first = Calendar.getInstance();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// The test checks elsewhere that calfirst 1 starts the week on Monday; 1 is picked only
		// when the 1st is a Sunday, 0 otherwise.
		int monday = first.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 1 : 0;
		context.getSharedPreferences("cal_first", 0).edit().putInt("calfirst", monday).commit();
		Remind remind = Robolectric.buildActivity(Remind.class).setup().get();
		remind.findViewById(R.id.calendar).performClick();
		String thisMonth = ((TextView) remind.findViewById(R.id.Top_Date)).getText().toString();
		remind.findViewById(R.id.curdate).performClick();
		assertEquals(thisMonth, ((TextView) remind.findViewById(R.id.Top_Date)).getText().toString());
		remind.findViewById(R.id.btn_next_month).performClick();

		remind.findViewById(R.id.curdate).performClick();
		assertEquals(thisMonth, ((TextView) remind.findViewById(R.id.Top_Date)).getText().toString());
		// The monthly repeat from a year ago falls today at 08:00, so it lists before the 09:00
		// reminder.
		assertEquals(java.util.Arrays.asList("Rent", "Stand-up"), texts(callist(remind)));
	}

	@Test
	public void addingOpensTheEditorAndTheListReloadsOnReturn() {
		Remind remind = Robolectric.buildActivity(Remind.class).setup().get();
		remind.findViewById(R.id.remind_add).performClick();
		AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		shadowOf(chooser).clickOnItem(0);
		// Picking an item must dismiss the chooser before the editor opens.
		assertFalse(chooser.isShowing());
		org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(remind).getNextStartedActivityForResult();
		assertEquals(AddRemind.class.getName(), started.intent.getComponent().getClassName());
		assertEquals("remind_set", started.intent.getStringExtra("SET"));

		// Written while the editor is away, so only the reload on result can show it.
		store("Call the bank", day(0, 23), 0, "");
		// Result code 4, the code a save returns, must make the tab reload today's list.
		shadowOf(remind).receiveResult(started.intent, 4, null);
		assertEquals(java.util.Arrays.asList("Call the bank"), texts((ListView) remind.findViewById(R.id.curdaylist)));
	}

	@Test
	public void tappingAReminderOpensItForEditing() {
		store("Dentist", day(3, 9), 0, "");
		Remind remind = Robolectric.buildActivity(Remind.class).setup().get();
		((ListView) remind.findViewById(R.id.monthlist)).performItemClick(null, 0, 0);

		Intent open = shadowOf(remind).getNextStartedActivity();
		assertEquals("Read", open.getStringExtra("SET"));
		assertEquals("Dentist", ((RecorderBean) open.getSerializableExtra("ReBean")).getrecorderString());
	}

	@Test
	public void deletingAReminderRemovesItsRowAndAlarm() {
		RecorderBean bean = store("Dentist", day(0, 23), 0, "");
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Arms an alarm with the same request code and receiver as the app's own, so deleting the
		// reminder can find and cancel it.
		am.set(AlarmManager.RTC_WAKEUP, bean.getrecorderTimeString(), PendingIntent.getBroadcast(context, bean.getId(),
				new Intent(context, AlarmReceiver.class).putExtra("sqlid", bean.getId()), PendingIntent.FLAG_UPDATE_CURRENT));
		Remind remind = Robolectric.buildActivity(Remind.class).setup().get();
		ListView today = (ListView) remind.findViewById(R.id.curdaylist);
		today.getOnItemLongClickListener().onItemLongClick(today, null, 0, 0);
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		confirm.getWindow().findViewById(R.id.ok).performClick();

		assertTrue(db.getAllRecorders().isEmpty());
		assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());
	}

	@Test
	public void theHostsBroadcastReloadsToday() {
		Remind remind = Robolectric.buildActivity(Remind.class).setup().get();
		store("Pushed", day(0, 23), 0, "");
		remind.sendBroadcast(new Intent("com.renlafen.office.activity.remind"));
		// Runs the registered receiver before the list is checked.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(java.util.Arrays.asList("Pushed"), texts((ListView) remind.findViewById(R.id.curdaylist)));
	}

	@Test
	public void backTwiceLeaves() {
		Remind remind = Robolectric.buildActivity(Remind.class).setup().get();
		// The first back press only warns with a toast; a second press must finish the activity.
		remind.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(context.getString(R.string.click_back), ShadowToast.getTextOfLatestToast());
		assertFalse(remind.isFinishing());
		remind.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(remind.isFinishing());
	}

	@Test
	public void theWeekStartAndSkinAreReadOnResume() {
		// Both settings are read by the activity when it resumes, so they are set before it is
		// built.
		context.getSharedPreferences("cal_first", 0).edit().putInt("calfirst", 1).commit();
		AppState.displayMode = DisplayMode.System;
		ActivityController<Remind> controller = Robolectric.buildActivity(Remind.class).setup();
		Remind remind = controller.get();
		remind.findViewById(R.id.calendar).performClick();

		ViewGroup grid = (ViewGroup) ((ViewGroup) remind.findViewById(R.id.cal)).getChildAt(0);
		DateWidgetDayCell first = (DateWidgetDayCell) ((ViewGroup) grid.getChildAt(1)).getChildAt(0);
		// With calfirst 1, the first cell of the first week row must be a Monday.
		assertEquals(Calendar.MONDAY, first.getDate().get(Calendar.DAY_OF_WEEK));
		assertEquals(Color.BLACK, ((TextView) remind.findViewById(R.id.remindtitle)).getCurrentTextColor());
	}
}
