/*
 * Backs a six-row settings list: each row's title comes from tixing, and rows 2 to 5 also show the
 * current value of a setting in their second label. The first-day label is read from
 * FirstDayBean.ischeck. The recorder format uses AppState.recordState as an index into the
 * extension array. Display mode and screen orientation use enum ordinals as indexes into localized
 * string arrays built in the constructor. updateFirstDay changes the shared bean and redraws the
 * list.
 */
package com.renlafen.officeassistant.activity.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.bean.FirstDayBean;
import com.renlafen.officeassistant.config.AppState;

public class TiXingAdapter extends BaseAdapter {

	Context ctx;
	String[] tixing;
	/**
	 * Indexed directly by AppState.recordState, so that value must be 0, 1 or 2.
	 */
	String[] recorderStyle = { ".amr", ".wav", ".m4a" };
	String[] screenStrings ; 
	String[] styleStrings;
	String[] first;
	FirstDayBean firstBeans;

	public TiXingAdapter(Context ctx, String[] tixing, FirstDayBean firstBeans) {
		this.ctx = ctx;
		this.tixing = tixing;
		this.firstBeans=firstBeans;
		first=new String[]{ctx.getResources().getString(R.string.reSun),ctx.getResources().getString(R.string.reMon)};
		// Order must match the declaration order of AppState.displayMode's enum, because getView
		// indexes it by ordinal(); the same holds for screenStrings and screenOrientation.
		styleStrings=new String[]{ctx.getResources().getString(R.string.standard),ctx.getResources().getString(R.string.system),ctx.getResources().getString(R.string.simple)};
		screenStrings= new String[] { ctx.getResources().getString(R.string.screenauto),ctx.getResources().getString(R.string.screenportrait),ctx.getResources().getString(R.string.screenlandspace)};
	}

	@Override
	public int getCount() {
		return tixing.length;
	}

	@Override
	public Object getItem(int position) {
		return tixing[position];
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.tixing_list,
					null);
			holder.tixing = (TextView) convertView.findViewById(R.id.tixing);
			holder.onedayLable = (TextView) convertView
					.findViewById(R.id.time);
			holder.iamge = (ImageView)convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tixing.setText(tixing[position]);
		// Rows 0 and 1 have no value label, so it is set empty.
		if (position == 0) {
			holder.onedayLable.setText("");
		} else if(position==1){
			holder.onedayLable.setText("");
		} else if(position==2){	
			// ischeck of 1 shows the reMon string; any other value shows reSun.
			if(firstBeans.ischeck==1)
				holder.onedayLable.setText(first[1]);
			else
				holder.onedayLable.setText(first[0]);
		}else if (position == 3) {
			holder.onedayLable.setText(recorderStyle[AppState.recordState]);
		}else if(position==4){		
			holder.onedayLable.setText(styleStrings[AppState.displayMode.ordinal()]);
		}else if(position==5){
			holder.onedayLable.setText(screenStrings[AppState.screenOrientation.ordinal()]);
		}
		return convertView;
	}

	class ViewHolder {
		TextView tixing;
		TextView onedayLable;
		ImageView iamge;
	}
	/**
	 * A negative argument leaves the bean unchanged but still triggers a redraw.
	 */
	public void updateFirstDay(int ischeck){
		if(ischeck >= 0){
			firstBeans.ischeck = ischeck;
		}
		notifyDataSetChanged();
	}
	

}
