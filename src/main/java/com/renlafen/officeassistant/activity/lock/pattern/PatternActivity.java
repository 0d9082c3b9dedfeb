/*
 * Records a new gesture. The first accepted drawing is held, and a second identical one becomes
 * the chosen pattern. Only the confirm button writes it through LockPatternUtils and ends with
 * RESULT_OK. A drawing of fewer than four dots, or a second drawing that differs, shows an error
 * and is cleared after two seconds. The reset button discards both drawings and starts over.
 */
package com.renlafen.officeassistant.activity.lock.pattern;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.WSApplication;
import com.renlafen.officeassistant.activity.lock.view.LockPatternView;
import com.renlafen.officeassistant.activity.lock.view.LockPatternView.Cell;
import com.renlafen.officeassistant.activity.lock.view.LockPatternView.DisplayMode;
import com.renlafen.officeassistant.activity.lock.view.LockPatternView.OnPatternListener;

import java.util.List;

/**
 * 创建手势密码：画两次相同的手势（至少4个点），确认后保存
 */
public class PatternActivity extends Activity {

	LockPatternView mLockPatternView;
	TextView mHeadTextView;
	/**
	 * mFirstPattern holds the first valid drawing. mChosenPattern is set only after a matching
	 * second one, and confirm saves nothing while it is null.
	 */
	List<Cell> mFirstPattern;
	List<Cell> mChosenPattern;

	public void onButclick(View view) {
		switch (view.getId()) {
		// 确认保存
		case R.id.updeleright_btn:
			if (mChosenPattern != null) {
				WSApplication.getInstance().getLockPatternUtils().saveLockPattern(mChosenPattern);
				setResult(RESULT_OK);
				finish();
			}
			break;
		// 重画
		case R.id.updelereset_btn:
			mFirstPattern = null;
			mChosenPattern = null;
			mLockPatternView.clearPattern();
			showHead(R.string.Please, Color.WHITE);
			break;
		}
	}

	private void showHead(int resId, int color) {
		mHeadTextView.setText(getString(resId));
		mHeadTextView.setTextColor(color);
	}

	/**
	 * This is posted with a delay after a drawing and removed when a new one starts or the view
	 * clears. That way a late clear never wipes a drawing in progress.
	 */
	Runnable mClearPatternRunnable = new Runnable() {
		public void run() {
			mLockPatternView.clearPattern();
		}
	};

	protected OnPatternListener mChooseNewLockPatternListener = new OnPatternListener() {

		public void onPatternStart() {
			mLockPatternView.removeCallbacks(mClearPatternRunnable);
		}

		public void onPatternCleared() {
			mLockPatternView.removeCallbacks(mClearPatternRunnable);
		}

		public void onPatternDetected(List<Cell> pattern) {
			if (pattern.size() < 4) {
				mLockPatternView.setDisplayMode(DisplayMode.Wrong);
				showHead(R.string.Long, Color.RED);
				mLockPatternView.postDelayed(mClearPatternRunnable, 2000);
			} else if (mFirstPattern == null) {
				mFirstPattern = pattern;
				showHead(R.string.patternagain, Color.WHITE);
				mLockPatternView.postDelayed(mClearPatternRunnable, 2000);
			} else if (mFirstPattern.equals(pattern)) {
				// A matching drawing has no delayed clear, so it stays on screen until confirm or
				// reset.
				mChosenPattern = pattern;
				mLockPatternView.setDisplayMode(DisplayMode.Correct);
				showHead(R.string.patternconfirm, Color.WHITE);
			} else {
				mLockPatternView.setDisplayMode(DisplayMode.Wrong);
				showHead(R.string.patternnomatch, Color.RED);
				mLockPatternView.postDelayed(mClearPatternRunnable, 2000);
			}
		}

		public void onPatternCellAdded(List<Cell> pattern) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.updelepassword);
		mLockPatternView = (LockPatternView) findViewById(R.id.updetpwd_create_lockview);
		mLockPatternView.setOnPatternListener(mChooseNewLockPatternListener);
		mLockPatternView.setTactileFeedbackEnabled(true);
		mHeadTextView = (TextView) findViewById(R.id.updetpwd_create_text);
		showHead(R.string.Please, Color.WHITE);
	}
}
