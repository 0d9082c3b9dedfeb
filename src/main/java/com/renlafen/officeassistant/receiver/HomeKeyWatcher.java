/*
 * Turns the close-system-dialogs broadcast into listener calls: reason "homekey" means a press,
 * "recentapps" a long press, and any other reason is ignored. setOnHomePressedListener builds the
 * receiver, so until it is called, startWatch and stopWatch do nothing.
 */
package com.renlafen.officeassistant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the Home key is pressed or held, from the system-dialogs broadcast.
 */
public class HomeKeyWatcher {

	private final Context context;
	private final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	private HomeKeyListener listener;
	private BroadcastReceiver receiver;

	public HomeKeyWatcher(Context context) {
		this.context = context;
	}

	public void setOnHomePressedListener(HomeKeyListener listener) {
		this.listener = listener;
		// Each call creates a new receiver, so call stopWatch before setting another listener
		// while watching.
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String reason = intent.getStringExtra("reason");
				if (reason == null || HomeKeyWatcher.this.listener == null) {
					return;
				}
				if (reason.equals("homekey")) {
					HomeKeyWatcher.this.listener.onHomePressed();
				} else if (reason.equals("recentapps")) {
					HomeKeyWatcher.this.listener.onHomeLongPressed();
				}
			}
		};
	}

	public void startWatch() {
		if (receiver != null) {
			context.registerReceiver(receiver, filter);
		}
	}

	public void stopWatch() {
		if (receiver != null) {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered, so call this only after startWatch.
			context.unregisterReceiver(receiver);
		}
	}
}
