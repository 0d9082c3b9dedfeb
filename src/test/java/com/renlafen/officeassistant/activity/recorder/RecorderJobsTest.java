/*
 * Robolectric tests that drive the Recorder activity through its list, record and play pages, its
 * long-press menus and the Lable picker. Recordings live as JSON under MUSICSTRING in the
 * recorder_info preferences. saveRecording adds a file and an entry there before open() builds the
 * activity, and stored() reads the list back to check what the activity saved. setUp points
 * StoragePaths.recorderDir at shadow external storage and makes ShadowMediaPlayer report every
 * source as 20 s long, which some tests override. Recording tests write segment files themselves
 * and wait with real sleeps, while playback time is moved forward by idling the main looper.
 */
package com.renlafen.officeassistant.activity.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.MainActivity;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.StoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecorderJobsTest {

	/**
	 * The recording folder on shadow external storage. setUp points recorderDir at it, adding a
	 * trailing slash.
	 */
	File dir;

	@Before
	public void setUp() {
		// Mounted for every test; withoutStorageStartOnlyWarns replaces this with removed storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		dir = new File(Environment.getExternalStorageDirectory(), "my_doc/my_recorder");
		StoragePaths.recorderDir = dir.getPath() + "/";
		// These AppState fields are static, so they are set again before each test to stop one
		// test's recording, extension or view mode from reaching the next.
		AppState.recordingState = 0;
		AppState.recordExtension = ".amr";
		AppState.viewMode = 0;
		// Every data source reports 20000 ms with no preparation delay, matching the 00:20 that
		// saved entries claim.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(20000, 0));
	}

	// ---- helpers

	ActivityController<Recorder> controller;

	Recorder open() {
		controller = Robolectric.buildActivity(Recorder.class).setup();
		return controller.get();
	}

	static void idle(long ms) {
		// Runs main-looper tasks due within ms of simulated time; with 0, only those due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Stands in for the microphone: the running segment gets an AMR header and some frames. */
	static void speak(Recorder r, String frames) throws IOException {
		// Replaces whatever the recorder wrote to the current segment, so the tests know each
		// segment's exact bytes.
		FileOutputStream out = new FileOutputStream(r.mediaRecorderFile);
		out.write(("#!AMR\n" + frames).getBytes("US-ASCII"));
		out.close();
	}

	/** One saved recording of 20 s with a bookmark at 00:05, as the record page saves it. */
	File saveRecording(String name) throws IOException {
		dir.mkdirs();
		File f = new File(dir, name + ".amr");
		Files.write(f.toPath(), "#!AMR\nframes".getBytes("US-ASCII"));
		MusicBean mb = new MusicBean();
		mb.setPath(f.getPath());
		mb.setName(name);
		mb.setlabalname(name);
		mb.setDate("2026-12-18");
		mb.setDuration("00:20");
		mb.setLableBean(new ArrayList<LableBean>());
		// Start and End bound the list, and tests expect new bookmarks to land between them.
		// Start's time is written as 0:0.
		mb.listBean.add(lable("Start", "0:0"));
		mb.listBean.add(lable("Label1", "00:05"));
		mb.listBean.add(lable("End", "00:20"));
		// Adds to what is already stored, so two calls give two entries in call order.
		ListMusicBean all = stored();
		all.getListBean().add(mb);
		// commit writes before returning, so an activity opened next reads the new list.
		prefs().edit().putString("MUSICSTRING", all.toJsonStr()).commit();
		return f;
	}

	static LableBean lable(String name, String time) {
		LableBean b = new LableBean();
		b.setAddLableName(name);
		b.setAddTime(time);
		return b;
	}

	static android.content.SharedPreferences prefs() {
		return org.robolectric.RuntimeEnvironment.getApplication()
				.getSharedPreferences("recorder_info", Context.MODE_PRIVATE);
	}

	static ListMusicBean stored() {
		String s = prefs().getString("MUSICSTRING", "");
		// An empty or absent string means no recordings yet. Otherwise initWithJsonStr fills a
		// fresh object, and its result is cast back.
		return s.length() == 0 ? new ListMusicBean()
				: (ListMusicBean) new ListMusicBean().initWithJsonStr(s);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle(0);
	}

	Recorder openPlayPage() throws IOException {
		saveRecording("AM 10：00：00");
		Recorder r = open();
		ListView lv = (ListView) r.findViewById(R.id.listview);
		// Tapping the first row opens the play page for that recording.
		shadowOf(lv).performItemClick(0);
		return r;
	}

	static android.widget.PopupWindow popup() {
		// The latest popup shown anywhere in the app, or null if none has been shown; the
		// bookmark-edit test relies on that null.
		return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static EditRecorderPopupWindow longPressFirstRecording(Recorder r) {
		ListView lv = (ListView) r.findViewById(R.id.listview);
		// consumed, so the row's click does not open the play page under the menu
		assertTrue(lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0));
		return (EditRecorderPopupWindow) popup();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	// ---- the list page

	@Test
	public void listShowsSavedRecordingsAndDropsMissingFiles() throws IOException {
		saveRecording("AM 09：00：00");
		// Its file is deleted after saving, so opening must drop this entry and list only the
		// other.
		saveRecording("AM 10：00：00").delete();
		Recorder r = open();
		ListView lv = (ListView) r.findViewById(R.id.listview);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("AM 09：00：00", ((MusicBean) lv.getAdapter().getItem(0)).getName());
		assertEquals(View.GONE, r.findViewById(R.id.no_file_tixing).getVisibility());
	}

	@Test
	public void emptyListShowsHint() {
		Recorder r = open();
		assertEquals(View.VISIBLE, r.findViewById(R.id.no_file_tixing).getVisibility());
	}

	@Test
	public void withoutStorageStartOnlyWarns() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Recorder r = open();
		click(r, R.id.start_recorder_start);
		assertEquals(r.getString(R.string.not_found), ShadowToast.getTextOfLatestToast());
		// The page stays on Meeting, the state the tests expect for the list page.
		assertEquals(RecorderPageState.Meeting, r.CURRSATE);
	}

	// ---- the record page

	@Test
	public void recordWithBookmarkAndSave() throws Exception {
		Recorder r = open();
		click(r, R.id.start_recorder_start);
		assertEquals(1, AppState.recordingState);
		assertTrue(r.mediaRecorderFile.getPath().startsWith(StoragePaths.recorderDir));
		assertTrue(r.mediaRecorderFile.getName().endsWith(".amr"));
		// The shadow recorder's output path is the segment file's absolute path, so speak writes
		// where the recorder writes.
		assertEquals(r.mediaRecorderFile.getAbsolutePath(),
				shadowOf(r.mediaRecorder).getOutputPath());
		speak(r, "frames");
		// Polls for up to about 5 s of wall time, idling the looper each round, until the timer
		// text ends in 00:0 followed by a digit.
		for (int i = 0; i < 50 && !text(r, R.id.record_time).matches(".* 00:0\\d"); i++) {
			Thread.sleep(100);
			idle(0);
		}
		assertTrue(text(r, R.id.record_time).matches(".* 00:0\\d"));
		// A bookmark made while recording is saved as Label1, between Start and End.
		click(r, R.id.label);
		click(r, R.id.save_stop);

		assertEquals(RecorderPageState.Meeting, r.CURRSATE);
		assertEquals(0, AppState.recordingState);
		MusicBean saved = stored().getListBean().get(0);
		// The saved file holds exactly what speak wrote: the header plus frames.
		assertEquals("#!AMR\nframes", new String(Files.readAllBytes(new File(saved.getPath()).toPath()), "US-ASCII"));
		List<LableBean> labels = saved.getLableBean();
		assertEquals(3, labels.size());
		assertEquals("Label1", labels.get(1).getAddLableName());
		assertTrue(labels.get(1).getAddTime().matches("00:0\\d"));
		assertEquals("End", labels.get(2).getAddLableName());
		assertEquals(1, ((ListView) r.findViewById(R.id.listview)).getAdapter().getCount());
	}

	@Test
	public void pauseAndResumeJoinSegmentsOnSave() throws Exception {
		Recorder r = open();
		click(r, R.id.start_recorder_start);
		File first = r.mediaRecorderFile;
		speak(r, "AAAA");
		// Lets more than a second of wall time pass within the segment before pausing.
		Thread.sleep(1100);
		click(r, R.id.record_pause);
		assertEquals(View.VISIBLE, r.findViewById(R.id.record_start).getVisibility());
		click(r, R.id.record_start);
		// Resuming opens a new segment file, not the first one again.
		File second = r.mediaRecorderFile;
		assertFalse(second.equals(first));
		speak(r, "BBBB");
		Thread.sleep(1100);
		click(r, R.id.save_stop);

		MusicBean saved = stored().getListBean().get(0);
		// Joining keeps one header: "#!AMR\nAAAA" and "#!AMR\nBBBB" become "#!AMR\nAAAABBBB". Both
		// segment files are gone afterwards.
		assertEquals("#!AMR\nAAAABBBB", new String(Files.readAllBytes(new File(saved.getPath()).toPath()), "US-ASCII"));
		assertFalse(first.exists());
		assertFalse(second.exists());
	}

	@Test
	public void bookmarkWhilePausedSavesEachSegmentOnce() throws Exception {
		Recorder r = open();
		click(r, R.id.start_recorder_start);
		speak(r, "AAAA");
		Thread.sleep(1100);
		click(r, R.id.record_pause);
		// A bookmark while paused must not add the paused segment a second time, so the file holds
		// AAAA once.
		click(r, R.id.label);
		click(r, R.id.save_stop);
		MusicBean saved = stored().getListBean().get(0);
		assertEquals("#!AMR\nAAAA", new String(Files.readAllBytes(new File(saved.getPath()).toPath()), "US-ASCII"));
	}

	@Test
	public void levelMeterDrawsBarsFromTheInputLevel() throws Exception {
		Recorder r = open();
		click(r, R.id.start_recorder_start);
		final List<Float> bars = java.util.Collections.synchronizedList(new ArrayList<Float>());
		final android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(600, 120,
				android.graphics.Bitmap.Config.ARGB_8888);
		android.view.SurfaceView surface = new android.view.SurfaceView(r) {
			@Override
			public android.view.SurfaceHolder getHolder() {
				final android.view.SurfaceHolder real = super.getHolder();
				// Each SurfaceHolder call passes to the real holder except lockCanvas. That
				// returns a canvas over the test bitmap whose drawRect only records each
				// rectangle's left edge.
				return (android.view.SurfaceHolder) java.lang.reflect.Proxy.newProxyInstance(
						getClass().getClassLoader(), new Class<?>[]{android.view.SurfaceHolder.class},
						(proxy, m, args) -> !m.getName().equals("lockCanvas") ? m.invoke(real, args)
								: new android.graphics.Canvas(bitmap) {
							@Override
							public void drawRect(float left, float top, float right, float bottom,
							                     android.graphics.Paint paint) {
								bars.add(left);
							}
						});
			}
		};
		// Gives the surface a size of 600 by 120 px.
		surface.layout(0, 0, 600, 120);
		android.media.MediaRecorder mic = r.mediaRecorder;
		// Replaced so the input level reads a steady 6000. The original is kept so it can be put
		// back.
		r.mediaRecorder = new android.media.MediaRecorder() {
			@Override
			public int getMaxAmplitude() {
				return 6000;
			}
		};
		r.sfv = surface;
		// Waits up to 5 s of wall time without idling the looper. drawRect can be called from
		// another thread, hence the synchronized list.
		for (int i = 0; i < 50 && bars.size() < 20; i++) {
			Thread.sleep(100);
		}
		// amplitude 6000 is 20 dB: ten bar pairs wanted, as many as fit in 600 px
		assertTrue(bars.size() >= 18);
		// The first pair starts at x 10 and the second at x 70, so pairs sit 60 px apart; index 2
		// is the first rectangle of the second pair.
		assertEquals(10f, bars.get(0), 0);
		assertEquals(70f, bars.get(2), 0);
		// Put back so the cancel acts on the recorder that was started.
		r.mediaRecorder = mic;
		click(r, R.id.start_recorder_cancel);
	}

	@Test
	public void cancelWhilePausedDropsTheRecording() throws Exception {
		Recorder r = open();
		click(r, R.id.start_recorder_start);
		speak(r, "AAAA");
		File segment = r.mediaRecorderFile;
		click(r, R.id.record_pause);
		click(r, R.id.start_recorder_cancel);
		assertFalse(segment.exists());
		assertEquals(RecorderPageState.Meeting, r.CURRSATE);
		assertEquals(0, AppState.recordingState);
		assertEquals(0, stored().getListBean().size());
		assertEquals(View.VISIBLE, r.findViewById(R.id.no_file_tixing).getVisibility());
	}

	@Test
	public void leavingWhileRecordingPostsNotificationThatOpensTheRecorderTab() throws Exception {
		Recorder r = open();
		click(r, R.id.start_recorder_start);
		// Pausing the activity while recording posts notification 2039. Resuming and cancelling
		// must remove it.
		controller.pause();
		NotificationManager nm = (NotificationManager) r.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(2039);
		assertNotNull(n);
		// getSavedIntent returns the intent wrapped in the notification's PendingIntent.
		Intent i = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_MAIN, i.getAction());
		assertEquals("com.renlafen.officeassistant.activity.MainActivity", i.getComponent().getClassName());
		assertTrue(i.getBooleanExtra("recorder", false));

		controller.resume();
		click(r, R.id.start_recorder_cancel);
		assertNull(shadowOf(nm).getNotification(2039));
	}

	@Test
	public void doubleBackWhileRecordingStopsAndExits() throws Exception {
		Recorder r = open();
		click(r, R.id.start_recorder_start);
		r.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(r.getString(R.string.click_back), ShadowToast.getTextOfLatestToast());
		assertFalse(r.isFinishing());
		SecurityManager old = System.getSecurityManager();
		// The second back calls System.exit, which would end the test JVM. This manager throws
		// from checkExit so the call can be caught, and allows every other permission check. The
		// old manager is restored in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(java.security.Permission perm) {
			}
		});
		try {
			r.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			// Reached only if the second back press returns without calling exit.
			assertTrue("exit expected", false);
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(old);
		}
		assertTrue(r.isFinishing());
		assertNull(r.mediaRecorder);
	}

	// ---- the play page

	@Test
	public void playPauseResumeAndStop() throws Exception {
		Recorder r = openPlayPage();
		assertEquals(RecorderPageState.StartPlay, r.CURRSATE);
		click(r, R.id.recorder_start);
		assertTrue(r.mp.isPlaying());
		assertEquals("00:20", text(r, R.id.totaltime));
		// idle moves simulated time, and the shadow player's position follows it, so after 3 s the
		// position must be at least 1000 ms.
		idle(3000);
		int at = r.currtime;
		assertTrue(at >= 1000);
		assertEquals(r.ShowTime(at), text(r, R.id.curtime));
		SeekBar bar = (SeekBar) r.findViewById(R.id.play_bar);
		assertEquals(at, bar.getProgress());

		click(r, R.id.recorder_new_pause);
		assertFalse(r.mp.isPlaying());
		idle(3000);
		click(r, R.id.recorder_start);
		assertTrue(r.mp.isPlaying());
		// Three seconds paused must leave the position where it was, within 100 ms.
		assertEquals(at, r.mp.getCurrentPosition(), 100);

		bar.setProgress(9000);
		// Calling onStopTrackingTouch by hand does what lifting a finger off the bar would, making
		// the page seek to the bar's 9000 ms.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		idle(0);
		assertEquals(9000, r.mp.getCurrentPosition());

		// After stop, the time shows 00:00 and the next start plays from position 0.
		click(r, R.id.recorder_play_stop);
		assertNull(r.mp);
		assertEquals("00:00", text(r, R.id.curtime));
		click(r, R.id.recorder_start);
		assertEquals(0, r.mp.getCurrentPosition());
		assertTrue(r.mp.isPlaying());
	}

	@Test
	public void stopWhilePausedPlaysFromTheStartAndTheEndShowsPlayAgain() throws Exception {
		Recorder r = openPlayPage();
		click(r, R.id.recorder_start);
		idle(3000);
		click(r, R.id.recorder_new_pause);
		click(r, R.id.recorder_play_stop);
		click(r, R.id.recorder_start);
		assertTrue(r.mp.isPlaying());
		assertEquals(0, r.mp.getCurrentPosition());
		// 25 s of simulated time runs past the 20 s sound, so completion must show the start
		// button again.
		idle(25000);
		assertEquals(View.VISIBLE, r.findViewById(R.id.recorder_start).getVisibility());
	}

	@Test
	public void bookmarkPastAnHourSeeksToItsTime() throws Exception {
		// Two hours long, so positions past an hour can be set.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(7200000, 0));
		Recorder r = openPlayPage();
		click(r, R.id.recorder_start);
		SeekBar bar = (SeekBar) r.findViewById(R.id.play_bar);
		// 3725000 ms is 1 h 2 min 5 s, which the new bookmark must store as 01:02:05.
		bar.setProgress(3725000);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		click(r, R.id.recorder_label3);
		assertEquals("01:02:05", r.recorderLabelList.get(2).getAddTime());
		ListView labels = (ListView) r.findViewById(R.id.record_list3);
		// Tapping Start moves away first, so the seek back to 3725000 must come from tapping the
		// new bookmark.
		shadowOf(labels).performItemClick(0);
		shadowOf(labels).performItemClick(2);
		idle(0);
		assertEquals(3725000, r.mp.getCurrentPosition());
	}

	@Test
	public void tapOnBookmarkSeeksToItsTime() throws Exception {
		Recorder r = openPlayPage();
		ListView labels = (ListView) r.findViewById(R.id.record_list3);
		// Tapping Label1 (00:05) on a page that isn't playing starts play at 5000 ms.
		shadowOf(labels).performItemClick(1);
		idle(0);
		assertTrue(r.mp.isPlaying());
		assertEquals(5000, r.mp.getCurrentPosition());
	}

	@Test
	public void anUnreadableRecordingIsReportedAndNotSeeked() throws Exception {
		Recorder r = openPlayPage();
		// From here on, opening this recording's file throws IOException in the shadow player.
		ShadowMediaPlayer.addException(org.robolectric.shadows.util.DataSource.toDataSource(r,
				Uri.fromFile(new File(dir, "AM 10：00：00.amr"))), new IOException("unreadable"));
		// as on a phone, seeking a player that holds no sound is an error
		shadowOf(r.mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		shadowOf((ListView) r.findViewById(R.id.record_list3)).performItemClick(1);
		idle(0);
		assertFalse(r.mp.isPlaying());
		assertEquals(r.getString(R.string.fileopenerror), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void stepButtonsMoveBetweenBookmarks() throws Exception {
		// the sound runs on a little past the End bookmark, which is saved in whole seconds
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(20500, 0));
		Recorder r = openPlayPage();
		click(r, R.id.recorder_start);
		// From the start, backward moves to item 1 (Label1, 5000 ms) and forward returns to item 0
		// (Start, 0 ms).
		click(r, R.id.backward);
		assertEquals(1, r.recorderLabelCurrentItem);
		assertEquals(5000, r.mp.getCurrentPosition());
		click(r, R.id.recorder_new_forward);
		assertEquals(0, r.recorderLabelCurrentItem);
		assertEquals(0, r.mp.getCurrentPosition());
		// after Stop, stepping onto the first bookmark plays from the start
		click(r, R.id.recorder_new_forward);
		click(r, R.id.recorder_play_stop);
		// After Stop, a step onto the first bookmark plays from 0, whichever button makes it.
		click(r, R.id.backward);
		assertTrue(r.mp.isPlaying());
		assertEquals(0, r.mp.getCurrentPosition());
		click(r, R.id.backward);
		click(r, R.id.recorder_play_stop);
		click(r, R.id.recorder_new_forward);
		assertTrue(r.mp.isPlaying());
		assertEquals(0, r.mp.getCurrentPosition());
	}

	@Test
	public void bookmarkWhilePlayingGoesBeforeTheEnd() throws Exception {
		Recorder r = openPlayPage();
		click(r, R.id.recorder_start);
		idle(3000);
		// A bookmark made during play goes in before End, with the name Label2 and the current
		// time.
		click(r, R.id.recorder_label3);
		List<LableBean> labels = r.recorderLableAdapter.list;
		assertEquals(4, labels.size());
		assertEquals(r.ShowTime(r.currtime), labels.get(2).getAddTime());
		assertTrue(r.currtime >= 2000);
		assertEquals("Label2", labels.get(2).getAddLableName());
		assertEquals("End", labels.get(3).getAddLableName());
	}

	@Test
	public void renameAndDeleteABookmark() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup(); // the delete dialogs are built on it
		Recorder r = openPlayPage();
		ListView labels = (ListView) r.findViewById(R.id.record_list3);
		assertTrue(labels.getOnItemLongClickListener().onItemLongClick(labels, null, 1, 1));
		LableEdit edit = (LableEdit) popup();
		// Rename fills the rename field with the current name, and OK writes the new name straight
		// into the stored list.
		edit.lable_rename.performClick();
		assertEquals("Label1", r.rename.getText().toString());
		r.rename.setText("Intro");
		r.ok.performClick();
		assertEquals("Intro", stored().getListBean().get(0).getLableBean().get(1).getAddLableName());

		labels.getOnItemLongClickListener().onItemLongClick(labels, null, 1, 1);
		edit = (LableEdit) popup();
		// The dialog's negative button confirms the delete, which leaves only Start and End.
		edit.delete.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertEquals(2, r.recorderLableAdapter.getCount());
		assertEquals("End", r.recorderLabelList.get(1).getAddLableName());
	}

	@Test
	public void firstAndLastBookmarksCannotBeEdited() throws Exception {
		Recorder r = openPlayPage();
		ListView labels = (ListView) r.findViewById(R.id.record_list3);
		// Item 2 is End. The long press is still consumed, but no popup opens.
		assertTrue(labels.getOnItemLongClickListener().onItemLongClick(labels, null, 2, 2));
		assertNull(popup());
	}

	@Test
	public void leavingThePlayPageSavesBookmarks() throws Exception {
		Recorder r = openPlayPage();
		click(r, R.id.recorder_label3);
		// Leaving saves the bookmarks: three stored plus one added makes four.
		click(r, R.id.record3_back);
		assertEquals(RecorderPageState.Meeting, r.CURRSATE);
		assertEquals(4, stored().getListBean().get(0).getLableBean().size());
		assertNotNull(r.findViewById(R.id.listview));
	}

	@Test
	public void incomingCallStopsPlayback() throws Exception {
		Recorder r = openPlayPage();
		click(r, R.id.recorder_start);
		TelephonyManager tm = (TelephonyManager) r.getSystemService(Context.TELEPHONY_SERVICE);
		// Setting the shadow call state notifies the registered listeners at once, so playback
		// stops without any idling.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertNull(r.mp);
		assertEquals(View.VISIBLE, r.findViewById(R.id.recorder_start).getVisibility());
	}

	@Test
	public void rotationBroadcastLaysOutThePlayControlsAgain() throws Exception {
		Recorder r = openPlayPage();
		View back = r.findViewById(R.id.backward);
		int before = ((android.widget.RelativeLayout.LayoutParams) back.getLayoutParams()).leftMargin;
		// Switches the display to 900 by 400 dp landscape. The width is read afterwards so the
		// expected margin uses the new size.
		org.robolectric.RuntimeEnvironment.setQualifiers("w900dp-h400dp-land");
		int width = r.getWindowManager().getDefaultDisplay().getWidth();
		r.sendBroadcast(new Intent("com.renlafen.office.activity.recorder"));
		idle(0);
		back = r.findViewById(R.id.backward);
		int after = ((android.widget.RelativeLayout.LayoutParams) back.getLayoutParams()).leftMargin;
		// Integer division: a width of 900 px gives (900 − 300) / 5 / 2 = 60.
		assertEquals((width - 300) / 5 / 2, after);
		assertTrue(after != before);
	}

	// ---- long-press on a recording

	@Test
	public void longPressDeleteRemovesEntryAndFile() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup(); // the delete dialogs are built on it
		File f = saveRecording("AM 10：00：00");
		Recorder r = open();
		EditRecorderPopupWindow menu = longPressFirstRecording(r);
		menu.delete.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(f.exists());
		assertEquals(0, stored().getListBean().size());
		assertEquals(View.VISIBLE, r.findViewById(R.id.no_file_tixing).getVisibility());
	}

	@Test
	public void longPressDeleteOfARecordingWhoseFileIsGoneUpdatesTheStoredList() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup(); // the delete dialogs are built on it
		File f = saveRecording("AM 10：00：00");
		Recorder r = open();
		// Deleted after the list loaded, so the menu's delete must still drop the stored entry.
		assertTrue(f.delete());
		longPressFirstRecording(r).delete.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertEquals(0, stored().getListBean().size());
	}

	@Test
	public void longPressLabelRenamesThroughLable() throws Exception {
		saveRecording("AM 10：00：00");
		Recorder r = open();
		longPressFirstRecording(r).lable.performClick();
		Intent asked = shadowOf(r).getNextStartedActivityForResult().intent;
		assertEquals(Lable.class.getName(), asked.getComponent().getClassName());
		assertEquals("AM 10：00：00", asked.getStringExtra("label"));

		Lable pick = Robolectric.buildActivity(Lable.class, asked).setup().get();
		// Item 1 is the preset the test then expects as the name, Interview.
		shadowOf((ListView) pick.findViewById(R.id.lable_list)).performItemClick(1);
		click(pick, R.id.lable_ok);
		assertTrue(pick.isFinishing());
		shadowOf(r).receiveResult(asked, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());

		MusicBean mb = stored().getListBean().get(0);
		assertEquals("Interview", mb.getName());
		// The old date and the old name are joined by a space into the date, and sel keeps the
		// chosen item.
		assertEquals("2026-12-18 AM 10：00：00", mb.getDate());
		assertEquals(1, mb.getsel());
	}

	@Test
	public void lableTakesAnOwnName() {
		// With sel 0 and an empty cus, the custom text comes back as zidingyiName and lablename
		// stays unset.
		Intent in = new Intent().putExtra("sel", 0).putExtra("cus", "").putExtra("label", "x");
		Lable pick = Robolectric.buildActivity(Lable.class, in).setup().get();
		((TextView) pick.findViewById(R.id.lable_custom)).setText("Budget talk");
		click(pick, R.id.lable_ok);
		Intent data = shadowOf(pick).getResultIntent();
		assertEquals("Budget talk", data.getStringExtra("zidingyiName"));
		assertNull(data.getStringExtra("lablename"));
	}

	@Test
	public void longPressSendMailsTheRecording() throws Exception {
		File f = saveRecording("AM 10：00：00");
		Recorder r = open();
		longPressFirstRecording(r).send_e_mail.performClick();
		Intent mail = shadowOf(r).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertEquals(Uri.fromFile(f), mail.getParcelableExtra(Intent.EXTRA_STREAM));
		// The mail body carries the 00:20 duration.
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("00:20"));
	}
}
