package com.renlafen.officeassistant.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.renlafen.officeassistant.activity.more.MemoryClearTip;

/**
 * Watches the memory use while the "memorytip"/"morethenstring" setting is on, and shows the
 * memory tip when the use runs high.
 */
public class MemoryCatch extends Service {

	/** Percent of memory in use from which the tip shows. */
	static final int HIGH_PERCENT = 85;
	static final long CHECK_INTERVAL = 30 * 60 * 1000L;

	Handler handler = new Handler();

	Runnable check = new Runnable() {
		@Override
		public void run() {
			if (!getSharedPreferences("memorytip", Context.MODE_PRIVATE).getBoolean(
					"morethenstring", true)) {
				stopSelf();
				return;
			}
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(mi);
			if (mi.totalMem > 0 && (mi.totalMem - mi.availMem) * 100 / mi.totalMem >= HIGH_PERCENT) {
				Intent tip = new Intent(MemoryCatch.this, MemoryClearTip.class);
				tip.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// id 1 shows the "memory usage is high" text
				tip.putExtra("id", 1);
				startActivity(tip);
			}
			handler.postDelayed(this, CHECK_INTERVAL);
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handler.removeCallbacks(check);
		handler.post(check);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(check);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
