/*
 * Caches a label row's title and time views, stored as the row's tag for reuse.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.widget.TextView;

class RecorderLableAdapterViewHolder {

	final RecorderLableAdapter adapter;

	RecorderLableAdapterViewHolder(RecorderLableAdapter adapter) {
		this.adapter = adapter;
	}

	TextView lableTitle;
	TextView lableTime;
}
