/*
 * An activity that shows whether the embedded web server is on and at which address it can be
 * reached. onCreate acts only when external storage is mounted and a network is available. It then
 * shows the Wi-Fi URL, copies the web assets, starts the service, registers for server state and
 * binds, in that order. The server callbacks onStarted, onStopped and onError post messages to
 * mHandler, which updates the text views on the thread that created it. onServUnavailable and
 * onServAvailable use needResumeServer to unbind and later rebind, and onDestroy undoes the setup.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dropbox.client2.SystemUtil;
import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.WSApplication;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.ScreenOrientation;
import com.renlafen.officeassistant.config.ServerConfig;
import com.renlafen.officeassistant.receiver.ServStateListener;
import com.renlafen.officeassistant.receiver.ServStateReceiver;
import com.renlafen.officeassistant.util.AssetCopier;
import com.renlafen.officeassistant.util.CommonUtil;

import java.io.IOException;
import java.util.Locale;

public class FileWifi extends WebServActivity implements ServStateListener {

	/**
	 * Set only when the service went unavailable while the server was running, so that
	 * onServAvailable rebinds only in that case.
	 */
	private boolean needResumeServer = false;

	private final static int W_STOP = 0x102;
	private final static int W_START = 0x101;
	private final static int W_ERROR = 0x103;
	private final static int DLG_SERV_USELESS = 0x201;
	private final static int DLG_PORT_IN_USE = 0x202;// 端口在使用
	private final static int DLG_TEMP_NOT_FOUND = 0x203;
	private PowerManager.WakeLock mWakeLock;

	TextView txtWifiSate, txtWifiAds;
	/**
	 * True when the locale country is neither CN nor TW; it selects smaller fonts and six spaces
	 * of padding before the state text.
	 */
	boolean onEn = false;

	private CommonUtil mCommonUtil;

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case W_STOP:
				txtWifiAds.setText("");
				if (!onEn)
					txtWifiSate.setText(getString(R.string.off));
				else {
					String s = "      " + getString(R.string.off);
					txtWifiSate.setText(s);
				}
				Log.i("office wifi", "stop");
				break;
			case W_START:
				setUrlText();
				Log.i("office wifi", "start");
				break;
			case W_ERROR:
				// arg1 holds the error id passed to onError; ids other than 258 and 259 are only
				// logged.
				switch (msg.arg1) {
				case 258: // port in use
					showDialog(DLG_PORT_IN_USE);
					break;
				case 259: // template not found
					showDialog(DLG_TEMP_NOT_FOUND);
					break;
				default:
					Log.e("WebServActivity", "ERR_UNEXPECT");
				}
				// Every error, known or not, ends by unbinding the service.
				doUnbindService();
				break;
			}
		}
	};

	// 全角转换为半角
	public static String ToDBC(String input) {
		// U+3000 (12288) becomes an ASCII space, and chars 65281 to 65374 move down by 65248, e.g.
		// full-width 'A' 65313 becomes 65 'A'. Other chars are unchanged, and a null input throws.
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	private void doStartClick() {
		doBindService();
	}

	private void doStopClick() {
		doUnbindService();
	}

	final void initAppDir() {
		// Copies the "officewifi" asset folder into ServerConfig.rootDir; an IOException is only
		// printed, and the caller carries on.
		AssetCopier assetCopier = new AssetCopier(
				getApplicationContext());
		try {
			assetCopier.copyAssets("officewifi",
					ServerConfig.rootDir, true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void initObjs(Bundle paramBundle) {
		mCommonUtil = CommonUtil.getInstance();
		// Asset copying runs on its own thread; the server is not started until the copy finishes.
		Thread initThread = new Thread(new Runnable() {
			public void run() {
				initAppDir();
			}
		});
		initThread.start();
		// join() blocks the calling thread until the copy ends; on interrupt it restores the
		// interrupt flag and returns without waiting further.
		try {
			initThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private String intToIp(int paramInt) {
		return (paramInt & 0xFF) + "." + (0xFF & paramInt >> 8) + "." + (0xFF & paramInt >> 16) + "." + (0xFF & paramInt >>> 24);
	}

	/**
	 * Stays null unless onCreate found a network, in which case setUrlText shows "----".
	 */
	String ipAddr;

	final void setUrlText() {
		String addr;
		if (ipAddr == null)
			addr = "----";
		else {
			addr = "http://" + ipAddr + ":" + ServerConfig.serverPort;
		}
		txtWifiAds.setText(addr);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int hight = dm.heightPixels;
		// Repeats onCreate's top margin for landscape screens no more than 720 pixels tall.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && hight <= 720) {

			LinearLayout mywifiLayout = (LinearLayout) findViewById(R.id.wifisateline);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.topMargin = 10;
			mywifiLayout.setLayoutParams(lp);

		}
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.file_wifi_layout);
		// Any other orientation value leaves the requested orientation untouched.
		if (AppState.screenOrientation == ScreenOrientation.Portrait) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (AppState.screenOrientation == ScreenOrientation.LandSpace) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (AppState.screenOrientation == ScreenOrientation.Auto) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		Button button = (Button) findViewById(R.id.wifistop);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only closes the activity; the server is torn down in onDestroy.
				setResult(RESULT_CANCELED);
				finish();
			}
		});

		txtWifiSate = (TextView) findViewById(R.id.wifiopen);
		txtWifiAds = (TextView) findViewById(R.id.wifiaddress);
		TextView txtWifiOk = (TextView) findViewById(R.id.wifiads);
		TextView txtWifiNo = (TextView) findViewById(R.id.wifistae);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int hight = dm.heightPixels;

		Locale locale = Locale.getDefault();
		// CN and TW keep the layout's text sizes; every other locale gets 16 and sets onEn.
		if (locale.getCountry().equals("CN") || locale.getCountry().equals("TW"))
			;
		else {
			txtWifiOk.setTextSize(16);
			txtWifiNo.setTextSize(16);
			txtWifiAds.setTextSize(16);
			txtWifiSate.setTextSize(16);
			onEn = true;
		}
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && hight <= 720) {
			LinearLayout mywifiLayout = (LinearLayout) findViewById(R.id.wifisateline);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.topMargin = 10;
			mywifiLayout.setLayoutParams(lp);

		}
		// On screens up to 540 pixels wide, the four texts shrink to 16 (CN/TW) or 15, and both
		// address views get a 15 left margin.
		if (width <= 540) {
			if (!onEn) {
				txtWifiOk.setTextSize(16);
				txtWifiNo.setTextSize(16);
				txtWifiAds.setTextSize(16);
				txtWifiSate.setTextSize(16);
			} else {
				txtWifiOk.setTextSize(15);
				txtWifiNo.setTextSize(15);
				txtWifiAds.setTextSize(15);
				txtWifiSate.setTextSize(15);
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = 15;
			txtWifiAds.setLayoutParams(lp);
			txtWifiSate.setLayoutParams(lp);
		}
		// Without mounted storage, only the placeholder address is shown and no service is
		// started.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(FileWifi.this, R.string.not_found,
					Toast.LENGTH_SHORT).show();
			String addr = "----";
			txtWifiAds.setText(addr);
		} else {
			// Without a network, ipAddr stays null, so the address shows "----" and the state text
			// is left as laid out.
			if (SystemUtil.isNetworkAvailable(this)) {
				if (!onEn) {
					txtWifiSate.setText(getString(R.string.on));
				} else {
					String k = "      " + getString(R.string.on);
					txtWifiSate.setText(k);
				}
				WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				ipAddr = intToIp(wm.getConnectionInfo().getIpAddress());
				setUrlText();
				// Assets are copied before the service starts and is bound, so the server finds
				// its files in place.
				initObjs(paramBundle);
				WSApplication.getInstance().startWsService();
				ServStateReceiver.register(this, this);
				doStartClick();
				mWakeLock = SystemUtil.createWakeLock(this);
			} else {
				setUrlText();
			}

		}

	}

	protected void onDestroy() {
		super.onDestroy();
		// It is released only if held and then cleared, so a lock that was never created or is no
		// longer held is skipped.
		if (mWakeLock != null && mWakeLock.isHeld()) {
			mWakeLock.release();
			mWakeLock = null;
		}
		doUnbindService();
		ServStateReceiver.unregister(this);
		WSApplication.getInstance().stopWsService();
	}

	public void onError(int errid) {
		// The error id travels in arg1 so that the handler can choose the dialog on its own
		// thread.
		Message msg = mHandler.obtainMessage(W_ERROR);
		msg.arg1 = errid;
		mHandler.sendMessage(msg);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retval=false;
		// Back acts like the stop button and returns true so the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_CANCELED);
			finish();
			retval=true;
		} else {
			retval=super.onKeyDown(keyCode, event);
		}
		return  retval;
	}

	protected void onPause() {
		// The slide-out animation is set before the activity pauses.
		overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
		super.onPause();
	}

	public void onServAvailable() {
		if (needResumeServer) {
			doBindService();
			needResumeServer = false;
		}
	}

	public void onServUnavailable() {
		// The service is only unbound while the server is actually running, so a stopped server is
		// not resumed later.
		if (webService != null && webService.isRunning()) {
			doUnbindService();
			needResumeServer = true;
		}
	}

	public void onStarted() {
		// onStarted and onStopped only post messages; the text updates happen in mHandler.
		mHandler.sendEmptyMessage(W_START);
	}

	public void onStopped() {
		mHandler.sendEmptyMessage(W_STOP);
	}

}
