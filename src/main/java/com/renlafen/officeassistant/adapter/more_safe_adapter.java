/*
 * Two-row list adapter on simple_list_item_7: row 0 is an on/off switch drawn from the open flag,
 * and row 1 shows the navigation arrow. Taps on the switch do not change the flag. They broadcast
 * action "SAFETAG" with type 0 from the on frame and type 1 from the off frame. The shown state
 * changes only when updateOpen or updatesate sets open and refreshes the list.
 */
package com.renlafen.officeassistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlafen.officeassistant.R;

public class more_safe_adapter extends BaseAdapter {

	String[] safeStrings;
	Context context;
	/**
	 * Switch state for row 0: true shows the on frame, false the off frame.
	 */
	boolean open;
	int optype = 0;
	String passwordString;

	public more_safe_adapter(Context context, String[] safeStrings,
			boolean open,String passwordString,int checkType) {
		this.context = context;
		this.safeStrings = safeStrings;
		this.open = open;
		this.optype = checkType;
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

	View.OnClickListener onclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Sent as an implicit broadcast through the adapter's context, so any receiver
			// registered for "SAFETAG" gets it. The frames stay as drawn until open is updated.
			Intent saveintent = new Intent();
			saveintent.setAction("SAFETAG");// 动作，动作标签可以自定义
			saveintent.putExtra("type", 0);
			context.sendBroadcast(saveintent);
		}
	};

	View.OnClickListener offClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent saveintent = new Intent();
			saveintent.setAction("SAFETAG");// 动作，动作标签可以自定义
			saveintent.putExtra("type", 1);
			context.sendBroadcast(saveintent);
		}
	};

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
			// Listeners and tags are set only when a row is inflated. Neither listener reads the
			// view it receives, so the ids set here do not affect them.
			holder.floff.setOnClickListener(offClickListener);
			holder.floff.setId(position);
			holder.floff.setTag(holder);
			holder.flon = (FrameLayout) convertView.findViewById(R.id.on);
			holder.flon.setOnClickListener(onclickListener);
			holder.flon.setId(position);
			holder.flon.setTag(holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only the first two positions set frame and arrow visibility; the title and the hidden
		// secondary texts are set on every row.
		if (position == 0) {
			if (open) {
				holder.floff.setVisibility(View.GONE);
				holder.flon.setVisibility(View.VISIBLE);
			} else {
				holder.floff.setVisibility(View.VISIBLE);
				holder.flon.setVisibility(View.GONE);
			}
			holder.nav.setVisibility(View.GONE);
		} else if (position == 1) {
			holder.floff.setVisibility(View.GONE);
			holder.flon.setVisibility(View.GONE);
			holder.nav.setVisibility(View.VISIBLE);
		}
		holder.text.setText(safeStrings[position]);
		holder.that.setVisibility(View.GONE);
		holder.text1.setVisibility(View.GONE);

		return convertView;

	}

	/**
	 * Both update methods end with notifyDataSetChanged, so the list redraws row 0 from the new
	 * open value.
	 */
	public void updateOpen(boolean open) {
		this.open = open;
		this.notifyDataSetChanged();
	}
	public void updatesate(boolean open,String passwordString,int optype) {
		this.open = open;
		this.passwordString = passwordString;
		this.optype = optype;
		this.notifyDataSetChanged();
	}

	class ViewHolder {
		TextView text, text1, that;
		ImageView nav;
		FrameLayout floff, flon;
	}

}
