package com.renlafen.officeassistant.activity.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.WSApplication;
import com.renlafen.officeassistant.activity.lock.pattern.PatternActivity;
import com.renlafen.officeassistant.activity.lock.view.LockPatternUtils;
import com.renlafen.officeassistant.activity.lock.view.LockPatternView;
import com.renlafen.officeassistant.activity.lock.view.LockPatternView.Cell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LockJobsTest {

	static final Cell[] L_SHAPE = { Cell.of(0, 0), Cell.of(1, 0), Cell.of(2, 0), Cell.of(2, 1) };

	/** Drags a finger through the given dots (index row*3+column) of the pattern view. */
	static void draw(Activity activity, int... dots) {
		LockPatternView view = (LockPatternView) activity.findViewById(R.id.updetpwd_create_lockview);
		float cellWidth = view.getWidth() / 3f;
		float cellHeight = view.getHeight() / 3f;
		long time = SystemClock.uptimeMillis();
		float x = 0, y = 0;
		for (int i = 0; i < dots.length; i++) {
			x = (dots[i] % 3 + 0.5f) * cellWidth;
			y = (dots[i] / 3 + 0.5f) * cellHeight;
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static LockPatternUtils utils() {
		return WSApplication.getInstance().getLockPatternUtils();
	}

	@Test
	public void drawingAGestureTwiceAndConfirmingSavesIt() {
		PatternActivity activity = Robolectric.buildActivity(PatternActivity.class).setup().get();
		draw(activity, 0, 3, 6, 7);
		draw(activity, 0, 3, 6, 7);
		click(activity, R.id.updeleright_btn);

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(utils().savedPatternExists());
		assertTrue(utils().checkPattern(Arrays.asList(L_SHAPE)));
		assertFalse(utils().checkPattern(Arrays.asList(Cell.of(0, 0), Cell.of(1, 0), Cell.of(2, 0))));
	}

	@Test
	public void aSecondDrawingThatDiffersOrAShortOneSavesNothing() {
		PatternActivity activity = Robolectric.buildActivity(PatternActivity.class).setup().get();
		draw(activity, 0, 1, 2);
		draw(activity, 0, 3, 6, 7);
		draw(activity, 0, 1, 2, 5);
		click(activity, R.id.updeleright_btn);

		assertFalse(activity.isFinishing());
		assertFalse(utils().savedPatternExists());
	}
}
