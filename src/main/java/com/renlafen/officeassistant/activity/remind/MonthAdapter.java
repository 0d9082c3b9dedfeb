/*
 * Binds a list of ArrayDate reminder entries to rows of the conadapter layout, grouped by month: a
 * row shows a month header only when the first seven characters of its date differ from the
 * previous row's. Each row view is inflated and sized once, with margins and text sizes taken from
 * screen height, screen width, Remind.screenSize and the dpi passed in. The views are then cached
 * in a ViewHolder tag for reuse. Weekday and repeat labels are read from string resources in the
 * constructor and picked by each entry's wen and repeat fields. The caller owns the list, and
 * RemoveAll and delString change it directly.
 */
package com.renlafen.officeassistant.activity.remind;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlafen.officeassistant.R;

import java.util.List;

public class MonthAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Holds the caller's own list object, so changing it from outside changes what the adapter
	 * shows.
	 */
	private List<ArrayDate> list = null;
	/**
	 * Indexed by wen - 1, so wen 1 gives the first (reSun) label and wen must be 1 to 7.
	 */
	String[] titles;
	/**
	 * Indexed by an entry's repeat value, 0 to 4; 0 maps to an empty label, so an entry that does
	 * not repeat shows only its time.
	 */
	String[] repeat;
	boolean portrait;
	/**
	 * topRatio and topMarginPx are recomputed from orientation and usable height each time a row
	 * is inflated.
	 */
	float topRatio;
	int topMarginPx;
	int dpi;

	public MonthAdapter(Context mContext, List<ArrayDate> list, boolean portrait,
			int dpi) {
		this.mContext = mContext;
		this.list = list;
		this.portrait = portrait;
		this.dpi = dpi;
		titles = new String[] { mContext.getString(R.string.reSun),
				mContext.getString(R.string.reMon),
				mContext.getString(R.string.reTue),
				mContext.getString(R.string.reWed),
				mContext.getString(R.string.reThu),
				mContext.getString(R.string.reFri),
				mContext.getString(R.string.reSat) };

		repeat = new String[] { "", mContext.getString(R.string.every_day),
				mContext.getString(R.string.every_week),
				mContext.getString(R.string.every_month),
				mContext.getString(R.string.every_year) };
	}

	public void RemoveAll() {
		this.list.clear();
	}

	public void addString(ArrayDate s) {

		notifyDataSetChanged();
	}

	public void delString(ArrayDate s) {
		if (this.list.contains(s))
			this.list.remove(s);
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;

		// Sizing and layout rules run only when a row is inflated; recycled rows keep the params
		// they got then, so a change here does not reach rows already created.
		if (convertView == null) {
			// 获得分辨率
			DisplayMetrics metric = mContext.getResources().getDisplayMetrics();
			// Usable height leaves out 50 pixels, and each margin below is a fixed fraction of
			// this value, so it grows with screen height.
			int height = metric.heightPixels - 50; // 高度
			int width = metric.widthPixels; // 宽度
			int Margin;
			if (portrait) {
				topRatio = 0.0121951215f;
				topMarginPx = (int) (topRatio * height);
			} else {
				topRatio = 0.017886179f;
				topMarginPx = (int) (topRatio * height);
			}
			Margin = (int) (0.0040650405f * height);

			int Margin2 = (int) (0.0121951215f * height);
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.conadapter, null);

			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title);
			viewHolder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
			viewHolder.imdate = (ImageView) convertView.findViewById(R.id.imdate);
			viewHolder.weekLabel = (TextView) convertView.findViewById(R.id.conwen);
			viewHolder.date = (TextView) convertView.findViewById(R.id.date);
			viewHolder.evcon = (TextView) convertView.findViewById(R.id.evcon);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);

			viewHolder.nav = (ImageView) convertView.findViewById(R.id.connav);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.imdate);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

			RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams1.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.imdate);
			layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);

			RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams2.addRule(RelativeLayout.BELOW, R.id.title);
			layoutParams2.addRule(RelativeLayout.ALIGN_LEFT, R.id.title);
			layoutParams2.topMargin = 15;

			RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams3.addRule(RelativeLayout.BELOW, R.id.evcon);
			layoutParams3.addRule(RelativeLayout.ALIGN_LEFT, R.id.title);
			layoutParams3.topMargin = 12;

			RelativeLayout.LayoutParams params90 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params90.topMargin = 15;
			params90.leftMargin = 14;
			params90.rightMargin = 20;

			// Large screens at dpi 240 or lower reposition the weekday, time, content and title
			// views and enlarge the date. Otherwise only the date's top margin changes: narrow
			// screens (width 480 or less) get the larger Margin2 and text size 40.
			if (Remind.screenSize > 6 && dpi <= 240) {
				layoutParams.topMargin = topMarginPx;

				layoutParams1.bottomMargin = 10;
				viewHolder.weekLabel.setLayoutParams(layoutParams1);
				viewHolder.time.setLayoutParams(layoutParams3);
				viewHolder.evcon.setLayoutParams(layoutParams2);

				viewHolder.tvTitle.setLayoutParams(params90);

				viewHolder.date.setTextSize(40);
			} else {
				if (width <= 480) {
					layoutParams.topMargin = Margin2;
					viewHolder.date.setTextSize(40);
				} else {
					layoutParams.topMargin = Margin;
				}
			}
			viewHolder.date.setLayoutParams(layoutParams);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ArrayDate temp = list.get(position);

		if (list.get(0) == null || list.size() == 0) {

			viewHolder.tvLetter.setVisibility(View.GONE);
			viewHolder.nav.setVisibility(View.VISIBLE);
			viewHolder.date.setVisibility(View.VISIBLE);

			viewHolder.date.setText(R.string.no_remind);
			viewHolder.weekLabel.setVisibility(View.VISIBLE);
			viewHolder.weekLabel.setText(R.string.reWed);
			viewHolder.imdate.setVisibility(View.VISIBLE);
		} else {
			// The first row always starts a month group, so it shows the header without a
			// comparison.
			if (position == 0) {

				viewHolder.nav.setVisibility(View.VISIBLE);

				viewHolder.tvLetter.setVisibility(View.VISIBLE);
				// getDate() must have at least seven characters; those characters are both the
				// grouping key and the header text.
				viewHolder.tvLetter.setText(temp.getDate().substring(0, 7));

				viewHolder.weekLabel.setVisibility(View.VISIBLE);
				viewHolder.weekLabel.setText(titles[list.get(position).wen - 1]
						+ "");
				viewHolder.imdate.setVisibility(View.VISIBLE);
			} else {
				String preString = list.get(position - 1).getDate()
						.substring(0, 7);

				// the month header is shown only for the first entry of each month
				if (temp.getDate().substring(0, 7).equals(preString)) {
					viewHolder.tvLetter.setVisibility(View.GONE);
					viewHolder.weekLabel.setVisibility(View.VISIBLE);
					viewHolder.weekLabel.setText(titles[list.get(position).wen - 1]
							+ "");
					viewHolder.imdate.setVisibility(View.VISIBLE);
					viewHolder.nav.setVisibility(View.VISIBLE);
				} else {
					viewHolder.tvLetter.setVisibility(View.VISIBLE);
					viewHolder.tvLetter.setText(temp.getDate().substring(0, 7));
					viewHolder.weekLabel.setVisibility(View.VISIBLE);
					viewHolder.weekLabel.setText(titles[list.get(position).wen - 1]
							+ "");
					viewHolder.imdate.setVisibility(View.VISIBLE);
					viewHolder.nav.setVisibility(View.VISIBLE);
				}
			}

			viewHolder.date.setVisibility(View.VISIBLE);

			// Pads single digits to two characters: datetime 7 shows "07" and 12 shows "12"; 0 is
			// not in the list and shows "0".
			if (list.get(position).datetime == 1
					|| list.get(position).datetime == 2
					|| list.get(position).datetime == 3
					|| list.get(position).datetime == 4
					|| list.get(position).datetime == 5
					|| list.get(position).datetime == 6
					|| list.get(position).datetime == 7
					|| list.get(position).datetime == 8
					|| list.get(position).datetime == 9)
				viewHolder.date.setText("0" + list.get(position).datetime + "");
			else
				viewHolder.date.setText(list.get(position).datetime + "");

			viewHolder.evcon.setVisibility(View.VISIBLE);
			viewHolder.evcon.setText(list.get(position).conString);

			viewHolder.time.setVisibility(View.VISIBLE);
			// Characters 11 to 15 of the date string are shown as the time, so the string must be
			// at least 16 characters long; repeat must be 0 to 4, or the array lookup throws.
			viewHolder.time.setText(list.get(position).getDate().substring(11, 16)
					+ " " + repeat[list.get(position).repeat]);
			viewHolder.tvTitle.setText(list.get(position).getName());
		}
		return convertView;
	}

	/**
	 * Caches a row's view lookups and travels with the row as its tag, so findViewById runs only
	 * once per inflated row.
	 */
	final static class ViewHolder {

		TextView tvTitle;

		TextView tvLetter;

		TextView weekLabel;
		TextView date;
		TextView evcon;
		TextView time;
		ImageView nav;
		ImageView imdate;

	}

}
