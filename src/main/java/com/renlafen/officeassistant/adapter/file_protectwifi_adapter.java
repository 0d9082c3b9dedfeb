/*
 * Renders a list of titled rows, each with an on/off switch made of two frames, only one of which
 * is visible at a time. getView picks the visible frame from AppState.wifiProtectionOn. A click on
 * either frame swaps the two frames in that row, sets the flag, and commits the new value to
 * preferences right away. Both listeners get the row's ViewHolder from the clicked frame's tag.
 */
package com.renlafen.officeassistant.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;

/**
 * Single on/off switch list; every row reflects and toggles the same AppState.wifiProtectionOn flag,
 * stored as "wifi" in the "fileprotected" preferences.
 */
public class file_protectwifi_adapter extends BaseAdapter {

	Context ctx;
	String[] titles;
	/**
	 * Opened once in the constructor; both listeners write the new switch state through it.
	 */
	SharedPreferences preferences;

	public file_protectwifi_adapter(Context context, String[] s) {
		this.ctx = context;
		this.titles = s;
		preferences = ctx.getSharedPreferences("fileprotected",
				Context.MODE_PRIVATE);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = null;
		TextView text1 = null;
		TextView that = null;
		ImageView nav = null;
		FrameLayout floff = null;
		FrameLayout flon = null;
		// Only kept when a row is inflated; for a recycled row it is replaced by the holder stored
		// on that row.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.simple_list_item_7, null);
			text = (TextView) convertView.findViewById(R.id.title_text);
			text1 = (TextView) convertView.findViewById(R.id.onoff);
			that = (TextView) convertView.findViewById(R.id.that);
			nav = (ImageView) convertView.findViewById(R.id.nav);
			floff = (FrameLayout) convertView.findViewById(R.id.off);
			// Each frame's tag holds the row's holder, which gives a listener access to both
			// frames of the row it was clicked in.
			floff.setOnClickListener(offClickListener);
			// The id takes the position the row was inflated for and is not updated when the row
			// is reused.
			floff.setId(position);
			floff.setTag(holder);
			flon = (FrameLayout) convertView.findViewById(R.id.on);
			flon.setOnClickListener(onclickListener);
			flon.setId(position);
			flon.setTag(holder);

			holder.text = text;
			holder.text1 = text1;
			holder.that = that;
			holder.nav = nav;
			holder.floff = floff;
			holder.flon = flon;

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The state comes from the shared flag, not from the position, so every row shows the same
		// switch state.
		boolean b = AppState.wifiProtectionOn;
		if (b) {
			holder.floff.setVisibility(View.GONE);
			holder.flon.setVisibility(View.VISIBLE);
		} else {
			holder.floff.setVisibility(View.VISIBLE);
			holder.flon.setVisibility(View.GONE);
		}
		// The arrow, description and status views of the shared row layout are hidden for this
		// list.
		holder.nav.setVisibility(View.GONE);
		holder.text.setText(titles[position]);
		holder.that.setVisibility(View.GONE);
		holder.text1.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * Runs on a click of the visible "on" frame and turns protection off. Only the clicked row's
	 * frames change until the list is redrawn.
	 */
	View.OnClickListener onclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ViewHolder holder = (ViewHolder) v.getTag();
			holder.floff.setVisibility(View.VISIBLE);
			holder.flon.setVisibility(View.GONE);
			AppState.wifiProtectionOn = false;
			// commit() writes the preference to storage before returning, on the calling thread.
			preferences.edit().putBoolean("wifi", false).commit();
		}
	};
	/**
	 * Runs on a click of the visible "off" frame and is the reverse of onclickListener: it turns
	 * protection on.
	 */
	View.OnClickListener offClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ViewHolder holder = (ViewHolder) v.getTag();
			holder.floff.setVisibility(View.GONE);
			holder.flon.setVisibility(View.VISIBLE);
			AppState.wifiProtectionOn = true;
			preferences.edit().putBoolean("wifi", true).commit();
		}
	};

	class ViewHolder {

		TextView text;
		TextView that;
		TextView text1;
		ImageView nav;
		FrameLayout floff;
		FrameLayout flon;

	}
}
