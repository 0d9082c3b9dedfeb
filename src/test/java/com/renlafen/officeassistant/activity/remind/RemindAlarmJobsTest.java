/*
 * Drives the reminder screens and the alarm path through Robolectric. AddRemind and Remindmode
 * save rows through RecorderDbHelper and arm an AlarmManager alarm aimed at AlarmReceiver.
 * RingDialog and TimeDialog hand their picks back to AddRemind as activity results. AlarmReceiver
 * starts MediaService and RemindAlart when a reminder falls due. Each test builds its own
 * activities and services, then checks the database, the shadowed alarm and notification managers,
 * and the static MediaService.mediaplayer. That player is static and the media info provider is
 * global, so the @Before step resets both, and a player or failing provider from one test cannot
 * reach the next.
 */
package com.renlafen.officeassistant.activity.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TimePicker;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.bean.RecorderBean;
import com.renlafen.officeassistant.database.RecorderDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

/** Adding, editing, ring and time picking, and the alarm firing, driven as the user and Android do. */
@RunWith(RobolectricTestRunner.class)
public class RemindAlarmJobsTest {

	/**
	 * The row-count checks below assume the reminder table starts empty in each test.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private final RecorderDbHelper db = new RecorderDbHelper(context);

	@Before
	public void everySoundPlays() {
		// Every data source reports a 3000 ms duration and no preparation delay, so the shadow
		// MediaPlayer can open and prepare any ring unless a test swaps the provider.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
				return new ShadowMediaPlayer.MediaInfo(3000, 0);
			}
		});
		// The player is a static field that outlives a test; clearing it means each assertion on
		// it sees only the player this test started.
		MediaService.mediaplayer = null;
	}

	/**
	 * Inserts a reminder row directly, bypassing the screens, with a fixed ring name, ring URI and
	 * contact, and returns the id the database assigns; repeat is the repeat count the alarm and
	 * list code read.
	 */
	private long storeReminder(String text, long time, int repeat) {
		RecorderBean bean = new RecorderBean();
		bean.setrecorderString(text);
		bean.setrecorderTimeString(time);
		bean.setrecorderReCount(repeat);
		bean.setrecorderMusicString("Alarm");
		bean.setrecorderMusicPath("android.resource://" + context.getPackageName() + "/2131034112");
		bean.setrecorderContact("Ann");
		return db.insertRecorder(bean);
	}

	/**
	 * Stores a reminder due now and runs MediaService on it synchronously, leaving the static
	 * player playing; the stop tests rely on this, so it is asserted before returning.
	 */
	private void startRinging() {
		int id = (int) storeReminder("Lunch", System.currentTimeMillis(), 0);
		Intent service = new Intent(context, MediaService.class).putExtra("id", id);
		// Building the service only runs onCreate, so onHandleIntent is called by hand on the same
		// intent; without it nothing would play.
		Robolectric.buildService(MediaService.class, service).create().get().onHandleIntent(service);
		assertTrue(MediaService.mediaplayer.isPlaying());
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void addingAReminderStoresItAndArmsItsAlarm() {
		// The SET value opens the editor for a new reminder; the contact the test expects to be
		// saved comes from the UserName extra.
		Intent intent = new Intent(context, AddRemind.class).putExtra("SET", "remind_set").putExtra("UserName", "Ann");
		AddRemind add = Robolectric.buildActivity(AddRemind.class, intent).setup().get();
		((EditText) add.findViewById(R.id.remind_text)).setText("Call the bank");
		add.findViewById(R.id.remind_save).performClick();

		List<RecorderBean> all = db.getAllRecorders();
		assertEquals(1, all.size());
		RecorderBean saved = all.get(0);
		assertEquals("Call the bank", saved.getrecorderString());
		assertEquals("Ann", saved.getrecorderContact());
		// The editor's default time must lie in the future, or no alarm would be armed.
		assertTrue(saved.getrecorderTimeString() > System.currentTimeMillis());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		// The alarm fires at exactly the stored time, and its PendingIntent carries the row id as
		// sqlid, which AlarmReceiver later uses to look the row up.
		assertEquals(saved.getrecorderTimeString(), alarm.triggerAtTime);
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
		assertEquals(saved.getId(), fired.getIntExtra("sqlid", -1));
		// 4 is the result code a save is expected to return; the Reminders tab test feeds the same
		// code back to reload its list.
		assertEquals(4, shadowOf(add).getResultCode());
		assertTrue(add.isFinishing());
	}

	@Test
	public void aTemplateFillsTheNewReminder() {
		Remindmode mode = Robolectric.buildActivity(Remindmode.class,
				new Intent(context, Remindmode.class).putExtra("SET", "remind_demo")).setup().get();
		// In remind_demo mode the template list is expected to be showing as soon as the activity
		// is set up; item 2 should fill in the text checked below.
		AlertDialog templates = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		shadowOf(templates).clickOnItem(2);
		mode.findViewById(R.id.remind_save).performClick();

		assertEquals("Birthday", db.getAllRecorders().get(0).getrecorderString());
	}

	@Test
	public void editingAReminderRewritesItsRow() {
		long id = storeReminder("Dentist", 1900000000000L, 0);
		RecorderBean bean = db.getRecorderById(String.valueOf(id));
		// Read mode with the bean as a serializable extra opens an existing row, so a save must
		// update that row rather than insert another; hence the count stays at 1.
		Intent intent = new Intent(context, AddRemind.class).putExtra("SET", "Read").putExtra("ReBean", bean);
		AddRemind edit = Robolectric.buildActivity(AddRemind.class, intent).setup().get();
		assertEquals("Dentist", ((EditText) edit.findViewById(R.id.remind_text)).getText().toString());
		((EditText) edit.findViewById(R.id.remind_text)).setText("Dentist at ten");
		edit.findViewById(R.id.remind_repeat).performClick();
		// Repeat choice 2 in the dialog is expected to be stored as repeat count 2.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
		edit.findViewById(R.id.remind_save).performClick();

		List<RecorderBean> all = db.getAllRecorders();
		assertEquals(1, all.size());
		assertEquals("Dentist at ten", all.get(0).getrecorderString());
		assertEquals(2, all.get(0).getrecorderReCount());
		assertEquals(4, shadowOf(edit).getResultCode());
	}

	@Test
	public void theRingPickedIsHandedBackWithItsSound() {
		AddRemind add = Robolectric.buildActivity(AddRemind.class, new Intent(context, AddRemind.class)).setup().get();
		add.findViewById(R.id.remind_ring).performClick();
		// The ring button starts RingDialog for a result; the same intent builds that activity and
		// later routes its result back.
		Intent ringIntent = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals(RingDialog.class.getName(), ringIntent.getComponent().getClassName());

		RingDialog ring = Robolectric.buildActivity(RingDialog.class, ringIntent).setup().get();
		// Moving the wheel one row is expected to preview the new sound, so the dialog's player
		// must be playing.
		scrollRingWheelOneRow(ring);
		assertTrue(ring.mediaplayer.isPlaying());
		ring.findViewById(R.id.ring_pop_ok).performClick();
		assertEquals(3, shadowOf(ring).getResultCode());
		Intent result = shadowOf(ring).getResultIntent();
		assertEquals("Bell Tower", result.getStringExtra("music"));

		// Delivers RingDialog's result code 3 and intent to AddRemind as its activity result, as
		// Android would on return.
		shadowOf(add).receiveResult(ringIntent, 3, result);
		add.findViewById(R.id.remind_save).performClick();
		// The saved path must now name the picked ring, not the default the editor starts with.
		assertEquals("android.resource://" + context.getPackageName() + "/2131034113",
				db.getAllRecorders().get(0).getrecorderMusicPath());
	}

	/** Drags the ring wheel up by one row, slowly, and lets it settle. */
	static void scrollRingWheelOneRow(RingDialog ring) {
		WheelView wheel = (WheelView) ring.findViewById(R.id.ampm);
		// One row is taken as a fifth of the wheel's measured height; for a 500 px wheel, row is
		// 100, so the drag runs from y 300 up to y 200.
		int row = wheel.getMeasuredHeight() / 5;
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 3 * row, 0));
		// Steps of 2 px, each 500 ms after the last, keep the drag slow; a 100 px row takes 51
		// move events, from 300 down to 200.
		for (int y = 3 * row; y >= 2 * row; y -= 2) {
			t += 500;
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		// The finger lifts exactly one row above where it went down, 500 ms after the last move.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 10, 2 * row, 0));
		// Advances the main looper two seconds so any settling scroll finishes before the caller
		// reads the wheel or the player.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
	}

	@Test
	public void aSoundThatCannotBeOpenedCrashesNeitherTheRingPickerNorTheAlarm() {
		// With no media info for any source, the shadow player fails on every sound it tries to
		// open.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
				return null;
			}
		});
		RingDialog ring = Robolectric.buildActivity(RingDialog.class).setup().get();
		scrollRingWheelOneRow(ring);
		ring.findViewById(R.id.ring_pop_ok).performClick();
		// Even with no sound to preview, the picker must still hand back the name of the row
		// scrolled to.
		assertEquals("Crickets", shadowOf(ring).getResultIntent().getStringExtra("music"));

		int id = (int) storeReminder("Lunch", System.currentTimeMillis(), 0);
		Intent service = new Intent(context, MediaService.class).putExtra("id", id);
		Robolectric.buildService(MediaService.class, service).create().get().onHandleIntent(service);
		// After the failed open, the static player stays null, and MeidaClose must still finish
		// with no player to stop.
		assertEquals(null, MediaService.mediaplayer);
		assertTrue(Robolectric.buildActivity(MeidaClose.class).setup().get().isFinishing());
	}

	@Test
	public void untouchedTimeWheelsHandBackTheTimeTheyShow() {
		// Built with no extras and closed with back before any wheel is touched.
		TimeDialog dialog = Robolectric.buildActivity(TimeDialog.class).setup().get();
		dialog.onBackPressed();

		// The untouched wheels are expected to hand back hour 0 and minute 15.
		assertEquals(0, shadowOf(dialog).getResultIntent().getIntExtra("hour", -1));
		assertEquals(15, shadowOf(dialog).getResultIntent().getIntExtra("minute", -1));
	}

	@Test
	public void theTimeWheelsSetTheReminderTime() {
		AddRemind add = Robolectric.buildActivity(AddRemind.class, new Intent(context, AddRemind.class)).setup().get();
		add.findViewById(R.id.remind_time).performClick();
		Intent timeIntent = shadowOf(add).getNextStartedActivityForResult().intent;

		TimeDialog dialog = Robolectric.buildActivity(TimeDialog.class, timeIntent).setup().get();
		((WheelView) dialog.findViewById(R.id.hour)).setCurrentItem(9);
		((WheelView) dialog.findViewById(R.id.mins)).setCurrentItem(30);
		// The hidden TimePicker must follow the hour wheel as it is set.
		assertEquals(9, ((TimePicker) dialog.findViewById(R.id.pickertime)).getCurrentHour().intValue());
		dialog.onBackPressed();

		// Hands the dialog's own result code and intent back, as Android would when it closes.
		shadowOf(add).receiveResult(timeIntent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		// The time button shows the pick as zero-padded hours and minutes.
		assertEquals("09:30", ((android.widget.Button) add.findViewById(R.id.remind_time)).getText().toString());
	}

	@Test
	public void aDueAlarmRingsNotifiesShowsTheReminderAndArmsTheNextDay() {
		long time = System.currentTimeMillis();
		// Repeat count 1, due this instant, so the receiver should also arm the same reminder for
		// the next day.
		int id = (int) storeReminder("Stand-up", time, 1);
		// Calls the receiver directly with the sqlid extra that the armed alarm carries.
		new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class).putExtra("sqlid", id));

		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MediaService.class.getName(), service.getComponent().getClassName());
		Intent alert = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(RemindAlart.class.getName(), alert.getComponent().getClassName());
		assertEquals(id, alert.getIntExtra("id", -1));
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(nm).getNotification(AlarmReceiver.QUAIKUAI_ID));
		long next = alarms().getNextScheduledAlarm().triggerAtTime;
		// Compares in whole minutes: if time is minute 16,666, the next alarm must fall in minute
		// 16,666 + 1,440, one day on, whatever its seconds.
		assertEquals(time / 60000 + 24 * 60, next / 60000);

		// The started service intent is reused so MediaService sees the same id the receiver
		// passed.
		MediaService media = Robolectric.buildService(MediaService.class, service).create().get();
		media.onHandleIntent(service);
		assertTrue(MediaService.mediaplayer.isPlaying());
		// A due alarm rings in a loop until stopped, unlike a ring preview.
		assertTrue(MediaService.mediaplayer.isLooping());

		RemindAlart shown = Robolectric.buildActivity(RemindAlart.class, alert).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The alert's message must begin with the reminder text.
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Stand-up"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs work the button posted to the main thread before the player and notification are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(MediaService.mediaplayer.isPlaying());
		// Confirming the alert must also cancel the notification posted under QUAIKUAI_ID.
		assertEquals(null, shadowOf(nm).getNotification(AlarmReceiver.QUAIKUAI_ID));
		assertTrue(shown.isFinishing());
	}

	@Test
	public void tappingTheNotificationStopsTheRing() {
		startRinging();

		// Opening MeidaClose, as a tap on the notification would, must stop the static player and
		// finish at once.
		Activity close = Robolectric.buildActivity(MeidaClose.class).setup().get();
		assertFalse(MediaService.mediaplayer.isPlaying());
		assertTrue(close.isFinishing());
	}

	@Test
	public void aPhoneCallStopsTheRing() {
		startRinging();

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Moving the shadowed call state to ringing must pause the alarm sound through the
		// listener MediaService registers.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
		assertFalse(MediaService.mediaplayer.isPlaying());
	}
}
