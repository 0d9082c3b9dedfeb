/*
 * Tests the start-up lock. StartPasswordActivity checks a text password,
 * UnlockGesturePasswordActivity checks a drawn pattern, and StartActivity sends the user to one or
 * the other when the gate is open. Settings go into the preferences returned by LockJobsTest.gate,
 * and patterns are stored with savePattern and drawn with draw from the same class. Each check
 * reads the next started activity and whether the screen is finishing. A back extra makes a
 * correct entry return result 1 instead of opening MainActivity.
 */
package com.renlafen.officeassistant.activity.lock;

import static com.renlafen.officeassistant.activity.lock.LockJobsTest.click;
import static com.renlafen.officeassistant.activity.lock.LockJobsTest.draw;
import static com.renlafen.officeassistant.activity.lock.LockJobsTest.gate;
import static com.renlafen.officeassistant.activity.lock.LockJobsTest.savePattern;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.MainActivity;
import com.renlafen.officeassistant.activity.StartActivity;
import com.renlafen.officeassistant.activity.StartPasswordActivity;
import com.renlafen.officeassistant.activity.lock.pattern.UnlockGesturePasswordActivity;
import com.renlafen.officeassistant.activity.more.More_PwdHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockGateTest {

	static void enter(Activity activity, String password) {
		((EditText) activity.findViewById(R.id.ed_start)).setText(password);
		activity.findViewById(4).performClick();
	}

	/**
	 * Returns the class name of the next activity the screen started, or null when none is queued.
	 * Each call consumes one entry.
	 */
	static String next(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void theRightTextPasswordOpensTheAppAndThreeWrongOnesEndIt() {
		// The open flag and password are committed before the activity is built, so it finds them
		// when it starts.
		gate().edit().putBoolean("open", true).putString("password", "2468").commit();
		StartPasswordActivity activity = Robolectric.buildActivity(StartPasswordActivity.class).setup().get();
		enter(activity, "2468");
		assertEquals(MainActivity.class.getName(), next(activity));
		assertTrue(activity.isFinishing());

		activity = Robolectric.buildActivity(StartPasswordActivity.class).setup().get();
		// Three wrong tries leave the screen open. The next attempt, even with the right password,
		// ends it with the appexit toast and starts nothing.
		for (int i = 0; i < 3; i++) {
			enter(activity, "1111");
		}
		assertFalse(activity.isFinishing());
		enter(activity, "2468");
		assertTrue(activity.isFinishing());
		assertNull(next(activity));
		assertEquals(activity.getString(R.string.appexit), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void oneEnterPressOpensTheAppOnce() {
		gate().edit().putBoolean("open", true).putString("password", "2468").commit();
		StartPasswordActivity activity = Robolectric.buildActivity(StartPasswordActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.ed_start)).setText("2468");
		// Enter is sent as a key-down followed by a key-up. The null from the second next shows
		// the pair opened MainActivity only once.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals(MainActivity.class.getName(), next(activity));
		assertNull(next(activity));
	}

	@Test
	public void forgetOpensThePasswordHelp() {
		StartPasswordActivity activity = Robolectric.buildActivity(StartPasswordActivity.class).setup().get();
		activity.findViewById(5).performClick();
		assertEquals(More_PwdHelp.class.getName(), next(activity));
	}

	@Test
	public void theSavedGestureOpensTheAppAndAWrongOneDoesNot() {
		savePattern();
		UnlockGesturePasswordActivity activity = Robolectric.buildActivity(UnlockGesturePasswordActivity.class).setup().get();
		// The pattern 0,1,2,5 is rejected and the screen stays open without starting anything,
		// while 0,3,6,7 is accepted as the pattern savePattern stored.
		draw(activity, 0, 1, 2, 5);
		click(activity, R.id.updeleright_btn);
		assertFalse(activity.isFinishing());
		assertNull(next(activity));

		draw(activity, 0, 3, 6, 7);
		click(activity, R.id.updeleright_btn);
		assertTrue(activity.isFinishing());
		assertEquals(MainActivity.class.getName(), next(activity));
	}

	@Test
	public void afterHomeTheRightGestureOrButtonPasswordReturnsOne() {
		savePattern();
		// Each screen gets its own copy of the intent with back set to true. A correct entry then
		// sets result code 1 and starts no activity.
		Intent back = new Intent().putExtra("back", true);
		UnlockGesturePasswordActivity gesture = Robolectric.buildActivity(UnlockGesturePasswordActivity.class,
				new Intent(back)).setup().get();
		draw(gesture, 0, 3, 6, 7);
		click(gesture, R.id.updeleright_btn);
		assertEquals(1, shadowOf(gesture).getResultCode());
		assertNull(next(gesture));

		gate().edit().putString("password", "2468").commit();
		StartPasswordActivity text = Robolectric.buildActivity(StartPasswordActivity.class, new Intent(back)).setup().get();
		enter(text, "2468");
		assertEquals(1, shadowOf(text).getResultCode());
		assertNull(next(text));
	}

	@Test
	public void withTheGateOnTheStartOpensThePasswordOrGestureScreen() {
		// With the gate open and type 1, the start screen goes to the text password, and after
		// savePattern the same start goes to the gesture screen. idleFor advances the main looper
		// by 1.3 s so that work posted with a delay up to that long runs.
		gate().edit().putBoolean("open", true).putString("password", "2468").putInt("type", 1).commit();
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		assertEquals(StartPasswordActivity.class.getName(), next(start));

		savePattern();
		start = Robolectric.buildActivity(StartActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		assertEquals(UnlockGesturePasswordActivity.class.getName(), next(start));
	}
}
