/*
 * Click listener whose onClick does nothing; setting it on a view consumes clicks without any
 * effect.
 */
package com.renlafen.officeassistant.activity.notes;

import android.view.View;
import android.view.View.OnClickListener;

class NoopClickListener implements OnClickListener {

	private final Notes notes;

	NoopClickListener(Notes notes) {
		this.notes = notes;
	}

	@Override
	public void onClick(View v) {
		// 点击时不需要做任何反应
	}

}
