/*
 * Screen that asks for the current lock pattern and reports the outcome to its caller through the
 * activity result. It returns 1 when the drawn pattern matches and −1 when the user leaves with
 * Back. The listener stores each completed pattern, and the confirm button checks it through the
 * application's LockPatternUtils. Mismatches of at least four cells are counted, and the fifth
 * schedules a lockout of about 30 seconds run by a CountDownTimer. The count resets when that
 * lockout ends. The reset button and a delayed runnable clear the drawing.
 */
package com.renlafen.officeassistant.activity.lock.pattern;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.WSApplication;
import com.renlafen.officeassistant.activity.lock.view.LockPatternView;
import com.renlafen.officeassistant.activity.lock.view.LockPatternView.Cell;
import com.renlafen.officeassistant.activity.lock.view.LockPatternView.DisplayMode;
import com.renlafen.officeassistant.activity.lock.view.LockPatternView.OnPatternListener;

import java.util.List;

/**
 * 验证原手势密码，结果通过setResult返回
 */
public class ModifPattern extends Activity{

    LockPatternView mLockPatternView;
    /**
     * Counted mismatches since the last lockout; only the lockout timer's finish sets it back to
     * 0.
     */
    int mFailedPatternAttemptsSinceLastTimeout = 0;
    CountDownTimer mCountdownTimer = null;
    private Handler mHandler = new Handler();
    TextView mHeadTextView;
    private Animation mShakeAnim;
    private Toast mToast;
    /**
     * Last completed pattern, or null before any drawing and after each rejection.
     */
    List<Cell> listpattern;
    private void showToast(CharSequence message) {
        // Reusing one Toast lets a new message replace the visible one instead of waiting behind
        // it.
        if (null == mToast) {
            mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            mToast.setText(message);
        }
        mToast.show();
    }

    public void onButclick(View view) {
        switch (view.getId()) {
            // 确认修改
            case R.id.updeleright_btn:
                // Without a pattern completed since the last rejection, a press does nothing.
                if (listpattern!=null) {
                    if (WSApplication.getInstance().getLockPatternUtils().checkPattern(listpattern)) {
                        mLockPatternView.setDisplayMode(DisplayMode.Correct);
                        // Result 1 tells the caller the old pattern was confirmed; nothing stored
                        // is changed here.
                        ModifPattern.this.setResult(1);
                        ModifPattern.this.finish();
                    } else {
                        mLockPatternView.setDisplayMode(DisplayMode.Wrong);
                        // Patterns under four cells only get the too-short toast and are not
                        // counted.
                        if (listpattern.size() >= 4) {
                            mFailedPatternAttemptsSinceLastTimeout++;
                            // After the first counted mismatch retry is 5 − 1 = 4; at the fifth it
                            // reaches 0 and the time-end toast appears too.
                            int retry = 5 - mFailedPatternAttemptsSinceLastTimeout;
                            if (retry >= 0) {
                                if (retry == 0) {
                                    showToast(getString(R.string.timeend));
                                }
                                mHeadTextView.setText(getString(R.string.error) + retry + getString(R.string.time));
                                mHeadTextView.setTextColor(Color.RED);
                                mHeadTextView.startAnimation(mShakeAnim);
                            }
                        } else {
                            showToast(getString(R.string.Long));
                        }
                        // On the fifth mismatch the lockout starts 2 s later; otherwise the wrong
                        // pattern is just cleared after 2 s.
                        if (mFailedPatternAttemptsSinceLastTimeout >= 5) {
                            mHandler.postDelayed(attemptLockout, 2000);
                        } else {
                            mLockPatternView.postDelayed(mClearPatternRunnable, 2000);
                        }
                        // Reset after scheduling, so a second press needs a freshly drawn pattern.
                        listpattern = null;
                    }
                }
                break;

            // 重置手势密码
            case R.id.updelereset_btn:
                mLockPatternView.clearPattern();
                break;
        }
    }

    /**
     * Posted on the view so that onPatternStart and onPatternCleared can remove it.
     */
    Runnable mClearPatternRunnable = new Runnable() {
        public void run() {
            mLockPatternView.clearPattern();
        }
    };
    protected OnPatternListener mChooseNewLockPatternListener = new OnPatternListener() {

        public void onPatternStart() {
            // Cancels a pending clear so it cannot erase a pattern that is being drawn.
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
        }

        public void onPatternCleared() {
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
        }

        public void onPatternDetected(List<Cell> pattern) {
            // Only records the pattern; the confirm button does the check.
            listpattern=pattern;
        }

        public void onPatternCellAdded(List<Cell> pattern) {

        }

        private void patternInProgress() {

        }
    };

    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.updelepassword);

        mLockPatternView = (LockPatternView) this.findViewById(R.id.updetpwd_create_lockview);
        // These checks only log under the tag lrf for diagnosis.
        if (mLockPatternView==null){
            Log.i("lrf","mLockPatternView  is null");
        }
        if (mChooseNewLockPatternListener==null){
            Log.i("lrf","mChooseNewLockPatternListener  is null");
        }
        mLockPatternView.setOnPatternListener(mChooseNewLockPatternListener);
        mLockPatternView.setTactileFeedbackEnabled(true);
        mHeadTextView = (TextView) findViewById(R.id.updetpwd_create_text);
        mShakeAnim = AnimationUtils.loadAnimation(ModifPattern.this, R.anim.shake_x);
    }


    Runnable attemptLockout = new Runnable() {
        @Override
        public void run() {
            // Drawing stays disabled for the whole countdown, and a previous timer is cancelled so
            // only one is active.
            mLockPatternView.clearPattern();
            mLockPatternView.setEnabled(false);
            if (null != mCountdownTimer) {
                mCountdownTimer.cancel();
            }
            // Lasts 30001 ms with ticks each second; the first tick, near 30001 ms, reads 30 − 1 =
            // 29.
            mCountdownTimer = new CountDownTimer(30001L, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    int secondsRemaining = (int) (millisUntilFinished / 1000) - 1;
                    // Below 2000 ms left the value drops to 0 or less, and the prompt text in
                    // white replaces the count.
                    if (secondsRemaining > 0) {
                        mHeadTextView.setText( secondsRemaining+ getString(R.string.timeagain) );
                    } else {
                        mHeadTextView.setText(getString(R.string.Please));
                        mHeadTextView.setTextColor(Color.WHITE);
                    }
                }
                @Override
                public void onFinish() {
                    // Restores drawing and five fresh attempts.
                    mLockPatternView.setEnabled(true);
                    mFailedPatternAttemptsSinceLastTimeout = 0;
                }
            }.start();
        }};

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling prevents ticks from updating views after the activity is gone.
        if (null != mCountdownTimer) {
            mCountdownTimer.cancel();
        }
    }

    //退出当前页面，并把结果返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is consumed here; it finishes the activity and returns −1. Other keys get
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ModifPattern.this.setResult(-1);
            ModifPattern.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
