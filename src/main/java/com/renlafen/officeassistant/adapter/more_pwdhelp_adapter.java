/*
 * Adapter over a fixed array of title strings: getCount and getItem read the array, and every item
 * id is 0.
 */
package com.renlafen.officeassistant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class more_pwdhelp_adapter extends BaseAdapter {
	String[] titleStrings;
	Context ctx;
	
	/**
	 * Takes the array first and the context second, the reverse order of the other adapters here.
	 */
	public more_pwdhelp_adapter(String[] titleStrings, Context ctx) {
		
		this.titleStrings = titleStrings;
		this.ctx = ctx;
	}
	@Override
	public int getCount() {
		return titleStrings.length;
	}

	@Override
	public Object getItem(int position) {

		return titleStrings[position];
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

}
