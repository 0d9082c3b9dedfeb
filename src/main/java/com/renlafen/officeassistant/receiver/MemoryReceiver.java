package com.renlafen.officeassistant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renlafen.officeassistant.activity.more.MemoryClearTip;

/**
 * Alarm of the scheduled memory clean-up tip: shows the tip dialog.
 */
public class MemoryReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent tip = new Intent(context, MemoryClearTip.class);
		tip.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// id 0 shows the "time to clean up" text
		tip.putExtra("id", 0);
		context.startActivity(tip);
	}
}
