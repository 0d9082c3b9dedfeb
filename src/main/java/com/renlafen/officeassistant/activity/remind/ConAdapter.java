/*
 * Adapts a list of Content schedule entries into rows of the conadapter layout, grouped under
 * letter headers. getView inflates a row once, sizes the date view from the screen, and stores a
 * ConAdapterViewHolder as its tag; each bind then fills in day, weekday, content, time and title.
 * A row shows its header only when its letter differs from the previous row's, so the list must be
 * ordered, for example through sort, so that equal letters sit next to each other.
 * getPositionForSection searches the same letters. When the first entry is null, rows show a
 * no-reminder placeholder instead.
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

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 日程适配器
 */
public class ConAdapter extends BaseAdapter {
	/**
	 * The caller's list object; sort reorders it in place.
	 */
	private List<Content> list = null;
	private Context mContext;
	/**
	 * Indexed by an entry's wen minus one, Sunday first, so wen must run from 1 to 7.
	 */
	String titles[];
	/**
	 * Indexed by an entry's repeat code: 0 adds nothing and 1 to 4 add the every day, week, month
	 * and year labels.
	 */
	String[]repeat;
	/**
	 * Written again on each fresh inflation; topd is used only when Remind.screenSize exceeds 6
	 * and denti is at most 240.
	 */
	float tipd;
	int topd;
	boolean por;
	int denti;

	public ConAdapter(Context mContext, List<Content> list, boolean portrait, int denti) {
		this.mContext = mContext;
		this.list = list;
		this.por = portrait;
		this.denti = denti;
		titles = new String[] { mContext.getString(R.string.reSun), mContext.getString(R.string.reMon), mContext.getString(R.string.reTue), mContext.getString(R.string.reWed), mContext.getString(R.string.reThu),
				mContext.getString(R.string.reFri), mContext.getString(R.string.reSat) };
		repeat = new String[] { "", mContext.getString(R.string.every_day), mContext.getString(R.string.every_week), mContext.getString(R.string.every_month), mContext.getString(R.string.every_year) };
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		final ConAdapterViewHolder viewHolder;
		// Sizing runs only for a fresh view; a recycled view keeps the layout computed when it was
		// inflated.
		if (view == null) {

			viewHolder = new ConAdapterViewHolder();
			DisplayMetrics metric = mContext.getResources().getDisplayMetrics();
			// Example with a 1330-pixel-high screen: mh is 1280, portrait topd and biggertop are
			// (int)(1280 / 82) = 15, landscape topd is 22 and normaltop is (int)(1280 * 0.5 / 123)
			// = 5.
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
			view = LayoutInflater.from(mContext).inflate(R.layout.conadapter, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.imdate = (ImageView) view.findViewById(R.id.imdate);
			viewHolder.wen = (TextView) view.findViewById(R.id.conwen);
			viewHolder.date = (TextView) view.findViewById(R.id.date);
			viewHolder.evcon = (TextView) view.findViewById(R.id.evcon);
			viewHolder.time = (TextView) view.findViewById(R.id.time);
			viewHolder.nav = (ImageView) view.findViewById(R.id.connav);
			LayoutParams ndate = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ndate.addRule(RelativeLayout.ALIGN_TOP, R.id.imdate);
			ndate.addRule(RelativeLayout.CENTER_HORIZONTAL);
			LayoutParams nwen = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			nwen.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.imdate);
			nwen.addRule(RelativeLayout.CENTER_HORIZONTAL);
			LayoutParams evcon = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			evcon.addRule(RelativeLayout.BELOW, R.id.title);
			evcon.addRule(RelativeLayout.ALIGN_LEFT, R.id.title);
			evcon.topMargin = 15;
			LayoutParams time = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			time.addRule(RelativeLayout.BELOW, R.id.evcon);
			time.addRule(RelativeLayout.ALIGN_LEFT, R.id.title);
			time.topMargin = 12;
			LayoutParams one = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			one.topMargin = 15;
			one.leftMargin = 14;
			one.rightMargin = 20;
			// Only this branch gives the title, content, time and weekday views new layout params;
			// the others change only the date's margin and sometimes its text size.
			if (Remind.screenSize > 6) {
				if (denti <= 240) {
					ndate.topMargin = topd;
					nwen.bottomMargin = 10;
					viewHolder.wen.setLayoutParams(nwen);
					viewHolder.time.setLayoutParams(time);
					viewHolder.evcon.setLayoutParams(evcon);
					viewHolder.tvTitle.setLayoutParams(one);
					viewHolder.date.setTextSize(40);

				} else {
					// This adapter has two width bands: any width up to 480 pixels uses biggertop
					// with size-40 text, and wider screens use normaltop.
					if (mw <= 480) {
						ndate.topMargin = biggertop;
						viewHolder.date.setTextSize(40);

					} else {
						ndate.topMargin = normaltop;
					}
				}
			}else{
				if (mw <= 480) {
					ndate.topMargin = biggertop;
					viewHolder.date.setTextSize(40);

				} else {
					ndate.topMargin = normaltop;
				}
			}
			viewHolder.date.setLayoutParams(ndate);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ConAdapterViewHolder) view.getTag();
		}
		// Fetched before the placeholder check, so position must be a valid index into the list.
		final Content mContent = list.get(position);
		// Placeholder case, decided by the first entry alone: the date view shows the no_remind
		// string and the weekday shows reWed, while content, time and title keep whatever text
		// they already had.
		if (list.get(0)==null||list.size()==0) {
			viewHolder.tvLetter.setVisibility(View.GONE);
			viewHolder.nav.setVisibility(View.VISIBLE);
			viewHolder.date.setVisibility(View.VISIBLE);
			viewHolder.date.setText(R.string.no_remind);
			viewHolder.wen.setVisibility(View.VISIBLE);
			viewHolder.wen.setText(R.string.reWed);
			viewHolder.imdate.setVisibility(View.VISIBLE);
		} else {
			// The first row always shows a header, since no earlier row can share its letter.
			if (position == 0) {
				viewHolder.nav.setVisibility(View.VISIBLE);
				viewHolder.tvLetter.setVisibility(View.VISIBLE);
				viewHolder.tvLetter.setText(mContent.getLetter());
				viewHolder.date.setVisibility(View.VISIBLE);
				if (list.get(position).date == 1 || list.get(position).date == 2 || list.get(position).date == 3 || list.get(position).date == 4 || list.get(position).date == 5
						|| list.get(position).date == 6 || list.get(position).date == 7 || list.get(position).date == 8 || list.get(position).date == 9) {
					viewHolder.date.setText("0" + list.get(position).date);
				} else {
					viewHolder.date.setText(list.get(position).date + "");
				}
				viewHolder.wen.setVisibility(View.VISIBLE);
				viewHolder.wen.setText(titles[list.get(position).wen - 1] + "");
				viewHolder.imdate.setVisibility(View.VISIBLE);
			} else {
				// Example: with letters "A", "A", "B", headers appear on rows 0 and 2 only.
				String lastCatalog = list.get(position - 1).getLetter();
				String curentCatalog = mContent.getLetter();
				if (curentCatalog.equals(lastCatalog)) {
					viewHolder.tvLetter.setVisibility(View.GONE);
					viewHolder.date.setVisibility(View.VISIBLE);
					if (list.get(position).date == 1 || list.get(position).date == 2 || list.get(position).date == 3 || list.get(position).date == 4 || list.get(position).date == 5
							|| list.get(position).date == 6 || list.get(position).date == 7 || list.get(position).date == 8 || list.get(position).date == 9) {
						viewHolder.date.setText("0" + list.get(position).date);
					} else {
						viewHolder.date.setText(list.get(position).date + "");
					}
					viewHolder.wen.setVisibility(View.VISIBLE);
					viewHolder.wen.setText(titles[list.get(position).wen - 1] + "");
					viewHolder.imdate.setVisibility(View.VISIBLE);
					viewHolder.nav.setVisibility(View.VISIBLE);
				} else {
					viewHolder.tvLetter.setVisibility(View.VISIBLE);
					viewHolder.tvLetter.setText(mContent.getLetter());
					viewHolder.date.setVisibility(View.VISIBLE);
					if (list.get(position).date == 1 || list.get(position).date == 2 || list.get(position).date == 3 || list.get(position).date == 4 || list.get(position).date == 5
							|| list.get(position).date == 6 || list.get(position).date == 7 || list.get(position).date == 8 || list.get(position).date == 9) {
						viewHolder.date.setText("0" + list.get(position).date);
					} else {
						viewHolder.date.setText(list.get(position).date + "");
					}
					viewHolder.wen.setVisibility(View.VISIBLE);
					viewHolder.wen.setText(titles[list.get(position).wen - 1] + "");
					viewHolder.imdate.setVisibility(View.VISIBLE);
					viewHolder.nav.setVisibility(View.VISIBLE);
				}
			}
			viewHolder.evcon.setVisibility(View.VISIBLE);
			viewHolder.evcon.setText(this.list.get(position).getCon());
			viewHolder.time.setVisibility(View.VISIBLE);
			// Drops the last three characters of the time string, so a value ending "09:30:00"
			// shows as "09:30", then adds the repeat label; the string must be at least three
			// characters long.
			viewHolder.time.setText(this.list.get(position).getTime().substring(0, this.list.get(position).getTime().length() - 3) + " " + repeat[this.list.get(position).repeat]);
			viewHolder.tvTitle.setText(this.list.get(position).getRemind());
		}
		return view;

	}

	/**
	 * Returns no section array; lookup by section goes only through getPositionForSection.
	 */
	public Object[] getSections() {
		return null;
	}

	public int getSectionForPosition(int position) {
		return 0;
	}

	/**
	 * '!' maps to position 0. Any other section scans for the first entry whose uppercased letter
	 * starts with that character and returns its index plus one, so letters "a", "b" with section
	 * 'B' give 2; -1 means no match. Each letter scanned must be non-empty.
	 */
	public int getPositionForSection(int section) {
		if (section == '!') {
			return 0;
		} else {
			for (int i = 0; i < getCount(); i++) {
				String sortStr = list.get(i).getLetter();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i + 1;
				}
			}

			return -1;
		}

	}

	/**
	 * Sorts the shared list in place and redraws; header grouping in getView depends on the
	 * resulting order.
	 */
	public void sort(Comparator<? super Content> comparator) {
		Collections.sort(this.list, comparator);
		notifyDataSetChanged();
	}

}
