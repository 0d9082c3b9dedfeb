/*
 * Feeds a wheel five repeat choices read from string resources, running from no repeat to every
 * year.
 */
package com.renlafen.officeassistant.activity.remind;

import android.content.Context;

import com.renlafen.officeassistant.R;

public class ReaptWheelAdapter implements WheelAdapter {

	public static final int DEFAULT_MAX_VALUE = 9;

	private static final int DEFAULT_MIN_VALUE = 0;

	private int minValue;

	private int maxValue;

	String[] writecolor;
	Context ctxContext;

	private String format;

	public ReaptWheelAdapter(Context context, int minValue, int value) {
		this.minValue = minValue;
		this.maxValue = value;
		ctxContext = context;
		writecolor = new String[] {
				ctxContext.getResources().getString(R.string.no_repeat),
				ctxContext.getResources().getString(R.string.everyday),
				ctxContext.getResources().getString(R.string.every_week),
				ctxContext.getResources().getString(R.string.every_month),
				ctxContext.getResources().getString(R.string.every_year) };
	}

	@Override
	public String getItem(int index) {
		String su = null;
		// An index outside 0 to 4 returns null instead of throwing.
		if (index >= 0 && index < getItemsCount()) {
			su = writecolor[index];
			if (format != null) {
				su = String.format(format, su);
			}
		}
		return su;
	}

	@Override
	public int getItemsCount() {
		return writecolor.length;
	}

	@Override
	public int getMaximumLength() {
		// The width comes from the min and max passed in, not from the labels: min 0 and max 4
		// give 1, while min -5 adds one for the minus sign and gives 2.
		int max = Math.max(Math.abs(this.maxValue), Math.abs(this.minValue));
		int maxLen = Integer.toString(max).length();
		if (minValue < 0) {
			maxLen++;
		}
		return maxLen;
	}
}
