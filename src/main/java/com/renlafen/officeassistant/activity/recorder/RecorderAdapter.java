/*
 * Backs the list of recordings: each row shows a MusicBean's name, date and duration from a list
 * supplied by the caller, and addItem and removeItem change that list and ask the list view to
 * redraw.
 */
package com.renlafen.officeassistant.activity.recorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlafen.officeassistant.R;

import java.util.ArrayList;
import java.util.List;

public class RecorderAdapter extends BaseAdapter {
	Context ctx;
	List<MusicBean> list = new ArrayList<MusicBean>();

	public RecorderAdapter(Context ctx, List<MusicBean> list) {
		this.ctx = ctx;
		// The list passed in is kept by reference, so changes made to it elsewhere show on the
		// next redraw.
		this.list = list;
	}

	public void addItem(MusicBean musicBean) {
		list.add(musicBean);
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
		// The position doubles as the id, so ids shift when an earlier item is removed.
		return arg0;
	}

	public View getView(int arg0, View arg1, ViewGroup arg2) {
		RecorderAdapterViewHolder holder = new RecorderAdapterViewHolder(this);
		// A recycled row already carries its holder in its tag, so the layout is inflated and its
		// views looked up only for a new row.
		if (arg1 == null) {
			LayoutInflater inflater = LayoutInflater.from(ctx);
			arg1 = inflater.inflate(R.layout.record1_adapter, null);
			holder.name = (TextView) arg1.findViewById(R.id.record_name);
			holder.date = (TextView) arg1.findViewById(R.id.record_date);
			holder.time = (TextView) arg1.findViewById(R.id.record_time);
			arg1.setTag(holder);
		} else {
			holder = (RecorderAdapterViewHolder) arg1.getTag();
		}

		MusicBean msBean = list.get(arg0);

		// Entries with a null duration show an empty row.
		if (msBean != null && msBean.getDuration() != null) {

			holder.name.setText(msBean.getName().toString());
			holder.date.setText(msBean.getDate().toString());
			holder.time.setText(msBean.getDuration().toString());

			this.notifyDataSetChanged();
		} else {
			holder.name.setText("");
			holder.date.setText("");
			holder.time.setText("");
		}
		return arg1;
	}

}
