/*
 * Opens the DropBox view from a click outside edit mode. With a linked session it sets
 * DropBoxView, clears three other view flags and loads the root path. Without a linked session, it
 * starts the DropBox AuthActivity with the session's app key and secret if checkAppBeforeAuth
 * allows it.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.android.AuthActivity;
import com.dropbox.client2.session.AppKeyPair;

class FileExplorer$3 implements android.view.View.OnClickListener {
	final FileExplorer fileExplorer;

	FileExplorer$3(FileExplorer tmp) {
		super();
		fileExplorer = tmp;
	}

	public void onClick(View v) {
		if (!fileExplorer.EDITSATE) {
			if (fileExplorer.mApi.getSession().isLinked()) {
				fileExplorer.DropBoxView = true;
				fileExplorer.ExtarView = false;
				fileExplorer.systemView = false;
				fileExplorer.SMBLanView = false;
				fileExplorer.UpdateDropBox("/");

			} else {
				AndroidAuthSession session = fileExplorer.mApi.getSession();

				Context context = fileExplorer;
				AppKeyPair appKeyPair = session.getAppKeyPair();

				if (AuthActivity.checkAppBeforeAuth(context, appKeyPair.key, true)) {

					Intent intent = new Intent(fileExplorer, AuthActivity.class).putExtra("EXTRA_INTERNAL_APP_KEY", appKeyPair.key).putExtra("EXTRA_INTERNAL_APP_SECRET", appKeyPair.secret);

					// Starting an activity from a context that is not an Activity requires
					// FLAG_ACTIVITY_NEW_TASK.
					if (!(context instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					context.startActivity(intent);
				}

				// AccessDropBox is set even when the check fails and no activity is started.
				fileExplorer.AccessDropBox = true;
			}
		}
	}
}
