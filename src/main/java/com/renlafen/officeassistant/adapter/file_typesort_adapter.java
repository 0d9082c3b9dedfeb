/*
 * Shows a list of sort-option strings in the same row layout as the type list and marks the row at
 * index selected. changeSelected moves the mark and triggers a redraw. getItem returns the option
 * string at a position, and getItemId returns the position itself.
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

public class file_typesort_adapter extends BaseAdapter {
	String[] sortStrings;

	Context content;

	public file_typesort_adapter(Context context, String[] s, int selected) {
		content = context;
		sortStrings = s;
		this.selected = selected;
	}

	/**
	 * Index of the marked row; a value outside 0 to count - 1 marks no row.
	 */
	int selected = 0;

	/**
	 * For example, changeSelected(2) hides the mark on the old row and shows it on row 2 once the
	 * list redraws.
	 */
	public void changeSelected(int position) {
		selected = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return sortStrings.length;
	}

	@Override
	public Object getItem(int position) {
		return sortStrings[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(content).inflate(
					R.layout.file_list_typeadapter, null);
			holder.typename = (TextView) convertView
					.findViewById(R.id.file_typename);
			holder.selected = (ImageView) convertView
					.findViewById(R.id.file_typeselect);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (sortStrings != null && sortStrings.length != 0) {
			holder.typename.setText(sortStrings[position]);
			// Visibility is set in both branches because a recycled row may still carry the mark
			// from another position.
			if (position != selected) {
				holder.selected.setVisibility(View.GONE);
			} else {
				holder.selected.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView typename;
		ImageView selected;
	}

}
