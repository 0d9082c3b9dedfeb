/*
 * Supplies seven weekday labels, one per cell, and highlights the cell whose 1-based position
 * equals the day given to the constructor. Each getView call builds a fresh LinearLayout holding a
 * centered TextView, so recycled views are never reused.
 */
package com.renlafen.officeassistant.activity.remind;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlafen.officeassistant.R;

public class ReTiAdapter extends BaseAdapter {

	/**
	 * Holds string resource ids, not text, and getItem returns these ids.
	 */
	int[] titles = new int[] { R.string.Sun, R.string.Mon, R.string.Tue,
			R.string.Wed, R.string.Thu, R.string.Fri, R.string.Sat };
	private Activity activity;
	private int Day;

	public ReTiAdapter(Activity activity, int day) {
		this.activity = activity;

		this.Day = day;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout layout = new LinearLayout(activity);
		TextView button = new TextView(activity);
		button.setTextSize(14);
		button.setFocusable(false);
		button.setBackgroundColor(Color.TRANSPARENT);
		layout.setOrientation(LinearLayout.VERTICAL);
		button.setGravity(Gravity.CENTER);
		final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

		int day = (Integer) (getItem(position));
		// Day is 1-based: Day 1 highlights position 0, and a Day outside 1 to 7 highlights
		// nothing.
		if (this.Day == (position + 1)) {
			button.setTextColor(Color.rgb(50, 142, 233));
			button.setShadowLayer(10, 0, 0, Color.rgb(50, 140, 230));
		} else
			button.setTextColor(Color.argb(90, 60, 150, 253));

		// The Integer is a resource id, so setText(int) looks up the string instead of printing
		// the number.
		button.setText((Integer) getItem(position));
		layout.addView(button, layoutParams);
		return layout;
	}
}
