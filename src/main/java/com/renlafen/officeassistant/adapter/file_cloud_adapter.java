/*
 * Binds a list of labels where row 0 carries a pair of on/off frames, only one visible at a time,
 * reflecting a shared flag. Tapping the visible frame flips which one shows and, for row 0, writes
 * the new state to a private preference file and to the static flag together, so the two stay in
 * step. Each frame's tag holds its row's holder, which lets a listener reach the sibling frame.
 */
package com.renlafen.officeassistant.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;

/**
 * Settings-style list where row 0 has an on/off toggle backed by the "dropboxcloud" preference and
 * AppState.dropboxOn.
 */
public class file_cloud_adapter extends BaseAdapter {
	Context ctx;
	String[] item;
	public file_cloud_adapter(Context ctx, String[] item)
	{
		this.ctx = ctx;
		this.item = item;
	}
	@Override
	public int getCount() {
		return item.length;
	}

	@Override
	public Object getItem(int position) {
		return item[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A holder is built on every call, but it is replaced by the tagged one whenever a view is
		// recycled.
		ViewHolder viewHandler = new ViewHolder();
		if (convertView == null)
		{					
			LayoutInflater inflater = LayoutInflater.from(ctx);
			convertView = inflater.inflate(R.layout.file_manager_list, null);
			viewHandler.title = (TextView)convertView.findViewById(R.id.file_title);
			viewHandler.image = (ImageView)convertView.findViewById(R.id.img);
			viewHandler.text = (TextView)convertView.findViewById(R.id.time);
			viewHandler.floff = (FrameLayout) convertView.findViewById(R.id.off);
			viewHandler.floff.setOnClickListener(offClickListener);
			// The toggle frames' ids are set to the row's position on every bind; the click
			// listeners switch on this id.
			viewHandler.floff.setId(position);
			viewHandler.floff.setTag(viewHandler);
			viewHandler.flon = (FrameLayout) convertView.findViewById(R.id.on);
			viewHandler.flon.setOnClickListener(onclickListener);
			viewHandler.flon.setId(position);
			viewHandler.flon.setTag(viewHandler);
			// Layout params for both frames are built only when a row is first inflated, so
			// recycled rows keep the margins chosen then.
			DisplayMetrics metrics = this.ctx.getResources().getDisplayMetrics();
			int screenHeight = metrics.heightPixels; 
			int screenWidth = metrics.widthPixels;
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp2.addRule(RelativeLayout.CENTER_VERTICAL);
			lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			
			// Right margins depend on screen width in pixels: a width of 540 or of at least 800
			// gives -8, a width of at most 480 gives -12, and any other width, such as 720, leaves
			// the default of 0.
			if (screenWidth == 540)
			{
				lp.rightMargin = -8;
				lp2.rightMargin = -8;
			}
			else if (screenWidth >= 800)
			{
				lp.rightMargin = -8;
				lp2.rightMargin = -8;
			}
			else if (screenWidth <= 480)
			{
				lp.rightMargin = -12;
				lp2.rightMargin = -12;
			}
			
			viewHandler.flon.setLayoutParams(lp);
			viewHandler.floff.setLayoutParams(lp2);
			convertView.setTag(viewHandler);				
		} else
		{
			viewHandler = (ViewHolder)convertView.getTag();
			
		}
		viewHandler.title.setText(item[position]);
		viewHandler.floff.setId(position);
		viewHandler.flon.setId(position);
		// Row 0 hides its icon and secondary text and shows the frame that matches the flag: the
		// on frame when the flag is true, the off frame otherwise.
		if (position == 0)
		{
			viewHandler.image.setVisibility(View.GONE);
			if (AppState.dropboxOn)
			{
				viewHandler.floff.setVisibility(View.GONE);
				viewHandler.flon.setVisibility(View.VISIBLE);
			}
			else{
				viewHandler.floff.setVisibility(View.VISIBLE);
				viewHandler.flon.setVisibility(View.GONE);
			}
			viewHandler.text.setVisibility(View.GONE);
		}

	return convertView;

	}
	 /**
	  * Attached to the on frame: tapping it shows the off frame and, on row 0, commits false
	  * before clearing the flag.
	  */
	 OnClickListener onclickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			final ViewHolder vh = (ViewHolder) v.getTag();
			final int id = v.getId();
			vh.floff.setVisibility(View.VISIBLE);
			vh.flon.setVisibility(View.GONE);
			switch (id) {
			case 0:
				// commit writes the preference synchronously, before the flag is changed.
				ctx.getSharedPreferences("filetext", Context.MODE_PRIVATE).edit().putBoolean("dropboxcloud", false)
						.commit();
				AppState.dropboxOn = false;
				break;
			}
		}
	};
	/**
	 * Mirror of the on listener, attached to the off frame: it shows the on frame and, on row 0,
	 * stores true in both places.
	 */
	OnClickListener offClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			final ViewHolder vh = (ViewHolder) v.getTag();
			final int id = v.getId();
			vh.floff.setVisibility(View.GONE);
			vh.flon.setVisibility(View.VISIBLE);
			switch (id) {
			case 0:
				ctx.getSharedPreferences("filetext", Context.MODE_PRIVATE).edit().putBoolean("dropboxcloud", true)
						.commit();
				AppState.dropboxOn = true;
				break;
			}
		}
	};

	class ViewHolder{
		ImageView image;
		TextView	title;
		TextView	text;
		ImageView	img;
		FrameLayout flon;
		FrameLayout floff;
	}
}
