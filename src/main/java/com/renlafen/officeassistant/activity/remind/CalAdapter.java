/*
 * Adapts a list of Evparam reminder entries into rows of the re_evadapter layout. Each row shows a
 * zero-padded day of month, a weekday label, a title, content, and a time with its repeat label.
 * getView inflates a row once, sizes the date and related views from screen height, width, density
 * and Remind.screenSize, and stores the looked-up views in a CalAdapterViewHolder tag for reuse.
 * When the first list entry is null, each row shows today's day and weekday with a no-reminder
 * message instead. The list given to the constructor is kept and changed in place by addString,
 * delString and RemoveAll.
 */
package com.renlafen.officeassistant.activity.remind;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.renlafen.officeassistant.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Replaced in the constructor by the caller's own list object, so every change made by the
	 * methods below is visible to the caller too.
	 */
	private List<Evparam> itemlList = new ArrayList<Evparam>();
	/**
	 * Indexed by a weekday value minus one, Sunday first: 1 maps to reSun and 7 to reSat, matching
	 * Calendar.DAY_OF_WEEK.
	 */
	String titles[];
	/**
	 * Indexed by an entry's repeat code: 0 gives an empty suffix and 1 to 4 give the every day,
	 * week, month and year labels; any other code throws.
	 */
	String[] repeat;
	/**
	 * Written again each time a fresh row is inflated; topd is applied only when Remind.screenSize
	 * exceeds 6 and denti is at most 240.
	 */
	float tipd;
	int topd;
	boolean por;
	int denti;

	public CalAdapter(Context context, List<Evparam> itemlList, boolean portrait, int denti) {
		this.context = context;
		this.itemlList = itemlList;
		this.por = portrait;
		this.denti = denti;
		titles = new String[] { context.getString(R.string.reSun), context.getString(R.string.reMon), context.getString(R.string.reTue), context.getString(R.string.reWed),
				context.getString(R.string.reThu), context.getString(R.string.reFri), context.getString(R.string.reSat) };
		repeat = new String[] { "", context.getString(R.string.every_day), context.getString(R.string.every_week), context.getString(R.string.every_month),
				context.getString(R.string.every_year) };

	}

	/**
	 * Empties the shared list; unlike addString it does not notify observers, so the list view
	 * updates only when the caller refreshes it.
	 */
	public void RemoveAll() {
		itemlList.clear();
	}

	/**
	 * Replaces the first entry instead of appending, so the list must already hold at least one
	 * element or set throws; observers are then notified to redraw.
	 */
	public void addString(Evparam evparam) {
		itemlList.set(0, evparam);
		notifyDataSetChanged();
	}

	/**
	 * Removes the first element equal to evparam by equals; no notification is sent here.
	 */
	public void delString(Evparam evparam) {
		if (itemlList.contains(evparam)) {
			itemlList.remove(evparam);
		}
	}

	@Override
	public int getCount() { 
		return itemlList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemlList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CalAdapterViewHolder holder;
		// Layout work happens only for a freshly inflated view; a recycled view keeps the margins
		// and text size computed when it was created and only gets new content below.
		if (convertView == null) {
			holder = new CalAdapterViewHolder(this);
			DisplayMetrics metric = context.getResources().getDisplayMetrics();
			// Example with an 800-pixel-high screen: mh is 750, so portrait topd and biggertop are
			// (int)(750 / 82) = 9, landscape topd is (int)(750 * 0.017886179) = 13, normaltop is
			// (int)(750 * 0.5 / 123) = 3 and middletop is 6.
			int mh = metric.heightPixels - 50;
			int mw = metric.widthPixels;
			if (por) {
				tipd = 1.0f / 82;
				topd = (int) (mh * tipd);
			} else {
				tipd = 0.017886179f;
				topd = (int) (mh * tipd);
			}
			int normaltop = (int) (mh * (0.5f / 123));
			int biggertop =(int)( mh * (1.0f / 82));
			int middletop = (int)(mh*0.008130081f);
			convertView = LayoutInflater.from(context).inflate(R.layout.re_evadapter, null);
			holder.text = (TextView) convertView.findViewById(R.id.title_text);
			holder.wen = (TextView) convertView.findViewById(R.id.wen);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.evcon = (TextView) convertView.findViewById(R.id.evcon);
			holder.text1 = (TextView) convertView.findViewById(R.id.onoff);
			holder.noremind = (TextView) convertView.findViewById(R.id.noremind);
			holder.remind = (TextView) convertView.findViewById(R.id.that);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.nav = (ImageView) convertView.findViewById(R.id.nav);
			holder.imdate = (ImageView) convertView.findViewById(R.id.imdate);
			holder.none = (RelativeLayout) convertView.findViewById(R.id.none);
			LayoutParams ndate = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ndate.addRule(RelativeLayout.ALIGN_TOP, R.id.imdate);
			ndate.addRule(RelativeLayout.CENTER_HORIZONTAL);
			LayoutParams nwen = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			nwen.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.imdate);
			nwen.addRule(RelativeLayout.CENTER_HORIZONTAL);
			nwen.topMargin = 2;
			LayoutParams evcon = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			evcon.addRule(RelativeLayout.BELOW, R.id.that);
			evcon.addRule(RelativeLayout.ALIGN_LEFT, R.id.that);
			evcon.topMargin = 15;
			LayoutParams time = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			time.addRule(RelativeLayout.BELOW, R.id.evcon);
			time.addRule(RelativeLayout.ALIGN_LEFT, R.id.that);
			time.topMargin = 12;
			LayoutParams one = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			one.topMargin = 15;
			one.leftMargin = 14;
			one.rightMargin = 20;
			// Only this branch gives the weekday, time, content and title views new layout params;
			// every other branch changes just the date's top margin and sometimes its text size.
			if (Remind.screenSize > 6) {
				if (denti <= 240) {
					ndate.topMargin = topd;
					nwen.bottomMargin = 10;
					holder.wen.setLayoutParams(nwen);
					holder.time.setLayoutParams(time);
					holder.evcon.setLayoutParams(evcon);
					holder.remind.setLayoutParams(one);
					holder.date.setTextSize(40);
				} else {
					// Width bands: 321 to 480 pixels uses biggertop with size-40 date text, 320 or
					// less uses middletop, and wider screens use normaltop.
					if (mw <= 480 && mw > 320) {
						ndate.topMargin = biggertop;
						holder.date.setTextSize(40);

					} else if (mw <= 320) {
						ndate.topMargin = middletop;
					} else {
						ndate.topMargin = normaltop;
					}
				}
			}else{
				if (mw <= 480 && mw > 320) {
					ndate.topMargin = biggertop;
					holder.date.setTextSize(40);

				} else if (mw <= 320) {
					ndate.topMargin = middletop;
				} else {
					ndate.topMargin = normaltop;
				}
			}
			// Set in every branch, so the date is always aligned to the top of imdate and centered
			// horizontally.
			holder.date.setLayoutParams(ndate);
			convertView.setTag(holder);
		} else {
			holder = (CalAdapterViewHolder) convertView.getTag();
		}
		// Only the first entry decides this: if it is null, every row shows the placeholder with
		// today's date rather than its own entry.
		if (itemlList.get(0)==null||itemlList.size()==0) {
			holder.date.setVisibility(View.VISIBLE);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			// Days 1 to 9 get a leading zero, so the 7th shows "07" while the 12th shows "12".
			if (calendar.get(Calendar.DAY_OF_MONTH) == 1 || calendar.get(Calendar.DAY_OF_MONTH) == 2 || calendar.get(Calendar.DAY_OF_MONTH) == 3
					|| calendar.get(Calendar.DAY_OF_MONTH) == 4 || calendar.get(Calendar.DAY_OF_MONTH) == 5 || calendar.get(Calendar.DAY_OF_MONTH) == 6
					|| calendar.get(Calendar.DAY_OF_MONTH) == 7 || calendar.get(Calendar.DAY_OF_MONTH) == 8 || calendar.get(Calendar.DAY_OF_MONTH) == 9) {
				holder.date.setText("0" + calendar.get(Calendar.DAY_OF_MONTH));
			} else {
				holder.date.setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
			}
			holder.wen.setVisibility(View.VISIBLE);
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
			// titles directly.
			holder.wen.setText(titles[calendar.get(Calendar.DAY_OF_WEEK) - 1] + "");
			holder.none.setVisibility(View.VISIBLE);
			holder.text.setVisibility(View.GONE);
			holder.evcon.setVisibility(View.GONE);
			holder.noremind.setVisibility(View.VISIBLE);
			holder.noremind.setText(context.getString(R.string.no_remind));
			holder.text1.setVisibility(View.GONE);
			holder.remind.setVisibility(View.GONE);
			holder.nav.setVisibility(View.VISIBLE);
			holder.imdate.setVisibility(View.VISIBLE);
			holder.time.setVisibility(View.GONE);
		} else {
			holder.none.setVisibility(View.GONE);
			holder.date.setVisibility(View.VISIBLE);
			holder.wen.setVisibility(View.VISIBLE);
			// The entry's wen must use the same 1-to-7 scale; 0 or 8 would index outside titles.
			holder.wen.setText(titles[itemlList.get(position).wen - 1] + "");
			holder.noremind.setVisibility(View.GONE);
			if (itemlList.get(position).date == 1 || itemlList.get(position).date == 2 || itemlList.get(position).date == 3 || itemlList.get(position).date == 4
					|| itemlList.get(position).date == 5 || itemlList.get(position).date == 6 || itemlList.get(position).date == 7 || itemlList.get(position).date == 8
					|| itemlList.get(position).date == 9) {
				holder.date.setText("0" + itemlList.get(position).date);
			} else {
				holder.date.setText(itemlList.get(position).date + "");
			}
			holder.text1.setVisibility(View.GONE);
			holder.remind.setVisibility(View.VISIBLE);
			// Both branches make the content view visible; an empty string clears its text.
			if (itemlList.get(position).conString.equals("")) {
				holder.evcon.setVisibility(View.VISIBLE);
				holder.evcon.setText("");
			} else {
				holder.evcon.setVisibility(View.VISIBLE);
				holder.evcon.setText(itemlList.get(position).conString);
			}
			holder.imdate.setVisibility(View.VISIBLE);
			holder.time.setVisibility(View.VISIBLE);
			holder.text.setVisibility(View.GONE);
			holder.remind.setText(itemlList.get(position).txtString);
			// Takes characters 11 to 15 of retime, which for a string in the yyyy-MM-dd HH:mm:ss
			// layout is HH:mm, then appends the repeat label; retime must be at least 16
			// characters long.
			holder.time.setText(itemlList.get(position).retime.substring(11, 16) + " " + repeat[itemlList.get(position).repeat]);
			holder.nav.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
