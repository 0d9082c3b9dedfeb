/*
 * Runs a meeting recorder with three pages in one activity: a list of saved recordings, a live
 * recording page with a level meter, and a playback page with labels. CURRSATE picks the page, and
 * LoadView inflates that page's layout and calls its Load method; the Clear methods reset a page's
 * fields before the state goes back to the list. Recordings and their labels are kept as one JSON
 * string under MUSICSTRING in the recorder_info preferences. LoadRecorderPage reads that string,
 * and the save, rename, back and activity-result paths write it again. A recording that was paused
 * is made of several AMR segment files whose paths collect in listRec and are joined into one file
 * on save, while AppState carries the selected recording, storage state and view mode between
 * pages.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioFormat;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dropbox.client2.SystemUtil;
import com.renlafen.officeassistant.activity.MainActivity;
import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.StoragePaths;
import com.renlafen.officeassistant.config.DisplayMode;
import com.renlafen.officeassistant.config.AppState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Hosts all three recorder pages. The activity is its own click listener only for the list page's
 * start button; the other controls use separate listener classes built with this activity.
 */
public class Recorder extends Activity implements OnClickListener {
	static String file;
	public static final float pi = (float) 3.1415925;
	/**
	 * Set to true when the recordings directory had to be created, in either LoadRecorderPage or
	 * LoadStartRecorder.
	 */
	public static boolean firstreco = false;
	/**
	 * Current page. LoadView, onResume, onPause and onKeyDown all branch on it, so it must be set
	 * before LoadView is called.
	 */
	RecorderPageState CURRSATE;
	Context ctx = this;
	private boolean sdcardExit;
	private String recPath;
	String path = "/mnt/sdcard/MettingRecorder/";
	private File recorderPath, playRecord;
	private File recordPath;
	/**
	 * Saved recordings shown on the list page and serialized to MUSICSTRING; currentItem and
	 * currentItem1 are positions in this list.
	 */
	List<MusicBean> listmusic = new ArrayList<MusicBean>();
	ListMusicBean listBeanHolder = new ListMusicBean();
	private ImageView label;
	private Button cancel;
	private ImageView stop;
	Map<String, Object> map = new HashMap<String, Object>();
	ArrayList<LableBean> list = new ArrayList<LableBean>();
	RecorderAdapter recorderAdapter;
	StartRecorderAdapter startRecorderAdapter;
	private int mMinute;
	String mMinute1;
	ImageView start;
	private ArrayList<String> recordList;
	String recName;
	ListView listview;

	ListView listview2;
	int hour = 0;
	int second = 0;
	int minutes = 0;
	String hours = "";
	String min = "";
	String sec = "";
	String createDate;
	String currtimes;
	String time;
	TextView tvRecordTime;
	ImageView recordStart, pause;
	ImageView suspend;
	boolean isPause, inThePause;

	String times;

	int first = 1;
	int startThread = 0;
	private String SUFFIX = ".amr";
	MediaRecorder mediaRecorder = null;
	File mediaRecorderFile = null;
	/**
	 * Paths of finished recording segments, in recording order, waiting to be joined by
	 * getInputCollection.
	 */
	ArrayList<String> listRec = new ArrayList<String>();
	private File recAudioDir = null;
	String recordName;

	private String startRecordPath;
	String startRecordmMinute;
	TextView showNoView;

	String date;
	String timesize;

	public int rateY = 20;
	int height;
	private int shift = 30;
	String playTv = "";

	DisplayMetrics metric;
	float density;
	int densityDpi;
	Paint mPaint;
	Canvas canvas;

	ImageView backward, forward;

	String s;
	ImageView recorderLabelstop, recorderLabelpause, recorderLabelstart;
	TextView totalTime, currentTime;
	String startPlayFile;
	MusicBean mbCruuent;
	TextView recordLabelName;
	Button back;
	Button edit;
	ListView listviewlable;
	RecorderLableAdapter recorderLableAdapter;
	Button recorderLabelCancel;
	Button ok;
	EditText rename;
	String newName, recorderNewLableName;
	String lableName7, newLableName;
	SeekBar seekbar;
	int longCurrent;
	int recorderLabelCurrentItem, recorderLabelCurrentItem1;
	PopupWindow popwindow;
	/**
	 * Playback position in milliseconds that onPause seeks to when it pauses or restarts the
	 * player.
	 */
	public int currtime;
	int currentItem;
	/**
	 * Index in listmusic of the recording opened for playback; the back paths and result 3 write
	 * AppState.currentMusic back into this slot.
	 */
	int currentItem1;
	int currentItem2;
	private final Handler mHandler = new Handler();
	private Runnable mUpdateMicStatusTimer = new MicStatusRunnable(this);
	/**
	 * Divisor applied to getMaxAmplitude() before the decibel step in updateMicStatus.
	 */
	private int BASE = 600;
	/**
	 * Delay in milliseconds between level meter redraws.
	 */
	private int SPACE = 500;
	List<LableBean> recorderLabelList = new ArrayList<LableBean>();
	public boolean currplay = false;
	private int lastItem = -1;
	SurfaceView sfv;
	boolean pauseflag = false;
	boolean stopflag = false;
	/**
	 * True while the playback page is loaded; popView then prefills the rename box from the label
	 * at longCurrent instead of from newName.
	 */
	boolean first1 = false;
	MediaPlayer mp = new MediaPlayer();
	String startLabelPlayFile;


	/**
	 * Five RGB steps for the level bars, read with one shared index: (0,255,0) at index 0 up to
	 * (255,0,0) at index 4, with every blue level 0.
	 */
	int[] redLevels = new int[]{0, 128, 255, 255, 255}, greenLevels = new int[]{255, 255, 255, 128, 0}, blueLevels = new int[5];
	// Shows the elapsed recording time computed by the timer task.
	Handler handler = new TimeHandler(this);
	/**
	 * Time of the last back press that showed the exit toast, compared with the current time to
	 * detect a second press.
	 */
	long closetime;
	static final int yMax = 50;

	static final int yMin = 1;

	final static int channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO;

	static int frequency = 8000;
	final static int audioEncodeing = AudioFormat.ENCODING_PCM_16BIT;

	int minBufferSize;
	boolean flag1 = true;
	boolean movingDown = false;
	boolean shang = false;
	boolean postionclick = false;

	/**
	 * Registered for MainActivity.ACTIONRECORDER in onResume and unregistered in onPause, so it
	 * receives only while the activity is in the foreground.
	 */
	BroadcastReceiver mReceiver = new RecorderReceiver(this);

	Handler messageHandler = new RecorderMessageHandler(this);

	/**
	 * Only hides the title bar and selects the list page. The layout is inflated in onResume,
	 * which runs after onCreate and loads the Meeting page.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		CURRSATE = RecorderPageState.Meeting;
	}

	/**
	 * Builds the list page. It restores the saved recordings from preferences, drops those whose
	 * file is gone, themes the header, reads any extras from the launching intent and wires the
	 * list clicks. It must run after setContentView(R.layout.recorder), because every view is
	 * looked up in that layout.
	 */
	void LoadRecorderPage() {
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int height = wm.getDefaultDisplay().getHeight();
		SharedPreferences sharedPreferences = getSharedPreferences(
				"recorder_info",

				Activity.MODE_PRIVATE);
		String musicStr = sharedPreferences.getString("MUSICSTRING", "");
		// Restores the recording list from the JSON kept under MUSICSTRING; each saved path is
		// checked below before the list is shown.
		if (musicStr != "") {
			listmusic = ((ListMusicBean) listBeanHolder
					.initWithJsonStr(musicStr)).getListBean();

			// Drop entries whose audio file no longer exists.
			for (int i = 0; i < listmusic.size();) {
				String str = listmusic.get(i).getPath();
				File file = new File(str);
				if (!file.exists()) {
					// Removing without advancing i makes the entry that slid into slot i the next
					// one checked. For example, with files A (gone), B (gone) and C, both A and B
					// are removed and C ends up at index 0.
					listmusic.remove(i);
					continue;
				} else {
					i++;
				}
			}
			Log.e("listmusic~~~oncreat~~~~~~~",
					"listmusic======oncreat======" + listmusic);
		}

		RelativeLayout rl = (RelativeLayout) findViewById(R.id.recorder_top);
		TextView tv = (TextView) findViewById(R.id.meeting_recorder);
		if (AppState.displayMode == DisplayMode.System) {
			rl.setBackgroundColor(getResources().getColor(
					R.color.system_file_top));
			tv.setTextColor(Color.BLACK);
		} else {
			rl.setBackgroundColor(getResources().getColor(R.color.recorder_top));
			tv.setTextColor(Color.WHITE);
		}
		MusicBean mb = new MusicBean();
		mb.getPath();

		Log.e("mb~~~~~~~~~~", "mb============" + mb.getPath());
		recordList = new ArrayList<String>();
		showNoView = new TextView(ctx);
		showNoView.setTextSize(15);
		showNoView.setTextColor(Color.WHITE);

		start = (ImageView) findViewById(R.id.start_recorder_start);
		start.setOnClickListener(this);
		// Vertical padding for the start button scales with screen height, using integer division
		// at each step. For example, height 1280 gives 128<<2=512, /2=256, /10=25, *6=150, /2=75,
		// and padding 75/12*5/2 = 15 px top and bottom.
		int temp = ((height / 10) << 2) / 2 / 10 * 6 / 2;
		start.setPadding(0, temp / 12 * 5 / 2, 0, temp / 12 * 5 / 2);


		// The recordings directory is created only when external storage is mounted; otherwise
		// recPath stays unset.
		AppState.sdcardMounted = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (AppState.sdcardMounted) {
			recPath = StoragePaths.recorderDir;
			recorderPath = new File(recPath);
			Log.e("recorderPath~~~~~~~~~~~",
					"recorderPath============" + recorderPath.getAbsolutePath());
			if (!recorderPath.exists()) {
				recorderPath.mkdirs();
				firstreco = true;
			}
		}
		Log.e("sdcard~~~~~~~~~~~", "sdcard============" + recPath);
		Intent intent = getIntent();
		Bundle receiverfile = intent.getExtras();
		// Without extras, the placeholder text is set on showNoView. With extras, the file list
		// and the recording's name, time, date and size strings are read from the bundle.
		if (receiverfile == null) {
			showNoView.setText("没有记录显示");
		} else {
			Log.e("bundle~~~~fdf~~~~~", "bundle======fdf=======" + receiverfile);
			recordList = receiverfile.getStringArrayList("recorderFile");

			recName = receiverfile.getString("recordname");
			times = receiverfile.getString("times");
			date = receiverfile.getString("date");
			timesize = receiverfile.getString("timesize");

			Log.e("times~~~~~~~~~~~", "times============" + times);
			Log.e("date~~~~~~~~~~~", "date============" + date);
			Log.e("timesize~~~~~~~~~~~", "timesize============" + timesize);
		}
		listview = (ListView) findViewById(R.id.listview);
		recorderAdapter = new RecorderAdapter(ctx, listmusic);

		listview.setAdapter(recorderAdapter);
		recorderAdapter.notifyDataSetChanged();
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			                        int position, long id) {
				// Tapping a recording opens the playback page for it; currentItem1 keeps the
				// position so edits can be written back to the same slot.
				CURRSATE = RecorderPageState.StartPlay;
				currentItem1 = position;
				// AppState.currentMusic becomes the same object stored in listmusic, so changes
				// made through it on the playback page also appear in listmusic.
				AppState.currentMusic = listmusic.get(position);
				LoadView();

			}

		});

		nofile_tixing = (TextView) findViewById(R.id.no_file_tixing);
		// Shows the empty-list hint only when no recordings remain after the missing-file filter.
		if (listmusic.size() <= 0) {
			nofile_tixing.setVisibility(View.VISIBLE);
		} else {
			nofile_tixing.setVisibility(View.GONE);
		}
		listview.setOnItemLongClickListener(new RecorderItemLongClickListener(this));


	}

	/**
	 * Builds the playback page for AppState.currentMusic. It loads the recording's labels, binds
	 * the controls through initPLay, starts playback when AppState.viewMode is 1, and begins
	 * listening for call state changes. setContentView(R.layout.recorder3) must come first.
	 */
	void LoadPlayRecorder() {

		mbCruuent = AppState.currentMusic;

		// Labels are taken from the recording only when it has a label list; otherwise
		// recorderLabelList keeps its earlier contents, which ClearLable empties.
		if (AppState.currentMusic.listBean != null) {
			recorderLabelList = AppState.currentMusic.listBean;
			recorderLabelList = mbCruuent.getLableBean();
		}
		first1 = true;

		listviewlable = (ListView) findViewById(R.id.record_list3);
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.meeting_recorder3);
		TextView tv = (TextView) findViewById(R.id.metting_recorder3);
		Button btn = (Button) findViewById(R.id.record3_back);
		if (AppState.displayMode == DisplayMode.System) {
			rl.setBackgroundColor(getResources().getColor(
					R.color.system_file_top));
			tv.setTextColor(Color.BLACK);
			btn.setTextAppearance(Recorder.this, R.style.recorder_back_system);
		} else {
			rl.setBackgroundColor(getResources().getColor(R.color.recorder_top));
			tv.setTextColor(Color.WHITE);
			btn.setTextAppearance(Recorder.this, R.style.recorder_back_simple);
		}

		recorderLableAdapter = new RecorderLableAdapter(ctx, recorderLabelList);
		if (listviewlable.getCount() == 0) {
			AppState.currentMusic.getStartTime();
		} else if (listviewlable.getCount() == -1) {
			AppState.currentMusic.getEndTime();
		}
		listviewlable.setAdapter(recorderLableAdapter);

		listviewlable.setOnItemClickListener(new LabelItemClickListener(this));

		listviewlable.setOnItemLongClickListener(new LabelItemLongClickListener(this));
		initPLay();
		startLabelPlayFile = mbCruuent.getPath();
		// After these two checks viewMode is 1 if it was 0 or 1, so playback starts by itself on
		// this entry only when viewMode was 1. Other values are left unchanged.
		if (AppState.viewMode == 1) {
			startPlay();

			AppState.viewMode = 0;
		}
		if (AppState.viewMode == 0) {
			AppState.viewMode = 1;

		}
		if (currentTime == totalTime) {
			recorderLabelstart
					.setVisibility(View.GONE);
			recorderLabelpause
					.setVisibility(View.GONE);
		}
		// At the end of the file the time display returns to 00:00 and the play button replaces
		// the pause button.
		mp.setOnCompletionListener(new OnCompletionListener() {

			public void onCompletion(MediaPlayer arg0) {

				currentTime.setText("00:00");

				recorderLabelstart
						.setVisibility(View.VISIBLE);
				recorderLabelpause
						.setVisibility(View.GONE);

			}

		});
		// Listens for call state changes on phoneStateListener; onDestroy ends this with
		// LISTEN_NONE.
		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		manager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);
	}

	/**
	 * Builds the recording page and starts recording at once. It stores the screen density for the
	 * level meter, themes the header, seeds the label list with a start label at 0:0, and prepares
	 * a translucent SurfaceView drawn above other views. It then calls startRecorder, and init
	 * binds the buttons afterwards.
	 */
	void LoadStartRecorder() {
		playTv = this.getString(R.string.in_the_record);
		metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		density = metric.density;
		densityDpi = metric.densityDpi;

		listview2 = (ListView) findViewById(R.id.record_list2);
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.recorder2_top);
		TextView tv = (TextView) findViewById(R.id.name2);
		if (AppState.displayMode == DisplayMode.System) {
			rl.setBackgroundColor(getResources().getColor(
					R.color.system_file_top));
			tv.setTextColor(Color.BLACK);
		} else {
			rl.setBackgroundColor(getResources().getColor(R.color.recorder_top));
			tv.setTextColor(Color.WHITE);
		}


		LableBean lableBean = new LableBean();
		lableBean.setAddLableName(this.getString(R.string.start));
		lableBean.setAddTime("0:0");
		list.add(lableBean);


		startRecorderAdapter = new StartRecorderAdapter(ctx, list);

		listview2.setAdapter(startRecorderAdapter);
		sfv = (SurfaceView) findViewById(R.id.SurfaceView01);
		sfv.setZOrderOnTop(true);
		sfv.getHolder().setFormat(PixelFormat.TRANSLUCENT);


		AppState.sdcardMounted = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (AppState.sdcardMounted) {
			startRecordPath = StoragePaths.recorderDir;
			recAudioDir = new File(startRecordPath);
			if (!recAudioDir.exists()) {
				recAudioDir.mkdirs();
				firstreco = true;
				Log.e("sdcard~~~~~~~~~~~", "sdcard============");
			}
		}
		// Marks a recording in progress in the shared AppState before the recorder starts.
		AppState.recordingState = 1;
		startRecorder();
		init();

	}

	/**
	 * Sets the layout for CURRSATE and then runs its loader; the order matters because each loader
	 * finds its views in the layout just set.
	 */
	void LoadView() {
		if (CURRSATE == RecorderPageState.Meeting) {
			setContentView(R.layout.recorder);
			LoadRecorderPage();
		} else if (CURRSATE == RecorderPageState.StartRecorder) {
			setContentView(R.layout.recorder2);
			LoadStartRecorder();
		} else if (CURRSATE == RecorderPageState.StartPlay) {
			setContentView(R.layout.recorder3);
			LoadPlayRecorder();
		}

	}

	/**
	 * Formats milliseconds as mm:ss, or as hh:mm:ss from one hour up. For example, 65000 gives 65
	 * s and "01:05"; 3725000 gives 3725 s, minute 62, hour 1, second 5, then minute 62%60 = 2, so
	 * "01:02:05".
	 */
	public String ShowTime(int time) {
		time /= 1000;

		int minute = time / 60;
		int hour = minute / 60;
		int second = time % 60;
		minute %= 60;
		if (hour > 0)
			return String
					.format("%02d:%02d:%02d", hour, minute, second);
		else
			return String.format("%02d:%02d", minute, second);
	}

	/**
	 * Posts r_play on handler1 to start the progress updates for the playback page.
	 */
	public void StrartbarUpdate() {
		handler1.post(r_play);
	}

	private PhoneStateListener phoneStateListener = new RecorderPhoneStateListener(this);

	/**
	 * Resets the playback-page fields before returning to the list: label navigation flags, the
	 * label list, view references, rename state and indices, with lastItem back at -1.
	 */
	void ClearLable() {
		flag1 = true;
		movingDown = false;
		shang = false;
		postionclick = false;

		recorderLabelList.clear();
		listviewlable = null;
		back = null;
		edit = null;
		recordLabelName = null;
		currentTime = null;
		totalTime = null;
		seekbar = null;
		mbCruuent = null;
		rename = null;
		ok = null;
		recorderLabelCancel = null;
		newName = "";
		recorderNewLableName = "";
		longCurrent = 0;
		recorderLabelCurrentItem = 0;
		recorderLabelCurrentItem1 = 0;
		lastItem = -1;
		pauseflag = false;
		stopflag = false;
		first1 = false;
		recorderLableAdapter = null;
	}

	/**
	 * Resets the recording-page state before the next recording: the label list, view references,
	 * pause flags, time counters and strings, the segment list, and the meter's surface, paint and
	 * density values.
	 */
	void ClearStartRecorder() {
		list.clear();
		listview2 = null;
		cancel = null;
		recordStart = null;
		pause = null;
		label = null;
		stop = null;
		tvRecordTime = null;
		startRecorderAdapter = null;
		isStopRecord = false;
		isPause = false;
		inThePause = false;
		sdcardExit = false;
		hour = 0;
		second = 0;
		minutes = 0;
		min = "";
		sec = "";
		time = "";
		currtimes = "";
		createDate = "";
		first = 1;
		startThread = 0;
		mediaRecorderFile = null;
		listRec.clear();
		recAudioDir = null;
		sfv = null;
		mPaint = null;
		canvas = null;
		metric = null;
		density = 0;
		densityDpi = 0;
	}


	/**
	 * On the playback page, back stops the player, stores the adapter's labels on the current
	 * recording, writes that recording into listmusic at currentItem1, saves the list and returns
	 * to the list page. On other pages the first press only shows a toast, and a second press
	 * within 2000 ms ends the process.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (CURRSATE == RecorderPageState.StartPlay) {
					if (mp != null && mp.isPlaying()) {
						mp.stop();
						mp.release();
						mp = null;
					}

					AppState.currentMusic
							.setLableBean(recorderLableAdapter.list);

					ListMusicBean newListBean = new ListMusicBean();
					listmusic.set(currentItem1, AppState.currentMusic);
					newListBean.setListBean(listmusic);

					String musicListStr = newListBean.toJsonStr();
					SharedPreferences sharedPreferences = getSharedPreferences(
							"recorder_info",

							Activity.MODE_PRIVATE);

					sharedPreferences.edit()
							.putString("MUSICSTRING", musicListStr)
							.commit();
					ClearLable();
					CURRSATE = RecorderPageState.Meeting;
					LoadView();
					return true;
				}

				// A second back press within two seconds exits the app.
				if ((System.currentTimeMillis() - closetime) > 2000) {

					Toast.makeText(this, R.string.click_back,
							Toast.LENGTH_SHORT).show();
					closetime = System.currentTimeMillis();
				} else {


					// When the app exits during a recording, the recorder and the elapsed-time
					// timer are stopped, and notification 2039, the id posted by
					// openRecorderNotify, is cancelled.
					if (CURRSATE == RecorderPageState.StartRecorder
							&& mediaRecorder != null) {
						mediaRecorder.stop();
						mediaRecorder = null;
						timer.cancel();
						SystemUtil.cancelNotification(Recorder.this, 2039);



					}

					finish();
					System.exit(0);

				}
				return true;


		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Unregisters the receiver that onResume registered. On the playback page it shows the play
	 * button and toggles the player according to pauseflag. On the recording page it drops the
	 * SurfaceView so updateMicStatus stops drawing, and posts the recording notification.
	 */
	@Override
	public void onPause() {

		super.onPause();

		unregisterReceiver(mReceiver);
		Log.e("pause~~~~~~~~~~", "pause=======");
		if (CURRSATE == RecorderPageState.StartPlay) {
			recorderLabelstart
					.setVisibility(View.VISIBLE);
			recorderLabelpause
					.setVisibility(View.GONE);
			if (mp != null && mp.isPlaying()) {
				// pauseflag alternates the action: one call while playing pauses at currtime, and
				// the next one starts again from currtime.
				if (!pauseflag) {

					mp.pause();
					mp.seekTo(currtime);

					Log.e("mp.currtime~~~~~~~~~",
							"mp.currtime========" + currtime);
					pauseflag = true;
				} else if (pauseflag) {
					mp.start();
					mp.seekTo(currtime);
					pauseflag = false;
				}
			}
		} else if (CURRSATE == RecorderPageState.StartRecorder) {
			// Setting sfv to null makes updateMicStatus skip drawing and stop reposting itself
			// until onResume finds the view again.
			sfv.setVisibility(View.GONE);
			sfv = null;
			openRecorderNotify();
		}
	}

	/**
	 * Stops the call-state listening started in LoadPlayRecorder before the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		manager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	/**
	 * Reapplies the display-mode colours to the current page's header and, on the recording page,
	 * restores the meter surface dropped in onPause. The list page is reloaded in full, so the
	 * saved list is read again on every resume. At the end it registers the receiver again,
	 * matching the unregister in onPause.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (CURRSATE == RecorderPageState.StartPlay) {

			// Binds the playback controls again so their listeners and layout are in place before
			// the header is recoloured below.
			initPLay();
		}
		if (CURRSATE == RecorderPageState.Meeting) {
			setContentView(R.layout.recorder);
			LoadRecorderPage();
			RelativeLayout rl = (RelativeLayout) findViewById(R.id.recorder_top);
			TextView tv = (TextView) findViewById(R.id.meeting_recorder);
			if (AppState.displayMode == DisplayMode.System) {
				rl.setBackgroundColor(getResources().getColor(
						R.color.system_file_top));
				tv.setTextColor(Color.BLACK);
			} else {
				rl.setBackgroundColor(getResources().getColor(
						R.color.recorder_top));
				tv.setTextColor(Color.WHITE);
			}
		} else if (CURRSATE == RecorderPageState.StartRecorder) {
			RelativeLayout rl = (RelativeLayout) findViewById(R.id.recorder2_top);
			TextView tv = (TextView) findViewById(R.id.name2);
			if (AppState.displayMode == DisplayMode.System) {
				rl.setBackgroundColor(getResources().getColor(
						R.color.system_file_top));
				tv.setTextColor(Color.BLACK);
			} else {
				rl.setBackgroundColor(getResources().getColor(
						R.color.recorder_top));
				tv.setTextColor(Color.WHITE);
			}
			if (sfv == null) {

				sfv = (SurfaceView) findViewById(R.id.SurfaceView01);
				sfv.setZOrderOnTop(true);
				sfv.getHolder().setFormat(PixelFormat.TRANSLUCENT);
				sfv.setVisibility(View.VISIBLE);
			}
			// The meter restarts only when a paint has been set, because updateMicStatus draws
			// with mPaint.
			if (mPaint != null) {
				updateMicStatus();
			}
		} else if (CURRSATE == RecorderPageState.StartPlay) {
			RelativeLayout rl = (RelativeLayout) findViewById(R.id.meeting_recorder3);
			TextView tv = (TextView) findViewById(R.id.metting_recorder3);
			Button btn = (Button) findViewById(R.id.record3_back);
			if (AppState.displayMode == DisplayMode.System) {
				rl.setBackgroundColor(getResources().getColor(
						R.color.system_file_top));
				tv.setTextColor(Color.BLACK);
				btn.setTextAppearance(Recorder.this,
						R.style.recorder_back_system);
			} else {
				rl.setBackgroundColor(getResources().getColor(
						R.color.recorder_top));
				tv.setTextColor(Color.WHITE);
				btn.setTextAppearance(Recorder.this,
						R.style.recorder_back_simple);
			}
		}

		// recorderAdapter is created by LoadRecorderPage. The Meeting branch runs it on the first
		// resume after onCreate, so the adapter exists here on every page after that.
		recorderAdapter.notifyDataSetChanged();

		IntentFilter iff = new IntentFilter(MainActivity.ACTIONRECORDER);
		registerReceiver(mReceiver, iff);
	}

	/**
	 * Posts notification 2039 saying that a recording is running. Tapping it opens MainActivity
	 * with the extra recorder=true, reusing its task, and any exception while building or posting
	 * it is ignored.
	 */
	void openRecorderNotify() {
		try {

			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			String contentText = this.getString(R.string.in_the_record);
			long when = System.currentTimeMillis();
			Notification notification = new Notification(
					R.drawable.ic_tongzhi, contentText, when);

			Context context = getApplicationContext();
			CharSequence contentTitle = this.getString(R.string.app_name);
			CharSequence contentText1 = this
					.getString(R.string.in_the_record);

			Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
			notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			notificationIntent.setClass(this, MainActivity.class);
			notificationIntent.putExtra("recorder", true);
			notificationIntent
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
					notificationIntent, 0);

			notification.setLatestEventInfo(context, contentTitle,
					contentText1, contentIntent);

			notificationManager.notify(2039,
					notification);

		} catch (Exception e) {

		}
	}

	/**
	 * Shows a 500 px wide focusable popup for renaming the label at longCurrent. Pressing OK with
	 * a blank or whitespace-only name shows an alert and keeps the popup open. Otherwise it
	 * renames the label in the adapter, stores the adapter's labels on AppState.currentMusic and
	 * saves listmusic.
	 */
	public void popView() {
		LayoutInflater menuInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View v = menuInflater.inflate(R.layout.recorder_lable_rename, null,
				false);
		rename = (EditText) v.findViewById(R.id.edit_lable);

		// The focusable flag lets the EditText take keyboard input, and ADJUST_RESIZE resizes the
		// popup when the keyboard opens.
		popwindow = new PopupWindow(v, 500, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popwindow.setBackgroundDrawable(new BitmapDrawable());
		popwindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));
		popwindow.setAnimationStyle(R.style.PopupAnimation);
		popwindow.showAtLocation((View) findViewById(R.id.record_list3), Gravity.CENTER, 0, 0);

		popwindow.update();

		if (first1) {
			rename.setText(recorderLabelList.get(longCurrent).getAddLableName());
		} else {
			rename.setText(newName);
		}

		ok = (Button) v.findViewById(R.id.lable1_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {


				recorderNewLableName = rename.getText().toString();
				if (recorderNewLableName.trim().length() <= 0) {
					new AlertDialog.Builder(ctx).setTitle(
							R.string.check_lablename).setMessage(
							R.string.sure_lablename).setPositiveButton(
							R.string.sure,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {

								}

							}).show();

				} else {

					recorderLableAdapter.updateList(longCurrent, recorderNewLableName);
					ListMusicBean newListBean = new ListMusicBean();


					// AppState.currentMusic is the listmusic element chosen in onItemClick, so the
					// new labels are already part of listmusic when it is serialized below.
					AppState.currentMusic
							.setLableBean(recorderLableAdapter.list);

					newListBean.setListBean(listmusic);

					String musicListStr = newListBean.toJsonStr();
					SharedPreferences sharedPreferences = getSharedPreferences(
							"recorder_info",

							Activity.MODE_PRIVATE);

					sharedPreferences.edit()
							.putString("MUSICSTRING", musicListStr)
							.commit();
					popwindow.dismiss();
				}

			}
		});

		recorderLabelCancel = (Button) v
				.findViewById(R.id.lable1_cancel);
		recorderLabelCancel
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						popwindow.dismiss();
					}
				});


	}



	/**
	 * Deletes each segment file in listRec that still exists, and also the current recorder file
	 * when deleteLast is true.
	 */
	void deleteListRecord(boolean deleteLast) {

		for (int i = 0; i < listRec.size(); i++) {
			File file = new File(listRec.get(i));
			if (file.exists()) {
				file.delete();
			}
		}
		if (deleteLast) {
			mediaRecorderFile.delete();
		}
	}

	/**
	 * Adds the current segment's path to listRec, marks the session as paused and stops the
	 * recorder.
	 */
	public void recordPause() {

		listRec.add(mediaRecorderFile.getPath());

		inThePause = true;
		recordStop();
		timer.cancel();
	}

	/**
	 * Stops and releases the recorder if one is running, and cancels the elapsed-time timer in
	 * every case. Calling it after the recorder has stopped therefore only cancels the timer
	 * again.
	 */
	public void recordStop() {

		if (mediaRecorder != null) {

			mediaRecorder.stop();
			mediaRecorder.release();
			mediaRecorder = null;
		}
		timer.cancel();
	}

	/**
	 * Finishes a recording and adds it to the saved list. fileName is the single recorder file,
	 * or, for a session that was paused, the file joined by getInputCollection. The new MusicBean
	 * takes its name from currtimes and its date from createDate, which getTime refreshes, so a
	 * joined recording is named for the time of joining. It gets the label list with an end label
	 * at the total duration, and the whole list is saved.
	 */
	public void recorderSave() {
		String fileName = mediaRecorderFile.toString();
		if (isPause) {
			if (inThePause) {
				// Paused at save time: recordPause already added the last segment to listRec, so
				// the segments are joined as they are.
				fileName = getInputCollection(listRec, false);
			} else {
				// Resumed after a pause: the running segment is stopped and added to listRec
				// first, then joined, and its file is deleted along with the others.
				recordStop();
				listRec.add(mediaRecorderFile.getPath());

				fileName = getInputCollection(listRec, true);
			}
			isPause = false;
			inThePause = false;
		}
		// This stops the recorder if it is still running. A session resumed after a pause had its
		// recorder stopped above, before its running segment was joined.
		recordStop();

		listRec.add(mediaRecorderFile.toString());
		timer.cancel();


		// A fresh MusicBean, so the new recording replaces the previously selected one in
		// AppState.
		AppState.currentMusic = new MusicBean();

		AppState.currentMusic.setPath(fileName);
		AppState.currentMusic.setName(currtimes);
		AppState.currentMusic.setlabalname(currtimes);
		AppState.currentMusic.setDate(createDate);
		AppState.currentMusic.setDuration(time);
		AppState.currentMusic.setLableBean(list);
		// Appends an end label carrying the duration string time. list is the same list passed to
		// setLableBean above, so the saved recording includes this label.
		if(list.size()>=-1){
			LableBean recorderbean =new LableBean();
			recorderbean.setAddLableName(this.getString(R.string.end));
			recorderbean.setAddTime(time);
			list.add(recorderbean);
		}

		startThread = 1;
		listmusic.add(AppState.currentMusic);
		ListMusicBean newListBean = new ListMusicBean();
		newListBean.setListBean(listmusic);

		String musicListStr = newListBean.toJsonStr();
		SharedPreferences sharedPreferences = getSharedPreferences(
				"recorder_info",

				Activity.MODE_PRIVATE);

		sharedPreferences.edit().putString("MUSICSTRING", musicListStr)
				.commit();


	}

	/**
	 * Loads startLabelPlayFile into the player and starts it, then starts the progress updates and
	 * shows the total duration. If the file cannot be opened, only a toast is shown.
	 */
	public void startPlay() {
		recordLabelName.setText(AppState.currentMusic.getName());

		try {
			// The back and exit paths release the player and set it to null, so it is created
			// again here, with a completion listener, when needed.
			if (mp == null) {
				mp = new MediaPlayer();
				mp.setOnCompletionListener(new PlaybackCompletionListener(this));
			}
			// reset() returns a reused player to the idle state that setDataSource requires.
			mp.reset();
			mp.setDataSource(this, Uri.fromFile(new File(
					startLabelPlayFile)));
			mp.prepare();
			mp.start();
			StrartbarUpdate();
			// getDuration is valid only after prepare, so the total time is read here.
			int Alltime = mp.getDuration();
			totalTime.setText(ShowTime(Alltime));
			Log.e("Alltime22222----------------", "Alltime222 ====" + Alltime);
		} catch (IllegalArgumentException e) {
			Toast.makeText(this, getString(R.string.fileopenerror), Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Toast.makeText(this, getString(R.string.fileopenerror), Toast.LENGTH_SHORT).show();
		}
	}

	Runnable r_play = new RecorderProgressUpdater(this);

	/**
	 * Finds and wires the playback controls, the back button and the seek bar, and spaces the
	 * control row according to the screen width. It runs when the page loads and again on every
	 * resume of this page.
	 */
	void initPLay() {

		int screenWidth = this.getWindowManager().getDefaultDisplay()
				.getWidth();

		back = (Button) findViewById(R.id.record3_back);
		// Performs the same save-and-return steps as the back key on this page.
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {


				if (mp != null && mp.isPlaying()) {
					mp.stop();
					mp.release();
					mp = null;
				}
				AppState.currentMusic
						.setLableBean(recorderLableAdapter.list);

				ListMusicBean newListBean = new ListMusicBean();
				listmusic.set(currentItem1, AppState.currentMusic);
				newListBean.setListBean(listmusic);

				String musicListStr = newListBean.toJsonStr();
				SharedPreferences sharedPreferences = getSharedPreferences(
						"recorder_info",

						Activity.MODE_PRIVATE);

				sharedPreferences.edit()
						.putString("MUSICSTRING", musicListStr).commit();
				ClearLable();
				CURRSATE = RecorderPageState.Meeting;
				LoadView();
			}

		});

		recordLabelName = (TextView) findViewById(R.id.lable_name);

		currentTime = (TextView) findViewById(R.id.curtime);

		totalTime = (TextView) findViewById(R.id.totaltime);

		seekbar = (SeekBar) findViewById(R.id.play_bar);
		seekbar.setOnSeekBarChangeListener(new RecorderSeekBarListener(Recorder.this));


		// Spacing unit for the control row. For example, a 720 px wide screen gives (720-300)/5 =
		// 84: backward sits 42 px from the left, play and pause 84 px right of it, forward 42 px
		// from the right, and stop 84 px left of forward, with the label button centred.
		int width = (screenWidth - 300) / 5;
		Log.e("idx~~~~~", "idx=======" + width);
		System.out.print(width);

		backward = (ImageView) findViewById(R.id.backward);
		backward.setOnClickListener(new PreviousClickListener(this));


		recorderLabelstart = (ImageView) findViewById(R.id.recorder_start);
		recorderLabelstart.setOnClickListener(new PlayClickListener(this));
		recorderLabelpause = (ImageView) findViewById(R.id.recorder_new_pause);
		recorderLabelpause.setOnClickListener(new PauseClickListener(this));

		forward = (ImageView) findViewById(R.id.recorder_new_forward);
		forward.setOnClickListener(new NextClickListener(this));
		lable = (ImageView) findViewById(R.id.recorder_label3);
		lable.setOnClickListener(new AddLabelFromPlaybackListener(this));

		recorderLabelstop = (ImageView) findViewById(R.id.recorder_play_stop);
		recorderLabelstop.setOnClickListener(new RecorderResetClickListener(this));

		LayoutParams lp1 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.leftMargin = width / 2;
		backward
				.setLayoutParams(lp1);

		// Play and pause get identical position rules, so they share one spot and the code shows
		// one of them at a time through visibility.
		LayoutParams lp2 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.RIGHT_OF, R.id.backward);
		lp2.leftMargin = width;
		recorderLabelstart.setLayoutParams(lp2);

		LayoutParams lp3 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp3.addRule(RelativeLayout.RIGHT_OF, R.id.backward);
		lp3.leftMargin = width;
		recorderLabelpause.setLayoutParams(lp3);

		LayoutParams lp5 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp5.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lable.setLayoutParams(lp5);
		LayoutParams lp6 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp6.rightMargin = width / 2;

		forward.setLayoutParams(lp6);

		LayoutParams lp7 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp7.addRule(RelativeLayout.LEFT_OF, R.id.recorder_new_forward);
		lp7.rightMargin = width;
		recorderLabelstop.setLayoutParams(lp7);

	}

	Handler handler1 = new Handler();

	/**
	 * Moves the highlighted label one step forward, wrapping to the first, and calls startPlay
	 * again. When postionclick is set, the index first moves one extra step. For example, with 4
	 * labels index 3 wraps to 0, and index 1 with postionclick goes to 2 and then to 3.
	 */
	final void upPlay() {

		if (flag1) {

			recorderLabelpause.setVisibility(View.VISIBLE);
		} else {
			recorderLabelpause.setVisibility(View.GONE);
		}
		if (postionclick) {
			recorderLabelCurrentItem += 1;
		}

		shang = false;
		postionclick = false;
		movingDown = true;
		// Advance to the next label, wrapping to the first one.
		if (recorderLabelCurrentItem >= recorderLabelList.size() - 1) {
			recorderLabelCurrentItem = 0;
			recorderLableAdapter.updateLastItem(recorderLabelCurrentItem);
		} else {
			recorderLabelCurrentItem += 1;
			recorderLableAdapter.updateLastItem(recorderLabelCurrentItem);

		}
		if (mp != null) {

			startPlay();
		}
	}

	/**
	 * Moves the highlighted label one step back, wrapping from the first to the last, and calls
	 * startPlay again. For example, with 4 labels index 0 becomes 3 and index 2 becomes 1.
	 */
	final void nextPlay() {

		if (flag1) {

			recorderLabelpause.setVisibility(View.VISIBLE);
		} else {
			recorderLabelpause.setVisibility(View.GONE);
		}
		movingDown = false;
		postionclick = false;
		shang = true;
		Log.e("upup", "currentListItem1初始化＝＝＝＝＝＝" + recorderLabelCurrentItem);
		// Step back to the previous label, wrapping to the last one.
		if (recorderLabelCurrentItem <= 0) {
			recorderLabelCurrentItem = recorderLabelList.size() - 1;
			recorderLableAdapter.updateLastItem(recorderLabelCurrentItem);
		} else {
			recorderLabelCurrentItem -= 1;
			Log.e("getFileName(path).size()----------",
					"getFileName(path).size()============"
							+ recorderLableAdapter.getCount());

			recorderLableAdapter.updateLastItem(recorderLabelCurrentItem);
		}

		Log.e("downdown", "11111＝＝＝＝＝＝" + recorderLabelCurrentItem);
		if (mp != null) {

			startPlay();
		}
	}


	/**
	 * Starts the elapsed-time timer and a new AMR recording from the microphone into recAudioDir,
	 * named from getTime plus AppState.recordExtension. The timer task first runs one second after
	 * scheduling and then every second. Without mounted storage the timer is cancelled and nothing
	 * is recorded.
	 */
	final void startRecorder() {
		TimerTask timerTask = new RecordTimerTask(this);
		timer = new Timer();
		timer.schedule(timerTask, 1000, 1000);
		try {

			if (AppState.sdcardMounted == false) {
				timer.cancel();

			} else {
				// getTime also refreshes currtimes and createDate, which recorderSave later uses
				// as the recording's name and date.
				startRecordmMinute = getTime().toString();
				mediaRecorderFile = new File(recAudioDir,
						startRecordmMinute + AppState.recordExtension);
				// MediaRecorder requires this order: audio source, output format, encoder, output
				// file, prepare, then start.
				mediaRecorder = new MediaRecorder();
				mediaRecorder
						.setAudioSource(MediaRecorder.AudioSource.MIC);
				// getInputCollection relies on this raw AMR output when it skips the file header
				// of later segments.
				mediaRecorder
						.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);
				mediaRecorder
						.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

				Log.e("maxAmplitude~~~~~~~~~~",
						"maxAmplitude==========" + mediaRecorder.getMaxAmplitude());
				mediaRecorder.setOutputFile(mediaRecorderFile
						.getAbsolutePath());
				mediaRecorder.prepare();
				mediaRecorder.start();
				// When a maximum duration is reached, the recorder stops and releases itself.
				mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {

					public void onInfo(MediaRecorder mr, int what,
					                   int extra) {
						if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
							mr.stop();
							mr.release();
						}
					}
				});
				Log.e("录音中......", "录音中......");
				isStopRecord = false;

			}
		} catch (IOException e) {
			e.printStackTrace();
			// If prepare fails, the recorder is released and set to null, so recordStop does not
			// try to stop it.
			mediaRecorder.release();
			mediaRecorder = null;
		}


	}

	/**
	 * Draws one frame of the level meter on sfv and schedules the next one after SPACE ms, or
	 * after 3000 ms when the surface canvas cannot be locked. With no recorder or no surface it
	 * does nothing, which ends the cycle.
	 */
	final void updateMicStatus() {
		if (mediaRecorder != null && sfv != null) {
			Rect rect = new Rect(0, 0, sfv.getWidth(), sfv.getHeight());
			Canvas canvas = sfv.getHolder().lockCanvas(rect);
			if (canvas != null) {
				// Clears the previous frame to full transparency.
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				// restore() undoes the rotations made after save() before any bar is drawn, so the
				// bars are drawn unrotated.
				canvas.save();
				canvas.rotate(30, shift, 20);
				canvas.rotate(-60, shift, 20);
				canvas.rotate(30, shift, 20);
				canvas.rotate(30, sfv.getWidth() - 1, 0);
				canvas.rotate(-60, sfv.getWidth() - 1, 0);
				canvas.restore();

                // Bars per colour step, at least 1. For example, a 720 px wide surface gives
                // 720/70/5 = 2.
                int part = Math.max(1, sfv.getWidth() / 70 / 5);
                mPaint.setColor(Color.rgb(redLevels[0], greenLevels[0], blueLevels[0]));
                double db = 0;
                // The peak amplitude since the last call is scaled by BASE and converted to
                // decibels. A ratio of 0 or 1 leaves db at 0, which also keeps log10 away from
                // zero. For example, amplitude 60000 gives ratio 100, db 40 and num 20 bars.
                int ratio = (int) ((mediaRecorder.getMaxAmplitude()) / BASE);
                {
                    if (ratio > 1)
                        db = 20 * Math.log10(ratio);
                }
                int num = (int) db / 2;

                Log.e("ratio~~~~~~~~", "ratio============" + ratio + "," + num);
                int color = 0;
                // Draw one pair of level bars per step, switching colour every few bars.
                for (int i = 0; i < num; i++) {
                    // The colour changes at every part-th bar while color is at most 3, so it
                    // stops at index 4. For example, with part 2, bars 0, 2, 4 and 6 switch to
                    // colours 1 to 4, and later bars keep colour 4.
                    if (i % part == 0 && color <= 3) {
                        color++;
                        mPaint.setColor(Color.rgb(redLevels[color], greenLevels[color], blueLevels[color]));
                    }
                    // Bar heights and offsets differ at density 1.5 and 240 dpi. Every bar is 50
                    // px wide on a 60 px pitch starting at x 10, drawn as an upper and a lower
                    // block.
                    if (density == 1.5 && densityDpi == 240) {
                        canvas.drawRect(10 + i * 60, 5, 10 + i * 60 + 50, 25 + 20,
                                mPaint);
                        canvas.drawRect(10 + i * 60, 50, 10 + i * 60 + 50, 50 + 40,
                                mPaint);
                    } else {
                        canvas.drawRect(10 + i * 60, 10, 10 + i * 60 + 50, 30 + 30,
                                mPaint);
                        canvas.drawRect(10 + i * 60, 70, 10 + i * 60 + 50, 70 + 50,
                                mPaint);
                    }



                    // Stops once a bar has reached past the right edge; that bar is still drawn,
                    // clipped by the canvas.
                    if (10 + i * 60 + 50 > sfv.getWidth()) {
                        break;
                    }

                }

				sfv.getHolder().unlockCanvasAndPost(canvas);

				mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
			} else {
				mHandler.postDelayed(mUpdateMicStatusTimer, 3000);
			}
		}

	}

	/**
	 * Handles results from other screens. Result 1 adds AppState.currentMusic as a new recording,
	 * 2 renames the recording at currentItem, and 3 writes AppState.currentMusic back at
	 * currentItem1. Each accepted result saves the list, and the empty-list hint is updated in
	 * every case.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent i) {
		Log.e("Global.Result＋＋＋＋＋＋＋~~~~~~~", "get result");
		switch (requestCode) {
			case 1:
				if (i != null) {

					boolean result = i.getBooleanExtra("CREATENEW", false);
					if (result) {
						mMinute1 = i.getStringExtra("dataName");
						listmusic.add(AppState.currentMusic);
						ListMusicBean newListBean = new ListMusicBean();
						newListBean.setListBean(listmusic);

						String musicListStr = newListBean.toJsonStr();

						SharedPreferences sharedPreferences = getSharedPreferences(
								"recorder_info",

								Activity.MODE_PRIVATE);

						sharedPreferences.edit()
								.putString("MUSICSTRING", musicListStr)
								.commit();
						recorderAdapter.notifyDataSetChanged();
					}
				}
				break;
			case 2:
				if (i != null) {

					newLableName = i.getStringExtra("lablename");
					lableName7 = i.getStringExtra("zidingyiName");

					int selectindex = i.getIntExtra("sel", 0);
					Log.e("newlablename~~~~~~~~~~",
							"newlablename============" + newLableName);
					date = listmusic.get(currentItem).getDate();
					String lable1 = listmusic.get(currentItem)
							.getlabalname();
					if (newLableName != null) {
						listmusic.get(currentItem).setName(newLableName);
						// The previous label name is added to the date only if the date does not
						// already contain it, so repeated renames do not add it twice. For
						// example, date D with label L becomes "D L" once.
						if (!date.contains(lable1)) {
							String newDate = date + " "
									+ listmusic.get(currentItem).getlabalname();
							listmusic.get(currentItem).setDate(newDate);
						}


					} else if (lableName7 != null) {
						if (!date.contains(lable1)) {
							String newDate = date + " "
									+ listmusic.get(currentItem).getlabalname();
							listmusic.get(currentItem).setDate(newDate);
						}
						listmusic.get(currentItem).setName(lableName7);

						listmusic.get(currentItem).setcusString(lableName7);
					}
					// selectindex defaults to 0 when the result has no sel extra.
					listmusic.get(currentItem).setselectindex(selectindex);
					ListMusicBean newListBean = new ListMusicBean();
					newListBean.setListBean(listmusic);

					String musicListStr = newListBean.toJsonStr();

					SharedPreferences sharedPreferences = getSharedPreferences(
							"recorder_info",

							Activity.MODE_PRIVATE);

					sharedPreferences.edit()
							.putString("MUSICSTRING", musicListStr)
							.commit();
					recorderAdapter.notifyDataSetChanged();
				}
				break;
			case 3:
				if (i != null) {


					boolean result = i.getBooleanExtra("save", false);
					if (result) {

						ListMusicBean newListBean = new ListMusicBean();
						listmusic.set(currentItem1, AppState.currentMusic);
						newListBean.setListBean(listmusic);

						String musicListStr = newListBean.toJsonStr();
						SharedPreferences sharedPreferences = getSharedPreferences(
								"recorder_info",

								Activity.MODE_PRIVATE);

						sharedPreferences.edit()
								.putString("MUSICSTRING", musicListStr)
								.commit();
						recorderAdapter.notifyDataSetChanged();

					}
				}
				break;

		}
		if (listmusic.size() <= 0) {
			nofile_tixing.setVisibility(View.VISIBLE);
		} else {
			nofile_tixing.setVisibility(View.GONE);
		}

	}

	/**
	 * Returns the absolute paths of the non-directory entries directly inside filePath. A path
	 * that is not a readable directory gives an empty list, because listFiles returns null.
	 */
	private ArrayList<String> getFileName(String filePath) {
		File file = new File(filePath);
		ArrayList<String> listPaths = new ArrayList<String>();
		File[] files = file.listFiles();
		if (files == null) {
			return listPaths;
		} else {
			for (File file2 : files) {
				if (file2.isDirectory()) {
					continue;
				} else {
					System.out.println(file2.getAbsolutePath());
					if (file2.getAbsoluteFile() != null) {
						listPaths.add(file2.getAbsolutePath());
					}
					Log.e("file.getAbsolutePath()-------",
							"file.getAbsolutePath() =" + file2.getAbsolutePath());
				}

			}
			return listPaths;
		}
	}

	/**
	 * Returns the AM/PM resource string, a space and the 12-hour time with full-width colons. As a
	 * side effect it sets currtimes to that value and createDate to yyyy-MM-dd. For example,
	 * 14:05:09 gives the pm string followed by 02：05：09.
	 */
	private String getTime() {
		SimpleDateFormat mDateFormat = new SimpleDateFormat("hh：mm：ss");
		SimpleDateFormat mDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		String ampm = "";

		Calendar cal = Calendar.getInstance();
		// Calendar.AM_PM is 0 before noon and 1 after, which picks the am or pm string.
		int am = cal.get(Calendar.AM_PM);
		if(am == 0){
			ampm = getString(R.string.am);
		} else {
			ampm = getString(R.string.pm);
		}
		String str = mDateFormat.format(curDate);
		createDate = mDateFormat1.format(curDate);
		currtimes = ampm + " " + str;
		System.out.println("当前时间" + currtimes);
		System.out.println("当前日期" + createDate);
		return currtimes;
	}

	/**
	 * Fills the whole meter surface with a transparent colour. Any failure, including a null sfv,
	 * is ignored, and the canvas is posted back only if it was locked.
	 */
	public void clearDraw() {
		Canvas canvas = null;
		try {
			canvas = sfv.getHolder().lockCanvas(null);
			canvas.drawColor(Color.TRANSPARENT);
		} catch (Exception e) {
		} finally {
			if (canvas != null) {
				sfv.getHolder().unlockCanvasAndPost(canvas);
			}
		}
	}

	/**
	 * Joins the recorded segments in listRec, in order, into one new file named from the current
	 * time, and returns that file's path. Each segment is read through a buffer sized by
	 * available(), and only the count read() returned is written. Afterwards the segment files
	 * are deleted, and also the current segment file when deleteLast is true.
	 */
	public String getInputCollection(List listRec, boolean deleteLast) {
		// getTime both names the joined file and refreshes currtimes and createDate for
		// recorderSave.
		String time = getTime();
		File startmediaRecorderFile = new File(startRecordPath + time
				+ AppState.recordExtension);
		FileInputStream fis = null;
		FileOutputStream fos = null;
		// An existing file with the same name is overwritten by the stream opened below.
		if (startmediaRecorderFile.exists() == false) {
			try {
				startmediaRecorderFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			fos = new FileOutputStream(startmediaRecorderFile);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Segments are appended in listRec order, so the joined file follows recording order.
		for (int j = 0; j < listRec.size(); j++) {
			File f = new File((String) listRec.get(j));
			Log.d("list的长度", listRec.size() + "");
			try {
				fis = new FileInputStream(f);
				byte[] buffer = new byte[Math.max(1, fis.available())];
				int lenght;
				if (j == 0) {
					while ((lenght = fis.read(buffer)) != -1) {
						fos.write(buffer, 0, lenght);
					}
				} else {
					// Later segments skip their 6-byte AMR file header.
					fis.skip(6);
					while ((lenght = fis.read(buffer)) != -1) {
						fos.write(buffer, 0, lenght);
					}
				}

				fos.flush();
				fis.close();
				System.out.println("合成文件长度：" + startmediaRecorderFile.length());
			} catch (Exception ex) {
				ex.printStackTrace();
				try {
					if (fis != null) {
						fis.close();
					}
				} catch (IOException e) {
				}
			}
		}

		try {
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Segment files are removed only after the output stream has been closed.
		deleteListRecord(deleteLast);

		// The returned path is rebuilt from startRecordPath, time and the extension, so it matches
		// the file written above.
		return startRecordPath + time + AppState.recordExtension;
	}

	/**
	 * Stores the last recording's name, date and duration under separate keys of recorder_info,
	 * committing after each put.
	 */
	public void info() {
		SharedPreferences pref = getSharedPreferences("recorder_info", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("title", currtimes).commit();
		editor.putString("date", createDate).commit();
		editor.putString("timesize", time).commit();
	}

	/**
	 * Clears the pause flags and binds the recording-page buttons (cancel, start, pause, save and
	 * label) to their listener classes. It must run after setContentView(R.layout.recorder2).
	 */
	public void init() {
		isPause = false;
		inThePause = false;
		tvRecordTime = (TextView) findViewById(R.id.record_time);
		cancel = (Button) findViewById(R.id.start_recorder_cancel);
		cancel.setOnClickListener(new RecorderMeetingClickListener(this));

		recordStart = (ImageView) findViewById(R.id.record_start);

		recordStart.setOnClickListener(new RecordStartClickListener(this));
		pause = (ImageView) findViewById(R.id.record_pause);

		pause.setOnClickListener(new RecordPauseClickListener(this));
		stop = (ImageView) findViewById(R.id.save_stop);

		stop.setOnClickListener(new RecordStopClickListener(this));
		label = (ImageView) findViewById(R.id.label);
		label.setOnClickListener(new AddLabelClickListener(this));

	}


	/**
	 * Handles only the list page's start button. Without mounted storage it shows a toast;
	 * otherwise it switches to the recording page, which starts recording immediately.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.start_recorder_start:
				if (AppState.sdcardMounted == false) {
					Toast.makeText(this,
							this.getString(R.string.not_found),
							Toast.LENGTH_LONG).show();

				} else {
					CURRSATE = RecorderPageState.StartRecorder;
					LoadView();
				}
		}
	}

	/**
	 * Elapsed-time timer. startRecorder creates a new Timer each time, because a cancelled Timer
	 * cannot be scheduled again.
	 */
	Timer timer;
	private boolean isStopRecord;
	File recordpath;

	ImageView lable;
	/**
	 * Hint shown on the list page when no recordings exist.
	 */
	TextView nofile_tixing;


}
