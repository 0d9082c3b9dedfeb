/*
 * Adapts a list of LableBean rows to a ListView, each row showing a label name and its time. The
 * constructor keeps the caller's list and remembers its last element. addItem keeps that element
 * at the end, and updateItem swaps in a new list. getView inflates start_recorder_adapter and
 * caches its two TextViews in a ViewHolder stored as the view's tag.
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

/**
 * 开始录音文件编辑---标签适配器
 *
 */
public class StartRecorderAdapter extends BaseAdapter {
	
	Context ctx;
	
	List<LableBean> list = new ArrayList<LableBean>();
	
	LableBean lbLast;
	
	public StartRecorderAdapter(Context ctx,ArrayList<LableBean> list){
		this.ctx=ctx;
		this.list=list;
		// The list must not be empty; get(size-1) throws on an empty one.
		lbLast = this.list.get(this.list.size()-1);
	}

	/**
	 * Removes the last row, appends the new one, then re-appends lbLast, so [start] becomes [new,
	 * start].
	 */
	public void addItem(LableBean lbu) {
       int size=list.size();
	   list.remove(size-1);
       list.add(lbu);
       list.add(lbLast);
       notifyDataSetChanged();  
    }
    public void removeItem(int position){
       list.remove(position);
       notifyDataSetChanged(); 
     }
    public void updateItem(List<LableBean> list){
    	 this.list=list;
         notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if(convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.start_recorder_adapter,  null);
			holder.title = (TextView) convertView.findViewById(R.id.start_record_title);	
			holder.time  =  (TextView) convertView.findViewById(R.id.start_record_time);
			convertView.setTag(holder);
		}
		else {
			// Recycled rows reuse the cached holder, so findViewById runs only on inflation.
			holder = (ViewHolder) convertView.getTag();
		}
		LableBean lb = list.get(position);	
		holder.title.setText(lb.getAddLableName());
		holder.time.setText(lb.getAddTime());
		return convertView;
	}
	
	static class ViewHolder {
		TextView title;
		TextView time;
	}
}
