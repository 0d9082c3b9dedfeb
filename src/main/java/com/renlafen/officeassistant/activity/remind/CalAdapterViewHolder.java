/*
 * Holds the views of one reminder row, found once in CalAdapter.getView and stored as the row's
 * tag, plus the adapter that created it.
 */
package com.renlafen.officeassistant.activity.remind;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CalAdapterViewHolder {
	TextView text;
	// 星期
	TextView wen;
	// 日期
	TextView date;
	// 提醒内容
	TextView evcon;
	TextView text1, noremind;
	// 标题
	TextView remind;
	// 提醒时间
	TextView time;
	final CalAdapter outer;
	RelativeLayout none;
	// 前进
	ImageView nav;
	ImageView imdate;

	CalAdapterViewHolder(CalAdapter adapter) {
		this.outer = adapter;
	}

}
