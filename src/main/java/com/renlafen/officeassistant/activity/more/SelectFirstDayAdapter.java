/*
 * Draws one row per FirstDayBean, with its day name and a check mark on beans whose ischeck is 1.
 * The list is shared with the caller. RefshSelect rewrites every bean's flag and redraws, so a
 * caller moves the check by passing the tapped position.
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
import com.renlafen.officeassistant.bean.FirstDayBean;

import java.util.List;

/**
 * Rows of the first-day picker: the day name, and a check on the chosen row.
 */
public class SelectFirstDayAdapter extends BaseAdapter {

	Context ctx;
	List<FirstDayBean> days;

	public SelectFirstDayAdapter(Context ctx, List<FirstDayBean> days) {
		this.ctx = ctx;
		this.days = days;
	}

	@Override
	public int getCount() {
		return days.size();
	}

	@Override
	public Object getItem(int position) {
		return days.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectFirstDayAdapter.ViewHolder holder;
		// Inflates and caches child views only for a new row; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {
			holder = new SelectFirstDayAdapter.ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.oneday_list, null);
			holder.day = (TextView) convertView.findViewById(R.id.day);
			holder.img = (ImageView) convertView.findViewById(R.id.gou);
			convertView.setTag(holder);
		} else {
			holder = (SelectFirstDayAdapter.ViewHolder) convertView.getTag();
		}
		FirstDayBean bean = days.get(position);
		holder.day.setText(bean.getFirst());
		// INVISIBLE rather than GONE keeps the mark's space in the row.
		holder.img.setVisibility(bean.ischeck == 1 ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	/** Checks the row at position and unchecks the others. */
	public void RefshSelect(int position) {
		for (int i = 0; i < days.size(); i++) {
			// For position 2 in seven days, index 2 gets 1 and the rest 0; a position outside the
			// list clears every check.
			days.get(i).setIsCheck(i == position ? 1 : 0);
		}
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView day;
		ImageView img;
	}

}
