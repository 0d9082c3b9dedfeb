/*
 * Shows a list of labels in rows that carry on/off frames, an icon, secondary text and a title,
 * but all of these are hidden so that only the delete text holds the item. Views are recycled
 * through a holder in the tag, and only the delete text is rebound for each row.
 */
package com.renlafen.officeassistant.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.renlafen.officeassistant.R;

public class file_delsmb_adapter extends BaseAdapter {
	private Context ctx;
	/**
	 * Labels in row order; getCount reads its length, so it must not be null.
	 */
	String[] item;
	public file_delsmb_adapter(Context ctx, String[] item)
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
		// A holder is created on each call and discarded when a recycled view supplies its tagged
		// one.
		ViewHolder viewHandler = new ViewHolder();
		if (convertView == null)
		{					
			LayoutInflater inflater = LayoutInflater.from(ctx);
			convertView = inflater.inflate(R.layout.file_smb_list, null);
			viewHandler.title = (TextView)convertView.findViewById(R.id.file_title);
			viewHandler.image = (ImageView)convertView.findViewById(R.id.img);
			viewHandler.text = (TextView)convertView.findViewById(R.id.time);
			viewHandler.delete = (TextView)convertView.findViewById(R.id.delete);
			viewHandler.floff = (FrameLayout) convertView.findViewById(R.id.off);
			viewHandler.flon = (FrameLayout) convertView.findViewById(R.id.on);
			// Hiding happens only at inflation; recycled rows keep these views gone because
			// nothing here makes them visible again.
			viewHandler.floff.setVisibility(View.GONE);
			viewHandler.flon.setVisibility(View.GONE);
			viewHandler.image.setVisibility(View.GONE);
			viewHandler.text.setVisibility(View.GONE);
			viewHandler.title.setVisibility(View.GONE);
			// Margins follow the width in pixels: 540, or 800 and up, gives -8, 480 and below
			// gives -12, and widths in between, such as 600 or 720, keep the default of 0.
			DisplayMetrics metrics = this.ctx.getResources().getDisplayMetrics();
			int screenWidth = metrics.widthPixels;
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp2.addRule(RelativeLayout.CENTER_VERTICAL);
			lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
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
		// The item text goes into the delete view, the one child left visible.
		viewHandler.delete.setText(item[position]);

	return convertView;

	}

	class ViewHolder{
		ImageView image;
		TextView	title;
		TextView	text;
		ImageView	img;
		FrameLayout flon;
		FrameLayout floff;
		TextView delete;
	}

}
