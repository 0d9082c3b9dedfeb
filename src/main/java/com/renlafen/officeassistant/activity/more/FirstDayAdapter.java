/*
 * Fills oneday_list rows from an array of day names, one row per entry, each with a check image.
 * Views are recycled through a ViewHolder kept as each row's tag.
 */
package com.renlafen.officeassistant.activity.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlafen.officeassistant.R;

public class FirstDayAdapter extends BaseAdapter {

	String[] day;
	Context ctx;

	public FirstDayAdapter(Context ctx, String[] day) {
		this.ctx = ctx;
		this.day = day;
	}

	@Override
	public int getCount() {
		return day.length;
	}

	@Override
	public Object getItem(int position) {
		return day[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is made on every call but is replaced by the stored one when a view is
		// recycled.
		FirstDayAdapter.ViewHolder holder = new FirstDayAdapter.ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.oneday_list, null);
			holder.day = (TextView) convertView.findViewById(R.id.day);
			holder.img = (ImageView) convertView.findViewById(R.id.gou);
			convertView.setTag(holder);
		} else {
			holder = (FirstDayAdapter.ViewHolder) convertView.getTag();
		}
		holder.day.setText(day[position]);
		// Rows 0 and 1 both make the check image visible, and no branch hides it. Other rows keep
		// whatever visibility the layout or a recycled view had.
		if (position == 0) {
			holder.img.setVisibility(View.VISIBLE);
		} else if (position == 1) {
			holder.img.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView day;
		ImageView img;
	}

}
