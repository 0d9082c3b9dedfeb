/*
 * Plays one local video file in an activity, with play, pause and 10-second skip buttons, a seek
 * bar, and labels for elapsed and remaining time. onCreate reads the file path from the intent and
 * wires the views. Because the activity registers as the surface callback, playback starts only
 * once the surface exists: surfaceCreated opens the file through mediaPlayerPlay and sizes the
 * view to keep the video's aspect ratio. mediaPlayerState and the shared timerHandler tie the
 * pieces together: play and skip post a HandlerInvocation that refreshes the labels and bar every
 * 500 ms, and pause or stop remove it. Destroying the surface, or pressing back, releases or stops
 * the player and closes the activity.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renlafen.officeassistant.R;

import java.io.File;
import java.io.IOException;

public class VideoPlayer extends Activity implements SurfaceHolder.Callback {

	/**
	 * Surface holder of mPreview, set in onCreate; mediaPlayerInitialise attaches the new player
	 * to it, so it must be set before playback starts.
	 */
	SurfaceHolder hold = null;
	SurfaceView mPreview = null;
	/**
	 * Null until mediaPlayerInitialise runs, and null again after surfaceDestroyed or a failed
	 * open.
	 */
	MediaPlayer mp = null;
	/**
	 * Drives mediaPlayerPlay: STOPPED makes it build a fresh player, while any other state resumes
	 * the existing one.
	 */
	MediaPlayerState mediaPlayerState;
	Surface su = null;
	SeekBar progressbar = null;
	Button btnplay = null;
	private Button btnstoo = null;
	TextView text1 = null;
	private TextView text2 = null;
	Button btnPAUSED = null;
	private Button btnaddgo = null;
	private Button btnaddback = null;
	private View playLinearLayout;
	View layoutre;
	/**
	 * Set to 1 while the video plays with the control layout hidden and 0 while paused with it
	 * shown; the two tap handlers toggle it, and surfaceCreated sets it to 1.
	 */
	int showflag = 0;
	/**
	 * Last seek-bar position reported by the listener, in seek-bar units rather than milliseconds.
	 */
	int curtime;
	private String currentFilePath;

	// Interval in milliseconds between progress updates.
	private final int updateInterval = 500;

	/**
	 * Runs HandlerInvocation on the thread that built the activity; removeCallbacks on this
	 * handler cancels the pending refresh.
	 */
	Handler timerHandler = new Handler();
	HandlerInvocation handlerInvocation;

	public VideoPlayer() {
		// Starting in STOPPED makes the first mediaPlayerPlay open the file; the refresh runnable
		// is created once and reused, so removeCallbacks can find it.
		mediaPlayerState = MediaPlayerState.STOPPED;
		handlerInvocation = new HandlerInvocation(this);
	}

	// ****************************************************************
	// MediaPlayer initialise, release, pause, play and stop
	// ****************************************************************

	private SurfaceHolder getHolder() {
		return null;
	}

	/**
	 * Builds a new player for filePath, attaches it to hold, prepares it synchronously and starts
	 * playback; callers then set PLAYING and start the timer. On an IOException, the player is
	 * released, an error toast is shown, the activity is finished, and the failure is rethrown as
	 * IllegalArgumentException for the caller to catch.
	 */
	private void mediaPlayerInitialise(String filePath) {
		mediaPlayerState = MediaPlayerState.STOPPED;

		mp = new MediaPlayer();
		mp.setOnCompletionListener(new MediaPlayerCompletionListener(this));
		try {
			mp.setDisplay(hold);
			mp.setDataSource(VideoPlayer.this, Uri.fromFile(new File(filePath)));
			mp.prepare();
			mp.start();
			displayProgress();

		} catch (IOException e) {
			e.printStackTrace();
			assert (false);
			mp.release();
			mp = null;
			Toast.makeText(this, R.string.fileopenerror, Toast.LENGTH_SHORT).show();
			finish();
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Expects mp to be non-null; it redraws once after cancelling the timer so the labels show the
	 * paused position.
	 */
	final void mediaPlayerPause() {
		mp.pause();
		mediaPlayerState = MediaPlayerState.PAUSED;
		// Cancel interval timer.
		timerHandler.removeCallbacks(handlerInvocation);
		displayProgress();
	}

	/**
	 * From STOPPED, this opens the file anew; otherwise it resumes the current player at its
	 * position. Both paths post the 500 ms refresh again.
	 */
	final void mediaPlayerPlay() {
		if (mediaPlayerState == MediaPlayerState.STOPPED) {
			mediaPlayerInitialise(currentFilePath);
			mediaPlayerState = MediaPlayerState.PLAYING;
			timerHandler.postDelayed(handlerInvocation, updateInterval);
		} else {
			mp.seekTo(mp.getCurrentPosition());
			mp.start();
			mediaPlayerState = MediaPlayerState.PLAYING;
			// Start interval timer.
			timerHandler.postDelayed(handlerInvocation, updateInterval);
		}
	}

	/**
	 * Stops playback and the refresh timer; a later play goes through mediaPlayerInitialise again.
	 */
	private void mediaPlayerStop() {
		mp.stop();
		mediaPlayerState = MediaPlayerState.STOPPED;
		// Cancel interval timer.
		timerHandler.removeCallbacks(handlerInvocation);
		displayProgress();
	}

	/**
	 * 横竖屏切换
	 * @param newConfig
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int w_screen = dm.widthPixels;
		int h_screen = dm.heightPixels - 50;
		if (mp == null) return;
		int w_video = mp.getVideoWidth();
		int h_video = mp.getVideoHeight();
		// Width or height is 0 while the player has no video size yet; returning here avoids
		// dividing by zero below.
		if (w_video == 0 || h_video == 0)  return; // protect
		LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(w_screen, h_screen);
		
		// Compares aspect ratios by cross-multiplying in integers. Example: with a display of 1080
		// by 1870 and a video of 1920 by 1080, 1920*1870 exceeds 1080*1080, so the width stays
		// 1080 and the height becomes 1080*1080/1920 = 607.
		if (w_video * h_screen > w_screen * h_video) {
			// 视频的宽高比比屏幕大，则横向先铺满屏幕，这时等比缩小视频高度
			lpp.height = w_screen * h_video / w_video;
		} else if (w_video * h_screen < w_screen * h_video) {
			// 视频的宽高比比屏幕小，则纵向先铺满屏幕，这时等比缩小视频宽度
			lpp.width = h_screen * w_video / h_video;
		} else {
			// 视频的宽高比和屏幕相等，直接铺满屏幕
			lpp.width = w_screen;
			lpp.height = h_screen;
		}
		mPreview.setLayoutParams(lpp);
		// Makes the surface buffer match the fitted view size.
		hold.setFixedSize(lpp.width, lpp.height);
	}

	// ****************************************************************
	// SurfaceHolder.Callback Methods
	// ****************************************************************

	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
		Log.e("surfaceCreated~~~~~~~~~~", "surfaceCreated======");
		if (mp != null) {
			// Re-attaches the player to the holder each time the surface changes.
			mp.setDisplay(surfaceholder);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		Log.e("surfaceCreated~~~~~~~~~~", "surfaceCreated======");
		try {
			su = hold.getSurface();
			// Playback starts here because the player needs a live surface; if opening fails,
			// mediaPlayerInitialise throws and the sizing below is skipped.
			mediaPlayerPlay();
			// Fits the video into playLinearLayout's current size, using the same aspect-ratio
			// rule as onConfigurationChanged.
			int w_screen = playLinearLayout.getWidth();
			int h_screen = playLinearLayout.getHeight();
			int w_video = mp.getVideoWidth();
			int h_video = mp.getVideoHeight();
			if (w_video != 0 && h_video != 0) {
				LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(w_screen, h_screen);
				if (w_video * h_screen > w_screen * h_video) {
					// 视频的宽高比比屏幕大，则横向先铺满屏幕，这时等比缩小视频高度
					lpp.height = w_screen * h_video / w_video;
				} else if (w_video * h_screen < w_screen * h_video) {
					// 视频的宽高比比屏幕小，则纵向先铺满屏幕，这时等比缩小视频宽度
					lpp.width = h_screen * w_video / h_video;
				} else {
					// 视频的宽高比和屏幕相等，直接铺满屏幕
					lpp.width = w_screen;
					lpp.height = h_screen;
				}
				mPreview.setLayoutParams(lpp);
				hold.setFixedSize(lpp.width, lpp.height);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		showflag = 1;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		// Resets and releases the player once the surface is gone, then closes the activity.
		if (mp != null) {
			mp.reset();
			mp.release();
			mp = null;
		}
		this.finish();
	}

	// ****************************************************************
	// Utility methods
	// ****************************************************************

	public String toTime(int time) {

		// Hours are dropped by the modulo. Example: 125000 ms gives 2 minutes and 5 seconds, shown
		// as "02:05", and 3725000 ms shows the same text.
		int minute = time / 1000 / 60 % 60;
		int second = time / 1000 % 60;
		return String.format("%02d", minute) + ":" + String.format("%02d", second);
	}

	/**
	 * Shows elapsed time in text1 and remaining time, prefixed with a minus, in text2, then scales
	 * the position into the seek bar's range. Example: max 100, position 30000 and duration 120000
	 * give 100*30000/120000 = 25. A null player or a non-positive duration gives 0, which also
	 * avoids division by zero.
	 */
	final void displayProgress() {
		int progress;

		if (mp != null) {
			text1.setText(toTime(mp.getCurrentPosition()));
			text2.setText("-" + toTime(mp.getDuration() - mp.getCurrentPosition()));
		}

		if (mp == null || mp.getDuration() <= 0)
			progress = 0;
		else
			progress = progressbar.getMax() * mp.getCurrentPosition() / mp.getDuration();

		progressbar.setProgress(progress);
		return;
	}

	/**
	 * Skips 10000 ms ahead and restarts the refresh timer; in STOPPED it only cancels the timer
	 * and redraws.
	 */
	final void addgo() {
		if (mediaPlayerState != MediaPlayerState.STOPPED) {

			mp.seekTo(mp.getCurrentPosition() + 10000);
			mp.start();
			timerHandler.postDelayed(handlerInvocation, updateInterval);
		} else {
			timerHandler.removeCallbacks(handlerInvocation);
			displayProgress();
		}
		return;
	}

	/**
	 * Same as addgo, but moves 10000 ms back.
	 */
	final void addback() {
		if (mediaPlayerState != MediaPlayerState.STOPPED) {
			mp.seekTo(mp.getCurrentPosition() - 10000);
			mp.start();
			timerHandler.postDelayed(handlerInvocation, updateInterval);
		} else {
			// Cancel interval timer.
			timerHandler.removeCallbacks(handlerInvocation);
			displayProgress();
		}
		return;
	}

	// ****************************************************************
	// Activity lifecycle
	// ****************************************************************

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.video_main);
		Intent intent = getIntent();
		// A data URI supplies the path directly; otherwise the path comes from the extra
		// "currentFilePath".
		if (intent != null) {
			Uri uri = intent.getData();
			if (uri != null) {
				currentFilePath = uri.getPath();
			} else {
				Bundle bundle = intent.getExtras();
				currentFilePath = bundle.getString("currentFilePath");
			}
		}
		// Without a path, no views or listeners are set up.
		if (currentFilePath != null) {
			layoutre = (View) findViewById(R.id.layoutre);
			playLinearLayout = findViewById(R.id.playLinearLayout);
			// A tap toggles between paused with the control layout shown and playing with it
			// hidden; it calls mp directly and leaves mediaPlayerState and the refresh timer
			// unchanged.
			playLinearLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (VideoPlayer.this.showflag == 1) {
						VideoPlayer.this.layoutre.setVisibility(View.VISIBLE);
						VideoPlayer.this.mp.pause();
						VideoPlayer.this.btnPAUSED.setVisibility(View.GONE);
						VideoPlayer.this.btnplay.setVisibility(View.VISIBLE);
						VideoPlayer.this.showflag = 0;
					} else if (VideoPlayer.this.showflag == 0) {
						VideoPlayer.this.layoutre.setVisibility(View.GONE);
						VideoPlayer.this.mp.start();
						VideoPlayer.this.btnplay.setVisibility(View.GONE);
						VideoPlayer.this.btnPAUSED.setVisibility(View.VISIBLE);
						VideoPlayer.this.showflag = 1;
					}
				}
			});
			mPreview = (SurfaceView) findViewById(R.id.surface);
			btnplay = (Button) findViewById(R.id.butcnplay);
			btnPAUSED = (Button) findViewById(R.id.butcnpause);
			text1 = (TextView) findViewById(R.id.textv1);
			text2 = (TextView) findViewById(R.id.textv2);
			btnaddgo = (Button) findViewById(R.id.addgo);
			btnaddback = (Button) findViewById(R.id.addback);
			progressbar = (SeekBar) findViewById(R.id.progress_horizontal);

			progressbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					curtime = progress;
					Log.e("curtime~~~~~~~~~", "curtime=======" + curtime);
				}

				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				public void onStopTrackingTouch(SeekBar seekBar) {

					// Converts seek-bar units to milliseconds by dividing the duration by max
					// first. Example: duration 120000, max 100 and progress 25 give 1200*25 =
					// 30000 ms.
					mp.seekTo(mp.getDuration() / progressbar.getMax() * seekBar.getProgress());
					mp.start();
					btnplay.setVisibility(View.GONE);
					btnPAUSED.setVisibility(View.VISIBLE);
					text1.setText(toTime(mp.getDuration() / progressbar.getMax() * seekBar.getProgress()));
					Log.e("toTime(seekbar.getProgress()~~~~~~~~~", "toTime(seekbar.getProgress()=======" + toTime(seekBar.getProgress()));

				}

			});
			mPreview.setBackgroundColor(0);
			hold = mPreview.getHolder();
			// Registering this callback is what starts playback, through surfaceCreated.
			hold.addCallback(this);
			hold.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			// Same toggle as the layout tap, but this one also sets FLAG_NOT_TOUCH_MODAL on the
			// window.
			mPreview.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (VideoPlayer.this.showflag == 1) {
						VideoPlayer.this.layoutre.setVisibility(View.VISIBLE);
						VideoPlayer.this.mp.pause();
						VideoPlayer.this.btnPAUSED.setVisibility(View.GONE);
						VideoPlayer.this.btnplay.setVisibility(View.VISIBLE);
						VideoPlayer.this.showflag = 0;
					} else if (VideoPlayer.this.showflag == 0) {
						VideoPlayer.this.layoutre.setVisibility(View.GONE);
						VideoPlayer.this.mp.start();
						VideoPlayer.this.btnplay.setVisibility(View.GONE);
						VideoPlayer.this.btnPAUSED.setVisibility(View.VISIBLE);
						VideoPlayer.this.showflag = 1;
					}
					VideoPlayer.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
				}
			});
			btnPAUSED.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					Log.e("pause~~~~~~~~~~", "pause+++++++++++++");
					btnplay.setVisibility(View.VISIBLE);
					btnPAUSED.setVisibility(View.GONE);
					mediaPlayerPause();
				}
			});
			btnplay.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						Log.e("play~~~~~~~~~~", "play+++++++++++++");
						btnPAUSED.setVisibility(View.VISIBLE);
						btnplay.setVisibility(View.GONE);
						// Fetches the holder and surface again before playing; a failed open
						// arrives as IllegalArgumentException and is caught here.
						hold = mPreview.getHolder();
						su = hold.getSurface();
						mediaPlayerPlay();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
				}
			});

			btnaddgo.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The skip buttons act only while the player is actually playing.
					if (mp != null && mp.isPlaying()) {
						btnPAUSED.setVisibility(View.VISIBLE);
						btnplay.setVisibility(View.GONE);
						addgo();
					}
				}
			});
			btnaddback.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (mp != null && mp.isPlaying()) {
						btnPAUSED.setVisibility(View.VISIBLE);
						btnplay.setVisibility(View.GONE);
						addback();
					}
				}
			});
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// Back stops a playing player and its timer before finishing, and returns true to consume
		// the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((mp != null) && mp.isPlaying()) {
				mp.stop();
				mediaPlayerState = MediaPlayerState.STOPPED;
				// Cancel interval timer.
				timerHandler.removeCallbacks(handlerInvocation);
				displayProgress();
			}

			this.finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public boolean onKeyUp(int i, KeyEvent keyevent) {
		// The space key resizes the surface buffer to 480 by 240 and is consumed; other keys are
		// reported as unhandled.
		if (i == KeyEvent.KEYCODE_SPACE) {
			hold.setFixedSize(480, 240);
			return true;
		} else {
			return false;
		}
	}

}
