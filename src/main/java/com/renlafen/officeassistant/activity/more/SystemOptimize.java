/*
 * Shows the device's memory use in an arc gauge and two text views, and frees memory by killing
 * the background processes of other apps. RunMonory starts a poll thread that reads the total
 * once, then, once a second, posts a UI update of used and free memory. The clear button records
 * the current gauge percentage, kills processes and measures the gain. If more than 10 MB was
 * freed, it stops the poll loop and RunAnlme animates the gauge down; RunAnlme's message to
 * messageHandler then shows the gain and restarts polling. threadrun and getMonoryThread together
 * decide when a poll thread exits.
 */
package com.renlafen.officeassistant.activity.more;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talmetec.agent.Agent;
import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.widget.ArcProgressBar;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class SystemOptimize extends Activity {

	ArcProgressBar arcbar;
	TextView detailView, userView, freeView;
	Button MemoryCLear;
	Button btnBack;
	Thread getMonoryThread;
	boolean threadrun = true;
	/**
	 * Never read or written elsewhere in this class.
	 */
	long LastMoneySize = 0;
	/**
	 * Tick counter for blanking detailView after a clear; -1 means a clear just happened, 0 means
	 * idle.
	 */
	int typepos = 0;
	long totalmemory;

	/**
	 * Used-memory percentage captured just before a clear; RunAnlme's countdown starts from it.
	 */
	float lastpos = 0;
	/**
	 * Megabytes gained by the last clear (available after minus available before).
	 */
	long opsize = 0;

	/**
	 * availMem is in bytes; dividing by 1048576 (1024 * 1024) gives whole megabytes, rounded down.
	 */
	final long getAvailMemory(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		MemoryInfo outInfo = new MemoryInfo();
		am.getMemoryInfo(outInfo);
		return outInfo.availMem / 1048576L;
	}

	/**
	 * The first line of /proc/meminfo gives MemTotal in kB; << 10 turns it into bytes and the
	 * division gives MB. For "MemTotal: 2048000 kB" that is 2048000 * 1024 / 1048576 = 2000 MB. On
	 * IOException j stays 0, so the result is 0.
	 */
	final long getTotalMemory(Context context) {
		long j = 0L;
		try {
			FileReader localFileReader = new FileReader("/proc/meminfo");
			BufferedReader localBufferedReader = new BufferedReader(
					localFileReader, 8192);
			// first line is "MemTotal: <kB> kB"
			j = Integer.valueOf(localBufferedReader.readLine().split(
					"\\s+")[1]).longValue() << 10;
			localBufferedReader.close();
		} catch (IOException localIOException) {
		}
		return j / 1048576L;
	}

	/**
	 * A process whose name contains "officeassistant" is skipped, so this app's own processes are
	 * left alone. Every package in every other process's pkgList is passed to
	 * killBackgroundProcesses.
	 */
	void KillAllThread() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> procList = am.getRunningAppProcesses();
		if (procList != null) {
			for (int i = 0; i < procList.size(); i++) {
				RunningAppProcessInfo runProce = procList.get(i);
				int reuse = runProce.processName
						.indexOf("officeassistant");
				if (reuse<0) {
					String[] pakgname = runProce.pkgList;
					for (int j = 0; j < pakgname.length; j++) {
						am.killBackgroundProcesses(pakgname[j]);
					}
				}
			}
		}
	}

	/**
	 * Steps the gauge from lastpos down to the new used percentage, one point every 200 ms. From
	 * 75 to 60 that is 16 steps, about 3.2 s. If the new value is higher than lastpos, the loop
	 * does no steps and the message is sent at once.
	 */
	void RunAnlme() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				long tot = getAvailMemory(SystemOptimize.this);
				int currPos = (int) ((((float) totalmemory - tot) / (float) totalmemory) * 100.0F);
				for (int i = (int) lastpos; i >= currPos; i--) {
					arcbar.setProgressNotInUiThread(i);
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				messageHandler.sendEmptyMessage(0);
			}
		}).start();
	}

	/**
	 * Built as a field of the activity, so it runs on the thread that created the activity. A null
	 * getMonoryThread, set in onDestroy, stops polling from restarting once the activity is gone.
	 */
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (getMonoryThread == null)
				return;
			detailView.setText(getString(R.string.opsize) + opsize + "MB");
			threadrun = true;
			RunMonory();
		}
	};

	/**
	 * Replacing getMonoryThread makes any older poll thread fail the identity check and exit at
	 * its next pass.
	 */
	void RunMonory() {
		getMonoryThread = new Thread(new Runnable() {
			@Override
			public void run() {
				totalmemory = getTotalMemory(SystemOptimize.this);
				while (threadrun && getMonoryThread == Thread.currentThread()) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							long tot = getAvailMemory(SystemOptimize.this);
							// With totalmemory 2000 and tot 500, ratio = (2000 - 500) / 2000 * 100
							// = 75.
							float ratio = (((float) totalmemory - tot) / (float) totalmemory) * 100.0F;
							freeView.setText(tot + " MB");
							userView.setText((totalmemory - tot) + " MB");
							arcbar.setProgressNotInUiThread((int) ratio);
							// After a clear, typepos goes from -1 to 1 and then to 2 on the same
							// tick, and rises by one on each later tick. It reaches 15 about 14
							// ticks after the click, when the text is blanked.
							if (typepos == -1) {
								typepos += 2;
							}
							if (typepos > 0)
								typepos++;
							if (typepos >= 15) {
								detailView.setText(" ");
								typepos = 0;
							}

						}
					});
					try {
						Thread.sleep(1000);
					} catch (InterruptedException ex) {

					}
				}
			}

		});
		getMonoryThread.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_systemoptimize);
		arcbar = (ArcProgressBar) findViewById(R.id.circleProgressbar);
		detailView = (TextView) findViewById(R.id.detaildel);
		userView = (TextView) findViewById(R.id.memoryuse);
		freeView = (TextView) findViewById(R.id.memoryfree);
		MemoryCLear = (Button) findViewById(R.id.btn_systemoptimize);		
		btnBack = (Button) findViewById(R.id.mem_back);	
				
		detailView.setText(" ");
		MemoryCLear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Percentage is taken before the kill so the animation starts from the old
				// reading.
				long f1 = getAvailMemory(SystemOptimize.this);
				float pp = (((float) totalmemory - f1) / (float) totalmemory) * 100.0F;
				lastpos = pp;
				KillAllThread();
				long f2 = getAvailMemory(SystemOptimize.this);
				opsize = f2 - f1;
				// Gains of 10 MB or less show a fixed message instead of the animation.
				if (opsize > 10) {
					threadrun = false;
					RunAnlme();
				} else {
					detailView.setText(getString(R.string.opsate));
				}
				typepos = -1;
			}
		});

		
		btnBack.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				threadrun=false;
				setResult(RESULT_OK);
				finish();				
			}
		});
		
		
		
		RunMonory();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nulling the thread also makes a pending messageHandler message return without restarting
		// polling.
		threadrun = false;
		if (getMonoryThread != null) {
			getMonoryThread.interrupt();
			getMonoryThread = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Stops the poll loop before finishing, and still passes the key on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			threadrun = false;
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		super.overridePendingTransition(R.anim.push_right_out,R.anim.push_right_in);	
		Agent.startSession(this);
	}

	@Override
	protected void onResume() {
		super.onResume();		
		Agent.onResume(this);
	}

}
