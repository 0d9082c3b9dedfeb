/*
 * List adapter that shows each string of an array as one simple_list_item_7 row with just the
 * title and the navigation arrow. getView inflates a row once and keeps its child views in a
 * ViewHolder set as the row's tag. Reused rows read that holder back. updateTitle swaps the array
 * and notifies the list, so the row count and texts follow the new array.
 */
package com.renlafen.officeassistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlafen.officeassistant.R;

public class more_discovery_apapter extends BaseAdapter {

	/**
	 * Row titles; getCount and getView read this array directly, so it must be non-null and
	 * positions must stay below its length.
	 */
	String[] safeStrings;
	Context context;
	public more_discovery_apapter(Context context, String[] safeStrings) {
		this.context = context;
		this.safeStrings = safeStrings;
	}
	@Override
	public int getCount() {
		return safeStrings.length;
	}

	@Override
	public Object getItem(int position) {
		return safeStrings[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.simple_list_item_7, null);
			holder.text = (TextView) convertView.findViewById(R.id.title_text);
			holder.text1 = (TextView) convertView.findViewById(R.id.onoff);
			holder.that = (TextView) convertView.findViewById(R.id.that);
			holder.nav = (ImageView) convertView.findViewById(R.id.nav);
			holder.floff = (FrameLayout) convertView.findViewById(R.id.off);
			holder.flon = (FrameLayout) convertView.findViewById(R.id.on);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every row gets the same visibility: both switch frames and both secondary texts hidden,
		// the arrow shown. So a recycled row never keeps another row's state.
		holder.floff.setVisibility(View.GONE);
		holder.flon.setVisibility(View.GONE);
		holder.nav.setVisibility(View.VISIBLE);
		
		holder.text.setText(safeStrings[position]);
		holder.that.setVisibility(View.GONE);
		holder.text1.setVisibility(View.GONE);
		return convertView;
	
	}
	/** Shows other titles, e.g. "change" and "delete" once a password is set. */
	public void updateTitle(String[] titles) {
		safeStrings = titles;
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView text, text1, that;
		ImageView nav;
		FrameLayout floff, flon;
	}

}
