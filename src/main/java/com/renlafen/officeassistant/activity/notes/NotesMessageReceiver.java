/*
 * Forwards any received broadcast, whatever its intent, as an empty Message to
 * notes.messageHandler, so the save-and-reload in NotesMessageHandler runs through that handler.
 */
package com.renlafen.officeassistant.activity.notes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/** 收到广播后通知 messageHandler 刷新便签 */
class NotesMessageReceiver extends BroadcastReceiver {

	private final Notes notes;

	NotesMessageReceiver(Notes notes) {
		this.notes = notes;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Message locMsg = new Message();
		notes.messageHandler.sendMessage(locMsg);

	}
}
