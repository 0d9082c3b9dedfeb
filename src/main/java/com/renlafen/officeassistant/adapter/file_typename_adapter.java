/*
 * Shows a single-choice list of type names with a check mark on the row whose index equals
 * selected. changeSelected moves the mark and redraws the list. Rows are recycled through a
 * ViewHolder stored as the view's tag.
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

public class file_typename_adapter extends BaseAdapter {
	String[] typeStrings;
	
	Context contentContext;
	public file_typename_adapter(String[] s,int selected,Context context) {
		typeStrings=s;
		this.selected=selected;
		contentContext=context;
	}
	/**
	 * Index of the marked row; a value outside 0 to count - 1 marks no row.
	 */
	int selected=0;
	
	public void changeSelected(int selected){
		this.selected=selected;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return typeStrings.length;
	}

	@Override
	public Object getItem(int position) {
		return typeStrings;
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
			convertView = LayoutInflater.from(contentContext).inflate(
					R.layout.file_list_typeadapter, null);
			holder.typename = (TextView) convertView
					.findViewById(R.id.file_typename);
			holder.selected = (ImageView) convertView
					.findViewById(R.id.file_typeselect);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// With a null or empty array, nothing is bound to the row.
		if (typeStrings != null && typeStrings.length != 0) {
			holder.typename.setText(typeStrings[position]);
			// Both branches set visibility because a recycled row may still show the mark from an
			// earlier position.
			if (position!=selected) {
				holder.selected.setVisibility(View.GONE);
			}else {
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
