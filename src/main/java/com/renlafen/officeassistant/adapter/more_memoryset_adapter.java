/*
 * List adapter that turns each title into a remind_list row. Rows 0 and 1 also get a label from
 * the shared AppState.memoryTip bean: its trigger time as HH:mm, then its repeat days. Other rows
 * show only their title. AppState.memoryTip must be set before rows 0 or 1 are drawn, since both
 * dereference it without a check.
 */
package com.renlafen.officeassistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;

import java.text.SimpleDateFormat;

public class more_memoryset_adapter extends BaseAdapter {

	String[] titles;
	Context ctx;
	private final SimpleDateFormat TIMES24_Format = new SimpleDateFormat(
	"HH:mm");
	public more_memoryset_adapter(Context ctx, String[] titles) {
		super();
		this.ctx = ctx;
		this.titles = titles;
		// Day names 0 to 6 from Monday to Sunday, looked up by the isReClock values when more than
		// one but fewer than seven days are chosen.
		repat = new String[]{ctx.getString(R.string.Mon),ctx.getString(R.string.Tue),ctx.getString(R.string.Wed),
				ctx.getString(R.string.Thu),ctx.getString(R.string.Fri),ctx.getString(R.string.Sat),ctx.getString(R.string.Sun)};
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
		return 0;
	}
	String[] repat = new String[0];
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A holder is built on every call, but on reuse it is replaced by the one in the tag; only
		// the inflate path fills its views.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.remind_list, null);
			holder.remindTitle = (TextView) convertView.findViewById(R.id.remind_title);
			holder.remindLable = (TextView) convertView.findViewById(R.id.remind_lable);
			holder.remindImage = (ImageView) convertView.findViewById(R.id.remind_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (position == 0) {	
			holder.remindLable.setText(TIMES24_Format.format(AppState.memoryTip.tiptime)+ "");
		} else if (position == 1) {
			String title = "";
			int[] isReClock = null;
			isReClock = AppState.memoryTip.isReClock;
			// Null and empty both show no_repeat. One day uses its own label, seven show everyday,
			// and other counts join repat names with commas: {5, 6} gives repat[5] + "," +
			// repat[6].
			if (isReClock == null || isReClock.length == 0) {
				title = ctx.getString(R.string.no_repeat);
			} else {
				if (isReClock.length == 1) {
					switch (isReClock[0]) {
					case 0:
						title = ctx.getString(R.string.reMon);
						break;
					case 1:
						title = ctx.getString(R.string.reTue);
						break;
					case 2:
						title = ctx.getString(R.string.reWed);
						break;
					case 3:
						title = ctx.getString(R.string.reThu);
						break;
					case 4:
						title = ctx.getString(R.string.reFri);
						break;
					case 5:
						title = ctx.getString(R.string.reSat);
						break;
					case 6:
						title = ctx.getString(R.string.reSun);
						break;
					}
				} else if (isReClock.length == 7) {
					title = ctx.getString(R.string.everyday);
				} else {
					String day = "";
					for (int i = 0; i < isReClock.length; i++) {
						day = day + repat[isReClock[i]] + "," ;
					}
					title = day.substring(0, day.length() - 1);
				}
			}
			holder.remindLable.setText(title + "");
		} 
		holder.remindTitle.setText(titles[position]);
		return convertView;
	}
	class ViewHolder {
		ImageView remindImage;
		TextView remindTitle;
		TextView remindLable;
	}


}
