/*
 * Robolectric tests for the gesture-lock and start-password screens, driven by simulated touches,
 * button clicks and dialog input. Touches go through `draw`, which turns dot numbers into motion
 * events on the pattern view, and `click`, which presses a button and then drains the main looper
 * so posted work finishes before the asserts. Each test checks its result in two places: the
 * activity's own state, and the stored state read back through the application's
 * `LockPatternUtils` or the "startpassword" preferences. Several tests call `savePattern` before
 * building their activity, so that the screen starts with a gesture already stored.
 */
package com.renlafen.officeassistant.activity.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.WSApplication;
import com.renlafen.officeassistant.activity.lock.pattern.DeletPattern;
import com.renlafen.officeassistant.activity.lock.pattern.ModifPattern;
import com.renlafen.officeassistant.activity.lock.pattern.PatternActivity;
import com.renlafen.officeassistant.activity.lock.view.LockPatternUtils;
import com.renlafen.officeassistant.activity.lock.view.LockPatternView;
import com.renlafen.officeassistant.activity.lock.view.LockPatternView.Cell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LockJobsTest {

	/**
	 * The same four dots that `draw(activity, 0, 3, 6, 7)` traces, with each cell given as row
	 * then column: dot 7 is row 2, column 1, which is `Cell.of(2, 1)`. The first test proves the
	 * match by checking this list against what the screen saved.
	 */
	static final Cell[] L_SHAPE = { Cell.of(0, 0), Cell.of(1, 0), Cell.of(2, 0), Cell.of(2, 1) };

	/** Drags a finger through the given dots (index row*3+column) of the pattern view. */
	static void draw(Activity activity, int... dots) {
		LockPatternView view = (LockPatternView) activity.findViewById(R.id.updetpwd_create_lockview);
		// The view is split into a 3 by 3 grid of equal cells, and each touch lands in the centre
		// of its cell.
		float cellWidth = view.getWidth() / 3f;
		float cellHeight = view.getHeight() / 3f;
		long time = SystemClock.uptimeMillis();
		float x = 0, y = 0;
		for (int i = 0; i < dots.length; i++) {
			// Column is dot % 3 and row is dot / 3, each shifted by half a cell to reach the
			// centre. For example, dot 7 gives x = 1.5 * cellWidth and y = 2.5 * cellHeight.
			x = (dots[i] % 3 + 0.5f) * cellWidth;
			y = (dots[i] / 3 + 0.5f) * cellHeight;
			// Only the first dot starts the gesture; later dots extend it as moves, so one call to
			// `draw` is one continuous stroke.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
		}
		// Lifting the finger at the last touched point ends the stroke, so the view can treat the
		// gesture as finished.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Clicks may post work to the main thread, so the looper is drained here before the caller
		// asserts anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Both the screens and the tests use this one application-wide helper, so a pattern saved here
	 * is the one the screens check against.
	 */
	static LockPatternUtils utils() {
		return WSApplication.getInstance().getLockPatternUtils();
	}

	@Test
	public void drawingAGestureTwiceAndConfirmingSavesIt() {
		PatternActivity activity = Robolectric.buildActivity(PatternActivity.class).setup().get();
		// The gesture is drawn twice, as an entry and then a confirmation, before the confirm
		// button is pressed.
		draw(activity, 0, 3, 6, 7);
		draw(activity, 0, 3, 6, 7);
		click(activity, R.id.updeleright_btn);

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(utils().savedPatternExists());
		assertTrue(utils().checkPattern(Arrays.asList(L_SHAPE)));
		// Only the exact stored sequence matches; the first three dots of the L shape are
		// rejected.
		assertFalse(utils().checkPattern(Arrays.asList(Cell.of(0, 0), Cell.of(1, 0), Cell.of(2, 0))));
	}

	@Test
	public void aSecondDrawingThatDiffersOrAShortOneSavesNothing() {
		PatternActivity activity = Robolectric.buildActivity(PatternActivity.class).setup().get();
		// A three-dot drawing is too short to be taken as the first entry, so the L shape drawn
		// next becomes the first entry instead.
		draw(activity, 0, 1, 2);
		draw(activity, 0, 3, 6, 7);
		// This second drawing differs from the L shape, so confirming it saves nothing and the
		// screen stays open.
		draw(activity, 0, 1, 2, 5);
		click(activity, R.id.updeleright_btn);

		assertFalse(activity.isFinishing());
		assertFalse(utils().savedPatternExists());
	}

	static void savePattern() {
		utils().saveLockPattern(Arrays.asList(L_SHAPE));
	}

	@Test
	public void deletingTheGestureNeedsTheOldOneThenOpensTheCreateScreen() {
		// The pattern is stored before the screen is built, so the screen opens with a gesture
		// already present.
		savePattern();
		DeletPattern activity = Robolectric.buildActivity(DeletPattern.class).setup().get();
		// A wrong old gesture neither deletes the stored one nor closes the screen.
		draw(activity, 0, 1, 2, 5);
		click(activity, R.id.updeleright_btn);
		assertTrue(utils().savedPatternExists());
		assertFalse(activity.isFinishing());

		// The right old gesture removes the stored pattern, and the screen then starts the create
		// screen.
		draw(activity, 0, 3, 6, 7);
		click(activity, R.id.updeleright_btn);
		assertFalse(utils().savedPatternExists());
		assertEquals(PatternActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void confirmingTheOldGestureReturnsOneAndFiveWrongOnesLockTheViewFor30Seconds() {
		savePattern();
		ModifPattern activity = Robolectric.buildActivity(ModifPattern.class).setup().get();
		LockPatternView view = (LockPatternView) activity.findViewById(R.id.updetpwd_create_lockview);
		// Each pass draws a wrong gesture again and confirms it, so five failures are counted.
		for (int i = 0; i < 5; i++) {
			draw(activity, 0, 1, 2, 5);
			click(activity, R.id.updeleright_btn);
		}
		// After 3 simulated seconds the view is still disabled by the lock-out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(view.isEnabled());

		// A further 31 seconds passes the 30-second lock-out, so the view accepts input again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertTrue(view.isEnabled());
		draw(activity, 0, 3, 6, 7);
		click(activity, R.id.updeleright_btn);
		assertTrue(activity.isFinishing());
		// On success this screen returns result code 1, not `RESULT_OK`.
		assertEquals(1, shadowOf(activity).getResultCode());
	}

	@Test
	public void confirmingOneWrongGestureAgainCountsNoNewFailures() {
		savePattern();
		// Both screens that ask for the old gesture get the same check.
		Activity[] screens = { Robolectric.buildActivity(ModifPattern.class).setup().get(),
				Robolectric.buildActivity(DeletPattern.class).setup().get() };
		for (Activity activity : screens) {
			draw(activity, 0, 1, 2, 5);
			// Only one drawing is made, but it is confirmed five times. The view stays enabled, so
			// repeated confirms of one stroke are not counted as five failures.
			for (int i = 0; i < 5; i++) {
				click(activity, R.id.updeleright_btn);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			assertTrue(activity.findViewById(R.id.updetpwd_create_lockview).isEnabled());
		}
	}

	/** Taps the on/off switch of the first row of the start-password list. */
	static void clickSwitch(StartPwdSetting activity) {
		// The switch is looked for only in the first visible row of the list.
		ListView list = (ListView) activity.findViewById(R.id.list_startpwd);
		ViewGroup row = (ViewGroup) list.getChildAt(0);
		for (int i = 0; i < row.getChildCount(); i++) {
			View child = row.getChildAt(i);
			// Every visible `FrameLayout` in the row is clicked, so the switch's current visible
			// frame receives the tap.
			if (child instanceof FrameLayout && child.getVisibility() == View.VISIBLE) {
				child.performClick();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void answer(String text) {
		// The password prompt is the most recent dialog, and its content view is a single text
		// field.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		EditText edit = (EditText) shadowOf(dialog).getView();
		edit.setText(text);
		// Pressing the positive button submits the text; the looper is then drained so the next
		// prompt or the preference write takes effect.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Mode 0 is `Context.MODE_PRIVATE`. The keys read are "open", "password" and "type".
	 */
	static SharedPreferences gate() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("startpassword", 0);
	}

	@Test
	public void turningTheStartPasswordOnSetsANumericPasswordAndTurningItOffAsksForIt() {
		StartPwdSetting activity = Robolectric.buildActivity(StartPwdSetting.class).setup().get();
		clickSwitch(activity);
		// Switching on asks for the password twice, as entry and then confirmation; equal answers
		// store it with type 0.
		answer("2468");
		answer("2468");
		assertTrue(gate().getBoolean("open", false));
		assertEquals("2468", gate().getString("password", ""));
		assertEquals(0, gate().getInt("type", -1));

		clickSwitch(activity);
		// Switching off asks for the stored password, and a wrong answer leaves the password on.
		answer("1111");
		assertTrue(gate().getBoolean("open", false));
		clickSwitch(activity);
		answer("2468");
		assertFalse(gate().getBoolean("open", false));
	}

	@Test
	public void aGesturePasswordIsTurnedOnByDrawingIt() {
		StartPwdSetting activity = Robolectric.buildActivity(StartPwdSetting.class).setup().get();
		ListView types = (ListView) activity.findViewById(R.id.list_pwdtype);
		// Choosing row 1 of the type list stores type 1 before the switch is touched.
		types.performItemClick(types.getChildAt(1), 1, 0);
		assertEquals(1, gate().getInt("type", 0));
		clickSwitch(activity);
		// With type 1, switching on opens the gesture-create screen, and "open" stays false until
		// that screen reports back.
		Intent create = shadowOf(activity).getNextStartedActivity();
		assertEquals(PatternActivity.class.getName(), create.getComponent().getClassName());
		assertFalse(gate().getBoolean("open", false));

		savePattern();
		// Once a pattern exists and the create screen returns `RESULT_OK`, the setting screen
		// turns "open" on.
		shadowOf(activity).receiveResult(create, Activity.RESULT_OK, null);
		assertTrue(gate().getBoolean("open", false));
	}
}
