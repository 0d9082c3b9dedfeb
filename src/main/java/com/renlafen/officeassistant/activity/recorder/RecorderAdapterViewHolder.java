/*
 * Caches a recording row's name, date and time views, stored as the row's tag.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.widget.TextView;

class RecorderAdapterViewHolder {

	final RecorderAdapter adapter;

	RecorderAdapterViewHolder(RecorderAdapter adapter) {
		this.adapter = adapter;
	}

	TextView name;
	TextView date;
	TextView time;

}
