package com.renlafen.officeassistant.activity.fileexplorer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
 * SD card hot-plug: tells the explorer's handler (code 51) that the card went away (obj null) or
 * came back (obj the card's path).
 */
class UsbBroadCastReceiver extends BroadcastReceiver {
	final FileExplorer explorer;

	UsbBroadCastReceiver(FileExplorer explorer) {
		this.explorer = explorer;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Message msg = new Message();
		msg.what = 51;
		if (Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())) {
			// A card that is not found among the mount points is not announced.
			if (!explorer.GetExtarPath()) {
				return;
			}
			msg.obj = explorer.extarPathString;
		}
		explorer.messageHandler.sendMessage(msg);
	}
}
