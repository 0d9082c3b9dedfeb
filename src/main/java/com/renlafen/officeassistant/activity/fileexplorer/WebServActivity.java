/*
 * Binding with BIND_AUTO_CREATE creates the web service if needed. Once connected, the activity
 * keeps it in webService and starts the server with itself as listener. doUnbindService undoes
 * this in order: stop the server, drop the reference, then unbind. onStarted, onStopped and
 * onError are empty hooks, and the service calls them from its server thread, not the UI thread.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.renlafen.officeassistant.R;

/**
 * Base of the Wi-Fi transfer screen: binds the web service, which serves while bound, and receives
 * its start, stop and error callbacks.
 */
public class WebServActivity extends Activity {

	WebService webService;

	/**
	 * Holds bindService's result, so unbinding is skipped when the bind failed.
	 */
	private boolean isBound = false;

	private ServiceConnection servConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder service) {
			webService = ((WebService.LocalBinder) service).getService();
			webService.startServer(WebServActivity.this);
		}

		public void onServiceDisconnected(ComponentName name) {
			// Drops the reference when the connection to the service is lost.
			webService = null;
		}
	};

	void doBindService() {
		isBound = bindService(new Intent(this, WebService.class), servConnection,
				Context.BIND_AUTO_CREATE);
	}

	/** Stops the server and unbinds; does nothing when not bound. */
	void doUnbindService() {
		if (!isBound)
			return;
		// webService is still null if the connection has not arrived yet; the unbind happens
		// regardless.
		if (webService != null) {
			webService.stopServer();
			webService = null;
		}
		unbindService(servConnection);
		isBound = false;
	}

	public void onStarted() {
	}

	public void onStopped() {
	}

	public void onError(int errid) {
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		int message;
		// Dialog ids 0x202 and 0x203 map to the port-in-use and missing-template messages; any
		// other id yields no dialog.
		if (id == 0x202)
			message = R.string.wifi_port_in_use;
		else if (id == 0x203)
			message = R.string.wifi_temp_not_found;
		else
			return null;
		return new AlertDialog.Builder(this).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).create();
	}
}
