/*
 * Backs the label list: each row shows a LableBean's name and add time, and the row at lastItem
 * gets a highlighted background while the others are white. The item that is last in the list at
 * construction is pinned: addItem inserts new labels before it, so it stays at the end.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlafen.officeassistant.R;

import java.util.ArrayList;
import java.util.List;

public class RecorderLableAdapter extends BaseAdapter {
	Context ctx;
	public List<LableBean> list = new ArrayList<LableBean>();
	/**
	 * -1 means no row is highlighted, since no position matches it; updateLastItem changes it.
	 */
	int lastItem = -1;

	public RecorderLableAdapter(Context ctx, List<LableBean> list) {
		this.ctx = ctx;
		this.list = list;
		// The constructor needs a non-empty list; the last item is remembered so addItem can keep
		// it at the end.
		lbLast = this.list.get(this.list.size() - 1);
	}

	LableBean lbLast;

	public void addItem(LableBean lableBean) {
		// Removing and re-adding lbLast places the new label second to last; for [A, B, last],
		// adding C gives [A, B, C, last].
		list.remove(list.size() - 1);
		list.add(lableBean);
		list.add(lbLast);
		this.notifyDataSetChanged();
	}

	public void removeItem(int list_item) {
		list.remove(list_item);
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(int arg0, View arg1, ViewGroup arg2) {
		RecorderLableAdapterViewHolder holder = new RecorderLableAdapterViewHolder(this);
		if (arg1 == null) {
			LayoutInflater inflater = LayoutInflater
					.from(ctx);
			arg1 = inflater.inflate(R.layout.labal_adapter, null);
			holder.lableTitle = (TextView) arg1.findViewById(R.id.label_title);
			holder.lableTime = (TextView) arg1.findViewById(R.id.label_time);
			arg1.setTag(holder);
		} else {
			holder = (RecorderLableAdapterViewHolder) arg1.getTag();
		}

		if (lastItem == arg0) {
			arg1.setBackgroundResource(R.drawable.listshap);
		} else {
			arg1.setBackgroundColor(Color.WHITE);
		}

		LableBean lb = list.get(arg0);
		holder.lableTitle.setText(lb.getAddLableName());
		holder.lableTime.setText(lb.getAddTime());
		return arg1;
	}

	public void updateItem(List<LableBean> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	public void updateList(int position, String name) {
		list.get(position).setAddLableName(name);
		this.notifyDataSetChanged();
	}

	public void updateLastItem(int i) {
		this.lastItem = i;
		this.notifyDataSetChanged();
	}
}
