/*
 * Receives a broadcast, reads its integer "type" extra (0 when absent), stores it in lasttypeid
 * with the receive time in lastmessage, and forwards the same number as the what of a message to
 * the explorer's messageHandler.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

	class FileExplorer$4 extends BroadcastReceiver {
		final FileExplorer explorer;

		FileExplorer$4(FileExplorer fileexplorer)
		{
			explorer = fileexplorer;
		}

		public void onReceive(Context context, Intent
					intent)
			{
				int i = intent.getIntExtra("type", 0);
				Log.i("type", (new StringBuilder(String.valueOf(i))).toString());
				explorer.lasttypeid = i;
				explorer.lastmessage = System.currentTimeMillis();
				Message message = new Message();
				message.what = i;
				explorer.messageHandler.sendMessage(message);
				// The logged elapsed time covers only building and enqueuing the message, since
				// lastmessage was set just before.
				Log.i("time", (new StringBuilder(String.valueOf(System.currentTimeMillis() - explorer.lastmessage))).append(":").append(i).toString());
			    return;
			}
		}
