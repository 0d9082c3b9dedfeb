package com.renlafen.officeassistant.activity.notes;

import android.view.View;

/**
 * Cancel in the style panel, which hands off to the activity's stylecancel.
 */
class Notes$16$3 implements View.OnClickListener {
	final Notes$16 parent;

	Notes$16$3(Notes$16 param1) {
		this.parent = param1;
	}

	public void onClick(View paramView) {
		parent.notes.stylecancel();
	}
}
