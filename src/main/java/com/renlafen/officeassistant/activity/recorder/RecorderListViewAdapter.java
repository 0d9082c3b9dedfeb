/*
 * Shows an array of strings as a simple list, one row per entry, with the entry text in the row's
 * name view. updateItem swaps in a new array and redraws.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlafen.officeassistant.R;

import java.util.Locale;

public class RecorderListViewAdapter extends BaseAdapter {

	Locale myLocale = Locale.getDefault();
	private Context context;
	private String[] item;
	boolean flag = false;
	int count = 0;

	public RecorderListViewAdapter(Context context, String[] item, int count) {
		this.context = context;
		this.item = item;
		this.count = count;

	}

	public int getCount() {
		return item.length;
	}

	public Object getItem(int arg0) {
		return item[arg0];
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	ImageView slip1;
	ImageView slip2;

	public View getView(int position, View convertView, ViewGroup parent) {
		RecorderListViewClockViewHolder holder = new RecorderListViewClockViewHolder(this);

		// convertView is not reused; every call inflates a new row and attaches a new holder as
		// its tag.
		LayoutInflater inflater = LayoutInflater.from(context);

		View view = inflater.inflate(R.layout.recorder_list1, null);
		holder.text = (TextView) view.findViewById(R.id.name);
		holder.texttv = (TextView) view.findViewById(R.id.date);

		view.setTag(holder);
		holder.text.setText(item[position]);

		return view;
	}

	/**
	 * The new array is kept by reference and getCount reads its length, so the row count follows
	 * it.
	 */
	public void updateItem(String[] item) {
		this.item = item;
		this.notifyDataSetChanged();
	}
}
