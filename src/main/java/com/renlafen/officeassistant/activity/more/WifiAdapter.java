/*
 * Supplies one row per string in wifi, inflating wifi_list and recycling views through a tagged
 * ViewHolder. Only the label text is set for each row; the on and off views are looked up and
 * stored but never changed here.
 */
package com.renlafen.officeassistant.activity.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlafen.officeassistant.R;

public class WifiAdapter extends BaseAdapter {
	Context ctx;
	String[] wifi;

	public WifiAdapter(Context ctx, String[] wifi) {
		this.ctx = ctx;
		this.wifi = wifi;
	}

	@Override
	public int getCount() {
		return wifi.length;
	}

	@Override
	public Object getItem(int position) {
		return wifi[position];
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on each call, but for a recycled view it is replaced by the one
		// stored in the tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.wifi_list, null);
			holder.wifi = (TextView) convertView.findViewById(R.id.wifi);
			holder.on = convertView.findViewById(R.id.wifi_on);
			holder.off = convertView.findViewById(R.id.wifi_off);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.wifi.setText(wifi[position]);
		return convertView;
	}

	class ViewHolder {
		TextView wifi;
		View on, off;

	}

}
