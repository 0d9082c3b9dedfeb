/*
 * Handles the label entry of the long-press popup. It reads the recording at the page's
 * currentItem, which the long-press listener set, and starts the Lable activity with that
 * recording's sel, cus and name as extras, then closes the popup.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.content.Intent;
import android.view.View;

class LabelMenuClickListener implements View.OnClickListener {

	final RecorderItemLongClickListener longClick;
	private final EditRecorderPopupWindow erpw;

	LabelMenuClickListener(RecorderItemLongClickListener longClick,EditRecorderPopupWindow erpw) {
		this.longClick = longClick;
		this.erpw = erpw;
	}

	public void onClick(View v) {
		// The name kept in mMinute1 is later added to the mail text by SendMenuClickListener.
		longClick.recorder.mMinute1 = longClick.recorder.listmusic.get(
				longClick.recorder.currentItem).getName();
		Intent in = new Intent(longClick.recorder, Lable.class);
		in.putExtra(
				"sel",
				longClick.recorder.listmusic.get(longClick.recorder.currentItem)
						.getsel());
		in.putExtra(
				"cus",
				longClick.recorder.listmusic.get(longClick.recorder.currentItem)
						.getcusString());
		in.putExtra(
				"label",
				longClick.recorder.listmusic.get(longClick.recorder.currentItem)
						.getName());
		longClick.recorder.startActivityForResult(in, 2);
		erpw.dismiss();
	}
}
