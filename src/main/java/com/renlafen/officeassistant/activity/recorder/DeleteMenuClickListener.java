/*
 * Handles the delete entry of the long-press popup for a recording. It opens a confirmation
 * dialog, gives both dialog buttons a listener that receives this object, and then closes the
 * popup.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.app.AlertDialog;
import android.view.View;

import com.renlafen.officeassistant.activity.MainActivity;
import com.renlafen.officeassistant.R;

class DeleteMenuClickListener implements View.OnClickListener {

	/**
	 * Gives access to the recorder page held by the long-press listener; this object is passed to
	 * both dialog button listeners.
	 */
	final RecorderItemLongClickListener longClick;
	private final EditRecorderPopupWindow erpw;

	DeleteMenuClickListener(RecorderItemLongClickListener t,EditRecorderPopupWindow erpw) {
		longClick = t;
		this.erpw = erpw;
	}

	public void onClick(View v) {
		new AlertDialog.Builder(MainActivity.getContent())
				.setTitle(longClick.recorder.getString(R.string.delconfirm))
				.setMessage(longClick.recorder.getString(R.string.deltip))
				.setNegativeButton(R.string.sure, new DeleteConfirmListener(this))
				.setPositiveButton(R.string.cancel, new DeleteCancelListener(this))
				.create().show();
		// The popup is dismissed right after the dialog is shown, so the choice is made in the
		// dialog alone.
		erpw.dismiss();
	}
}
