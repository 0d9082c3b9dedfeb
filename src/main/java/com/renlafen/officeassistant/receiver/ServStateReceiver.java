/*
 * Keeps one app-wide receiver for storage mount, unmount, removal and eject broadcasts and for
 * connectivity changes; register replaces any earlier one. On each broadcast it works out
 * availability from the current storage state, the action and the network, then calls exactly one
 * of the listener's two methods.
 */
package com.renlafen.officeassistant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.dropbox.client2.SystemUtil;

/**
 * Watches the storage card and the network for the web server and tells one listener.
 */
public class ServStateReceiver extends BroadcastReceiver {

	/**
	 * Static so unregister can find the live instance from any context; only one is held at a
	 * time.
	 */
	private static ServStateReceiver receiver;

	private ServStateListener listener;

	private ServStateReceiver(ServStateListener listener) {
		this.listener = listener;
	}

	public static void register(Context context, ServStateListener listener) {
		// Unregistering first means a second register never leaves the old receiver attached.
		unregister(context);
		receiver = new ServStateReceiver(listener);
		IntentFilter media = new IntentFilter();
		media.addAction(Intent.ACTION_MEDIA_MOUNTED);
		media.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		media.addAction(Intent.ACTION_MEDIA_REMOVED);
		media.addAction(Intent.ACTION_MEDIA_EJECT);
		// Media broadcasts carry a file: data URI, and a filter without this scheme would not
		// match them.
		media.addDataScheme("file");
		context.registerReceiver(receiver, media);
		context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/** Safe to call when nothing is registered. */
	public static void unregister(Context context) {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Eject arrives before the card is unmounted, while the state can still read as mounted,
		// so the action is checked too: mounted plus eject gives unavailable.
		boolean available = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
				&& !Intent.ACTION_MEDIA_EJECT.equals(intent.getAction()) && SystemUtil.isNetworkAvailable(context);
		if (available)
			listener.onServAvailable();
		else
			listener.onServUnavailable();
	}
}
