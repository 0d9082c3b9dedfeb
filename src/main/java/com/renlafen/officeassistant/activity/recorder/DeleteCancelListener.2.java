package com.renlafen.officeassistant.activity.recorder;

import android.content.DialogInterface;

class DeleteCancelListener implements
		android.content.DialogInterface.OnClickListener {

	final DeleteMenuClickListener deleteMenu;

	DeleteCancelListener(DeleteMenuClickListener deleteMenu) {
		this.deleteMenu = deleteMenu;
	}

	/**
	 * Nothing to do, because the dialog closes itself on any button press.
	 */
	public void onClick(DialogInterface dialog, int which) {}
}
