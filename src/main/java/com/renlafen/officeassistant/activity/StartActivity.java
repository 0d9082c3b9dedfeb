/*
 * Shows a splash image and, about 1.2 seconds after each resume, opens either a password screen or
 * the main screen and then finishes. Each resume also loads saved preferences into static AppState
 * fields and builds storage paths into StoragePaths, which other screens read. On the first launch
 * under a new country it creates the document folders and copies a locale-specific help PDF. A
 * background thread sets up the default reminder alarm, starts or stops two services and sends a
 * device report when the network is up. All of this setup sits inside one try block, and the
 * navigation is posted outside it.
 */
package com.renlafen.officeassistant.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.talmetec.agent.Agent;
import com.dropbox.client2.SystemUtil;
import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.DeviceInfoReporter;
import com.renlafen.officeassistant.config.DisplayMode;
import com.renlafen.officeassistant.config.ScreenOrientation;
import com.renlafen.officeassistant.config.StoragePaths;
import com.renlafen.officeassistant.activity.lock.pattern.UnlockGesturePasswordActivity;
import com.renlafen.officeassistant.bean.MemoryTipBean;
import com.renlafen.officeassistant.receiver.MemoryReceiver;
import com.renlafen.officeassistant.service.MemoryCatch;
import com.renlafen.officeassistant.service.RunActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;

public class StartActivity extends Activity {
	private ImageView bgImageView;
	/**
	 * Decoded splash image owned by this activity; it is swapped on rotation and recycled in
	 * onDestroy, so it must be detached from bgImageView before each recycle.
	 */
	private Bitmap bitmap;
	/**
	 * Created in onCreate and released and cleared only in onDestroy.
	 */
	private PowerManager.WakeLock mWakeLock;

	/**
	 * Used when a configuration change reaches this activity instead of recreating it; relies on
	 * bitmap having been set by onCreate.
	 */
	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);

		// The view is cleared first so it never draws the bitmap about to be recycled.
		bgImageView.setImageBitmap(null);
		bitmap.recycle();
		bitmap = null;
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_new_landscape);
		} else {
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_new);
		}

		bgImageView.setImageBitmap(bitmap);
	}

	/**
	 * Window feature and fullscreen flags are set before setContentView, which the platform
	 * requires for requestWindowFeature to take effect.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// 無title

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 全螢幕

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);

		// Maps the app-wide orientation setting to the requested orientation; any other value
		// leaves the manifest default in place.
		if (AppState.screenOrientation == ScreenOrientation.Portrait) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (AppState.screenOrientation == ScreenOrientation.LandSpace) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (AppState.screenOrientation == ScreenOrientation.Auto) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}

		setContentView(R.layout.start_ui);

		// 取得預設BITMAP
		bgImageView = (ImageView) this.findViewById(R.id.ic_lanuncher);
		// Same landscape/portrait choice as onConfigurationChanged, made here from the
		// configuration at creation time.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_new_landscape);
		} else {
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_new);
		}
		bgImageView.setImageBitmap(bitmap);
		// 創建WakeLock

		mWakeLock = SystemUtil.createWakeLock(this);

		Agent.setSessionInterval(5 * 1000);

		Agent.updateOnlineConfig(this);
	}

	/**
	 * The isRecycled check keeps a bitmap already recycled elsewhere from being recycled twice.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (mWakeLock != null) {
			mWakeLock.release();
			mWakeLock = null;
		}

		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
			System.gc();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Agent.startSession(this);
	}

	/**
	 * All of this runs on every resume, not just the first, inside one try; any exception silently
	 * skips the remaining steps, but the delayed navigation below is still posted.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Agent.onResume(this);
		try {
			// 判斷該設備沒有SD卡

			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)
					|| !Environment.getExternalStorageDirectory().exists()) {

				// Without mounted external storage sdcardMounted is off. The paths below are
				// still built, and a failure is swallowed by the outer catch.
				AppState.sdcardMounted = false;

			} else {
				AppState.sdcardMounted = true;
			}
			// The current time is saved as the last active time under "activitytime" and kept in
			// AppState.
			SharedPreferences sp = getSharedPreferences("startrun", MODE_PRIVATE);

			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(System.currentTimeMillis());
			AppState.lastActiveTime = (long) c.getTimeInMillis();
			sp.edit().putLong("activitytime", AppState.lastActiveTime).commit();
			// 首次登入

			SharedPreferences ts = getSharedPreferences("themskin", MODE_PRIVATE);
			// The stored skin number indexes DisplayMode.values(); an out-of-range value throws
			// and the outer catch skips everything after it.
			AppState.displayMode = DisplayMode.values()[ts.getInt("skin", 0)];

			SharedPreferences country = getSharedPreferences("country", MODE_PRIVATE);
			AppState.startedInChina = country.getBoolean("firconcn", false);
			AppState.startedElsewhere = country.getBoolean("firconen", false);
			AppState.startedInTaiwan = country.getBoolean("fircontw", false);

			SharedPreferences filesp = getSharedPreferences("filetext", MODE_PRIVATE);
			// Defaults to true, so a fresh install creates the first-run folders.
			AppState.firstRunFoldersPending = filesp.getBoolean("firgetin", true);

			// Records whether the external package folder has already been attempted.
			boolean cPackage = filesp.getBoolean("cpackage", false);

			SharedPreferences fileprotected = getSharedPreferences("fileprotected", MODE_PRIVATE);
			AppState.fileProtectionOn = fileprotected.getBoolean("open", false);
			AppState.wifiProtectionOn = fileprotected.getBoolean("wifi", false);
			AppState.password = fileprotected.getString("password", "");
			// Reset on every resume, so protected files start locked again each time.
			AppState.protectedFilesUnlocked = false;

			// The first launch under each country code sets that country's flag once and forces
			// firstRunFoldersPending on, so the first-run folders and help PDF are created again when the locale
			// changes to a country not seen before.
			Locale locale = Locale.getDefault();
			if (locale.getCountry().equals("CN")) {
				if (!AppState.startedInChina) {
					AppState.startedInChina = true;
					country.edit().putBoolean("firconcn", AppState.startedInChina).commit();
					AppState.firstRunFoldersPending = true;
				}
			} else if (locale.getCountry().equals("TW")) {
				if (!AppState.startedInTaiwan) {
					AppState.startedInTaiwan = true;
					country.edit().putBoolean("fircontw", AppState.startedInTaiwan).commit();
					AppState.firstRunFoldersPending = true;
				}
			} else {
				if (!AppState.startedElsewhere) {
					AppState.startedElsewhere = true;
					country.edit().putBoolean("firconen", AppState.startedElsewhere).commit();
					AppState.firstRunFoldersPending = true;
				}
			}

			// Example: basePath is the external storage root, then the my_doc string, then "/";
			// each subfolder appends its own string and "/". helpPath instead appends
			// StoragePaths.appFolderName with no separator.
			String basePath = Environment.getExternalStorageDirectory() + "/"
					+ getString(R.string.my_doc) + "/";

			String docPath = basePath + getString(R.string.my_doc_doc) + "/";

			String picPath = basePath + getString(R.string.my_doc_pic) + "/";

			String musicPath = basePath + getString(R.string.my_doc_music) + "/";

			String vedioPath = basePath + getString(R.string.my_doc_vedio) + "/";

			String zipPath = basePath + getString(R.string.my_doc_zip) + "/";

			String exzipPath = basePath + getString(R.string.my_doc_exzip) + "/";

			String recoderPath = basePath + getString(R.string.my_doc_recoerder) + "/";

			String helpPath = basePath + getString(R.string.my_doc_help)
					+ StoragePaths.appFolderName;
			String extrnalpackage = basePath + getString(R.string.apppackage) + "/";

			// 記錄到約定

			StoragePaths.appDir = basePath;
			StoragePaths.imageDir = picPath;

			StoragePaths.videoDir = vedioPath;

			StoragePaths.zipDir = zipPath;

			StoragePaths.extZipDir = exzipPath;

			// tarDir shares the extract folder and noteImageDir below shares the picture folder.
			StoragePaths.tarDir = exzipPath;

			StoragePaths.recorderDir = recoderPath;

			StoragePaths.noteImageDir = picPath;

			StoragePaths.helpDir = helpPath;

			StoragePaths.externalPath = extrnalpackage;
			// 初始文件屬性

			File baseFile = new File(basePath);
			File helpFile = new File(helpPath);

			// 創建根目錄

			if (!baseFile.exists() || !baseFile.isFile()) {
				baseFile.mkdir();
			}

			if (!new File(StoragePaths.tempDir).exists()) {
				new File(StoragePaths.tempDir).mkdir();
			}

			// The flag is saved even if mkdir fails, so the package folder is attempted only once.
			if (!cPackage) {
				File exPackage = new File(extrnalpackage);
				if (!exPackage.exists()) {
					exPackage.mkdir();
				}
				filesp.edit().putBoolean("cpackage", true).commit();
			}

			// firstRunFoldersPending is cleared and saved before the folders are created, so a failure below is
			// not retried on the next launch.
			if (AppState.firstRunFoldersPending) {

				AppState.firstRunFoldersPending = false;
				filesp.edit().putBoolean("firgetin", AppState.firstRunFoldersPending).commit();

				File docFile = new File(docPath);
				File picFile = new File(picPath);
				File musicFile = new File(musicPath);
				File vedioFile = new File(vedioPath);

				if (!docFile.exists()) {
					docFile.mkdir();
				}

				if (!picFile.exists()) {
					picFile.mkdir();
				}

				if (!musicFile.exists()) {
					musicFile.mkdir();
				}

				if (!vedioFile.exists()) {
					vedioFile.mkdir();
				}
				if (!helpFile.exists()) {
					helpFile.mkdir();
				}
				// 首次安裝 匯入

				String helpFilePh = StoragePaths.helpDir + "help";

				helpFilePh = helpFilePh + "cn.pdf";
				Locale localeLan = Locale.getDefault();
				String addressName = "helpen.pdf";
				// The asset name and the target file name match per country: for "TW" the asset
				// helptw.pdf is copied to helpDir + "helptw.pdf"; any country other than CN and TW
				// gets the English file.
				if (localeLan.getCountry().equals("CN")) {
					helpFilePh = StoragePaths.helpDir + "help";

					helpFilePh = helpFilePh + "cn.pdf";
					addressName = "helpcn.pdf";
				} else if (localeLan.getCountry().equals("TW")) {
					helpFilePh = StoragePaths.helpDir + "help";

					helpFilePh = helpFilePh + "tw.pdf";
					addressName = "helptw.pdf";
				} else {
					helpFilePh = StoragePaths.helpDir + "help";

					helpFilePh = helpFilePh + "en.pdf";
					addressName = "helpen.pdf";
				}

				// Copies only when the file is absent, so an existing help PDF is never
				// overwritten; errors during the 8192-byte chunked copy are swallowed.
				File helpFileF = new File(helpFilePh);
				if (!helpFileF.exists()) {
					// 確保上層目錄存在
					InputStream is;
					try {
						// mkdirs creates the whole parent chain, unlike the single-level mkdir
						// calls above.
						helpFileF.getParentFile().mkdirs();
						is = getAssets().open(addressName);
						FileOutputStream fos = new FileOutputStream(helpFilePh);
						byte[] buffer = new byte[8192];
						int count = 0;
						// 開始漸進方式讀取和存儲

						while ((count = is.read(buffer)) > 0) {
							fos.write(buffer, 0, count);
						}
						is.close();
						fos.close();
						// 刷新文件緩存

						fos.flush();
					} catch (Exception e) {
					}
				}

			}
			// View, encoding, typeface and cloud settings are reloaded on each resume, with the
			// defaults shown.
			AppState.showMyDocuments = filesp.getBoolean("viewmydoc", true);
			AppState.showDirectories = filesp.getBoolean("viewdirectory", false);
			AppState.showHiddenFiles = filesp.getBoolean("viewfile", false);
			AppState.textEncodingIndex = filesp.getInt("typecode", 0);
			AppState.typefaceIndex = filesp.getInt("typeface", 0);
			AppState.dropboxOn = filesp.getBoolean("dropboxcloud", false);
			AppState.googleCloudOn = filesp.getBoolean("googlecloud", false);
			AppState.windowsShareOn = filesp.getBoolean("smbopen", false);
			AppState.showRecentFiles = filesp.getBoolean("opened", true);

			// --------------------start service----------------------
			new Thread(new Runnable() {
				// Runs off the main thread; it reads locale and filesp from onResume, so it sees
				// the same country and preference file as the code above.
				@Override
				public void run() {
					SharedPreferences memoryFile = getSharedPreferences("memorytip", MODE_PRIVATE);
					String StrDay = memoryFile.getString("daystring", "");
					boolean morethenstring = memoryFile.getBoolean("morethenstring", true);
					Calendar ca = Calendar.getInstance();
					ca.set(6, 5, 8, 10, 12);
					AppState.memoryTip = new MemoryTipBean();
					// An empty "daystring" means no reminder is saved yet: a default one is built
					// for today at 18:30, enabled on all seven day indexes, stored as JSON and
					// scheduled through SaveAlarm.
					if (StrDay.equals("")) {
						ca.setTimeInMillis(System.currentTimeMillis());

						int year = ca.get(Calendar.YEAR);
						int month = ca.get(Calendar.MONTH);
						ca.set(Calendar.YEAR, year);
						ca.set(Calendar.MONTH, month);
						ca.set(Calendar.HOUR_OF_DAY, 18);
						ca.set(Calendar.MINUTE, 30);
						// ------------重新決定是否啟用提醒?----------------------------
						AppState.memoryTip.isopen = true;
						AppState.memoryTip.isReClock = new int[] { 0, 1, 2, 3, 4, 5, 6 };
						AppState.memoryTip.tid = 1010101;
						AppState.memoryTip.tiptime = ca.getTimeInMillis();
						memoryFile.edit().putString("daystring", AppState.memoryTip.toJsonStr())
								.commit();
						SaveAlarm(AppState.memoryTip);

					} else {
						// Otherwise the reminder is restored from the saved JSON and no alarm is
						// scheduled here.
						AppState.memoryTip = (MemoryTipBean) AppState.memoryTip
								.initWithJsonStr(StrDay);
					}

					// "morethenstring" defaults to true, so MemoryCatch is started unless it is
					// already running.
					if (morethenstring) {
						if (!SystemUtil.isMemoryCatchRunning(StartActivity.this)) {
							Intent service = new Intent(StartActivity.this, MemoryCatch.class);
							startService(service);
						}
					}
					// RunActivity runs only when the country is TW or CN, and is stopped under any
					// other country.
					if (locale.getCountry().equals("TW") || locale.getCountry().equals("CN")) {
						if (!SystemUtil.isRunActivityRunning(StartActivity.this)) {
							Intent runint = new Intent(StartActivity.this, RunActivity.class);
							startService(runint);
						}
					} else {
						if (SystemUtil.isRunActivityRunning(StartActivity.this)) {
							Intent runint = new Intent(StartActivity.this, RunActivity.class);
							stopService(runint);
						}
					}

					// Offline, the current time is stored under "VERSION"; online, that stored
					// time (or now, if it is 0) is sent in seconds and the key is reset to 0.
					// Example: a stored 12,345 ms becomes 12 by long division, sent as 12.0.
					if (SystemUtil.isNetworkAvailable(getBaseContext())) {

						long lastdel = filesp.getLong("VERSION", 0);
						if (lastdel == 0) {
							lastdel = System.currentTimeMillis();
							double onlinetime = lastdel / 1000;
							new DeviceInfoReporter(100, StoragePaths.reportKey, "", onlinetime).send();
							filesp.edit().putLong("VERSION", 0).commit();
						} else {
							double onlinetime = lastdel / 1000;
							new DeviceInfoReporter(100, StoragePaths.reportKey, "", onlinetime).send();
							filesp.edit().putLong("VERSION", 0).commit();
						}

					} else {
						long lastdel = System.currentTimeMillis();
						filesp.edit().putLong("VERSION", lastdel).commit();
					}

				}
			}).start();

		} catch (Exception e) {
		}

		// Posted on the main thread outside the try, so navigation happens 1200 ms later even when
		// setup failed.
		new Handler().postDelayed(new splashhandler(), 1200);

	}

	/**
	 * If the "startpassword" preference is on, type 1 with a saved pattern opens the gesture
	 * unlock; any other type, or type 1 with no pattern, opens the text password screen. Otherwise
	 * MainActivity opens with the HOME category and no animation. finish() keeps Back from
	 * returning to the splash.
	 */
	class splashhandler implements Runnable {
		@Override
		public void run() {
			SharedPreferences sp = getSharedPreferences("startpassword",
					MODE_PRIVATE);

			if (sp.getBoolean("open", false)) {
				Intent startintent;
				int type = sp.getInt("type", 0);
				if (type == 1
						&& WSApplication.getInstance().getLockPatternUtils()
								.savedPatternExists()) {
					startintent = new Intent(StartActivity.this,
							UnlockGesturePasswordActivity.class);
				} else {
					startintent = new Intent(StartActivity.this,
							StartPasswordActivity.class);
				}
				startActivity(startintent);
			} else {
				Intent mainIntent = new Intent(StartActivity.this, MainActivity.class);
				mainIntent.addCategory(Intent.CATEGORY_HOME);

				mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(mainIntent);
			}
			finish();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	/**
	 * Schedules the reminder through MemoryReceiver broadcasts, each carrying the tid as "typeid".
	 */
	final void SaveAlarm(MemoryTipBean alarmBean) {

		// This first intent, with request code tid, is used only by the one-shot branch below.
		Intent intent = new Intent(this, MemoryReceiver.class);
		intent.putExtra("typeid", alarmBean.tid);
		PendingIntent sender = PendingIntent.getBroadcast(this, alarmBean.tid, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// One alarm per listed day index. Request codes are tid plus the index, so for tid 1010101
		// and index 3 the code is 1010104, and each day gets its own PendingIntent.
		// FLAG_UPDATE_CURRENT replaces any earlier one with the same code.
		if (alarmBean.isReClock != null && alarmBean.isReClock.length > 0) {
			long[] DayTime = SystemUtil.getRepeatTimes(alarmBean.isReClock, alarmBean.tiptime);
			for (int i = 0; i < alarmBean.isReClock.length; i++) {
				int index = alarmBean.isReClock[i];
				intent = new Intent(StartActivity.this, MemoryReceiver.class);
				intent.putExtra("typeid", alarmBean.tid);
				sender = PendingIntent.getBroadcast(StartActivity.this, index + alarmBean.tid,
						intent, PendingIntent.FLAG_UPDATE_CURRENT);
				// Each day repeats every 7*24*60*60*1000 = 604,800,000 ms, one week, which still
				// fits in an int, starting at the matching DayTime entry.
				am.setRepeating(AlarmManager.RTC_WAKEUP, DayTime[i], 7 * 24 * 60 * 60 * 1000,
						sender);
			}

		} else {
			// With no repeat days, a time already past is moved forward by 86,400,000 ms, one day.
			if (alarmBean.tiptime > System.currentTimeMillis()) {
				am.set(AlarmManager.RTC_WAKEUP, alarmBean.tiptime, sender);
			} else {
				am.set(AlarmManager.RTC_WAKEUP, alarmBean.tiptime + 24 * 60 * 60 * 1000, sender);
			}
		}
	}
}
