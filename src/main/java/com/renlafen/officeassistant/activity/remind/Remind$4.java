/*
 * Receives any broadcast and only posts an empty Message to the activity's messageHandler, so the
 * follow-up work runs in that handler's handleMessage rather than in onReceive.
 */
package com.renlafen.officeassistant.activity.remind;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class Remind$4 extends BroadcastReceiver {
    final Remind remind;

    Remind$4(final Remind remind) {
        this.remind = remind;
    }

    public void onReceive(final Context context, final Intent intent) {
        this.remind.messageHandler.sendMessage(new Message());
    }
}
