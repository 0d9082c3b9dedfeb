/*
 * Screen that removes the saved lock pattern once the user redraws it. The view's listener stores
 * each completed pattern in listpattern, and the confirm button checks it against the saved one. A
 * match empties the pattern file, opens PatternActivity and closes this screen. A mismatch counts
 * a failed attempt, and the fifth locks the view for about 30 seconds through attemptLockout and a
 * CountDownTimer. The reset button, the delayed clear runnable and the lockout all clear the
 * drawing, and onDestroy cancels a running timer.
 */
package com.renlafen.officeassistant.activity.lock.pattern;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.WSApplication;
import com.renlafen.officeassistant.activity.lock.view.LockPatternUtils;
import com.renlafen.officeassistant.activity.lock.view.LockPatternView;
import com.renlafen.officeassistant.activity.lock.view.LockPatternView.Cell;
import com.renlafen.officeassistant.activity.lock.view.LockPatternView.DisplayMode;
import com.renlafen.officeassistant.activity.lock.view.LockPatternView.OnPatternListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

/**
 * 删除手势密码activity
 */
public class DeletPattern extends Activity {

    LockPatternView mLockPatternView;
    /**
     * Counted mismatches since the last lockout; it goes back to 0 only when the lockout timer
     * finishes.
     */
    int mFailedPatternAttemptsSinceLastTimeout = 0;
    CountDownTimer mCountdownTimer = null;
    private Handler mHandler = new Handler();
    TextView mHeadTextView;
    private Animation mShakeAnim;
    private Toast mToast;
    /**
     * Last completed pattern from the listener. It is null until one is drawn and again after each
     * rejected check, so the confirm button does nothing until a new pattern is drawn.
     */
    List<Cell> listpattern;
    private void showToast(CharSequence message) {
        // One Toast is reused so a new message replaces the visible one rather than queuing behind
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

            // 删除手势密码
            case R.id.updeleright_btn:
                // The stored listpattern is the last completed pattern not yet checked, even if the
                // view has since been cleared.
                if (listpattern!=null) {
                    if (WSApplication.getInstance().getLockPatternUtils().checkPattern(listpattern)) {
                        mLockPatternView.setDisplayMode(DisplayMode.Correct);
                        RandomAccessFile raf = null;
                        try {
                            // Mode rwd writes content changes synchronously to the device, so the
                            // emptied file is on storage before the next screen opens.
                            raf = new RandomAccessFile(LockPatternUtils.sLockPatternFilename, "rwd");
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        try {
                            // Truncating to zero length erases the stored pattern while keeping
                            // the file itself.
                            raf.setLength(0);
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        try {
                            raf.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        startActivity(new Intent(this,PatternActivity.class));
                        showToast(getString(R.string.DeletSuccess));
                        this.finish();
                    } else {
                        mLockPatternView.setDisplayMode(DisplayMode.Wrong);
                        // Patterns under four cells are only reported as too short and do not use
                        // up an attempt.
                        if (listpattern.size() >= 4) {
                            mFailedPatternAttemptsSinceLastTimeout++;
                            // Attempts left: after the third counted mismatch retry is 5 − 3 = 2;
                            // at the fifth it is 0, which also shows the time-end toast.
                            int retry = 5 - mFailedPatternAttemptsSinceLastTimeout;
                            if (retry >= 0) {
                                if (retry == 0) {
                                    showToast(getString(R.string.timeend));
                                }
                                mHeadTextView.setText(getString(R.string.error) + retry +getString(R.string.time));
                                mHeadTextView.setTextColor(Color.RED);
                                mHeadTextView.startAnimation(mShakeAnim);
                            }
                        } else {
                            showToast(getString(R.string.Long));
                        }
                        // Cleared so another press cannot check the same rejected pattern again.
                        listpattern = null;
                        // The fifth mismatch starts the lockout after 2 s instead of the plain
                        // clear, and the pattern stays shown as Wrong until then.
                        if (mFailedPatternAttemptsSinceLastTimeout >= 5) {
                            mHandler.postDelayed(attemptLockout, 2000);
                        } else {
                            mLockPatternView.postDelayed(mClearPatternRunnable, 2000);
                        }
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
     * Posted on the view to wipe a rejected pattern 2 s later.
     */
    Runnable mClearPatternRunnable = new Runnable() {
        public void run() {
            mLockPatternView.clearPattern();
        }
    };
    protected OnPatternListener mChooseNewLockPatternListener = new OnPatternListener() {

        public void onPatternStart() {
            // Removes a pending delayed clear so it cannot wipe a pattern the user has just begun.
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
        }

        public void onPatternCleared() {
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
        }

        public void onPatternDetected(List<Cell> pattern) {
            // Only stores the pattern; checking waits for the confirm button.
            listpattern=pattern;
        }

        public void onPatternCellAdded(List<Cell> pattern) {

        }

        private void patternInProgress() {

        }
    };

    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updelepassword);

        mLockPatternView = (LockPatternView) this.findViewById(R.id.updetpwd_create_lockview);
        mLockPatternView.setOnPatternListener(mChooseNewLockPatternListener);
        mLockPatternView.setTactileFeedbackEnabled(true);
        mHeadTextView = (TextView) findViewById(R.id.updetpwd_create_text);
        mShakeAnim = AnimationUtils.loadAnimation(DeletPattern.this, R.anim.shake_x);
    }


    Runnable attemptLockout = new Runnable() {
        @Override
        public void run() {
            // The view is disabled for the whole countdown so nothing can be drawn, and any
            // earlier timer is cancelled so only one runs.
            mLockPatternView.clearPattern();
            mLockPatternView.setEnabled(false);
            if (null != mCountdownTimer) {
                mCountdownTimer.cancel();
            }
            // Runs 30001 ms with one tick per second; the first tick, near 30001 ms, shows 30 − 1
            // = 29 seconds.
            mCountdownTimer = new CountDownTimer(30001L, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    int secondsRemaining = (int) (millisUntilFinished / 1000) - 1;
                    // With under 2000 ms left the value is 0 or less, so the prompt text in white
                    // replaces the count.
                    if (secondsRemaining > 0) {
                        mHeadTextView.setText( secondsRemaining+ getString(R.string.timeagain) );
                    } else {
                        mHeadTextView.setText(getString(R.string.Please));
                        mHeadTextView.setTextColor(Color.WHITE);
                    }
                }
                @Override
                public void onFinish() {
                    // Drawing is re-enabled and the counter reset, giving five fresh attempts.
                    mLockPatternView.setEnabled(true);
                    mFailedPatternAttemptsSinceLastTimeout = 0;
                }
            }.start();
        }};

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks do not touch the views of a destroyed activity.
        if (null != mCountdownTimer) {
            mCountdownTimer.cancel();
        }
    }
}
