/*
 * Holds view references for a row of RecorderListViewAdapter, along with the adapter that created
 * it; getView fills only text and texttv.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

public class RecorderListViewClockViewHolder {
	TextView text;
	TextView texttv;

	ImageView img;

	SeekBar bar;

	FrameLayout floff;

	FrameLayout flon;

	final RecorderListViewAdapter adapter;

	public RecorderListViewClockViewHolder(RecorderListViewAdapter adapter) {
		this.adapter = adapter;
	}
}
