/*
 * Closes the send panel: a click calls sendcancel on the Notes activity reached through the owning
 * SendClickListener.
 */
package com.renlafen.officeassistant.activity.notes;

import android.view.View;
import android.view.View.OnClickListener;

/** 取消点击事件 */
class CancelClickListener implements OnClickListener {

	private final SendClickListener parent;

	CancelClickListener(SendClickListener parent) {
		this.parent = parent;
	}

	public void onClick(View v) {
		parent.notes.sendcancel();
	}
}
