/*
 * Supplies a fixed five-row list of open choices, reading the labels from string resources at
 * construction and pairing each position with its own icon. Row views are inflated once and reused
 * through a holder kept in the view's tag.
 */
package com.renlafen.officeassistant.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlafen.officeassistant.R;

public class file_comlist_adapter extends BaseAdapter{
	Context content;
	String[] str;
	 /**
	  * Needs a context with resources; the labels are resolved once here and are not refreshed
	  * later.
	  */
	 public file_comlist_adapter(Context content) {
		this.content = content;
		// Order matters: the array index is the row position, and getView picks icons by the same
		// positions, so index 1 pairs R.string.oppicture with R.drawable.openimg.
		str = new String[]{
		this.content.getResources().getString(R.string.opsystem),   this.content.getResources().getString(R.string.oppicture),
		this.content.getResources().getString(R.string.opmusic), this.content.getResources().getString(R.string.opveido),
		this.content.getResources().getString(R.string.optext)};

	}
	
	@Override
	public int getCount() {
		return str.length;
	}

	@Override
	public Object getItem(int position) {
		return str[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHandle viewHandler = null;
		if (convertView == null)
		{ 
			viewHandler = new ViewHandle();
			LayoutInflater inflater = LayoutInflater.from(content);
			convertView = inflater.inflate(R.layout.open_list, null);
			viewHandler.image = (ImageView)convertView.findViewById(R.id.isSelect_img);
			viewHandler.text = (TextView)convertView.findViewById(R.id.select_text);
			convertView.setTag(viewHandler);	
			
		} else
		{
			viewHandler = (ViewHandle)convertView.getTag();
			
		}
		
		// Each position in the five-row range, 0 to 4, matches exactly one branch, so every bound
		// row gets its icon replaced and no stale image survives recycling.
		if (position == 4)
		{
			Drawable picDrawable = this.content.getResources().getDrawable(R.drawable.text);
			viewHandler.image.setImageDrawable(picDrawable);
		}
		else if (position == 0)
		{
			Drawable picDrawable = this.content.getResources().getDrawable(R.drawable.opensys);
			viewHandler.image.setImageDrawable(picDrawable);
		}
		else if (position == 1)
		{
			Drawable picDrawable = this.content.getResources().getDrawable(R.drawable.openimg);
			viewHandler.image.setImageDrawable(picDrawable);
		}
		else if (position == 2){
			Drawable picDrawable = this.content.getResources().getDrawable(R.drawable.openmusic);
			viewHandler.image.setImageDrawable(picDrawable);

		}
		else if (position == 3){
			Drawable picDrawable = this.content.getResources().getDrawable(R.drawable.openvedio);
			viewHandler.image.setImageDrawable(picDrawable);
		}

		// The label text comes from the same index as the icon.
		viewHandler.text.setText(str[position]);
		return convertView;
	
	} 
	
	class ViewHandle{
		ImageView image;
		TextView	text;
	}


}
