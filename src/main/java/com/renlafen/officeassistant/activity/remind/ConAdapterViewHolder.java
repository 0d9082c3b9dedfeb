/*
 * Holds one schedule row's views so ConAdapter.getView looks them up only once.
 */
package com.renlafen.officeassistant.activity.remind;

import android.widget.ImageView;
import android.widget.TextView;

final class ConAdapterViewHolder {
	TextView tvTitle;
	TextView tvLetter;
	TextView wen;
	TextView date;
	TextView evcon;
	TextView time;
	ImageView imdate;
	ImageView nav;
}
