/*
 * Feeds a grid of tool entries, pairing each label from the supplied string array with a fixed
 * icon chosen by position. Row views are reused through a holder stored as the view's tag, so each
 * bind only sets the image and the label.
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

public class ToolDetailAdapter extends BaseAdapter{
/**
 * Labels shown in row order; must not be null, because getCount reads its length.
 */
String[] item = null;
Context context;

public ToolDetailAdapter(Context context, String[] item)
{
	this.context = context;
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
	ViewHandler viewHandler;
	// A new view is inflated and its child lookups cached once, while a recycled view hands back
	// the holder already stored in its tag.
	if (convertView == null)
	{
		viewHandler = new ViewHandler();
		LayoutInflater inflater = LayoutInflater.from(context);
		convertView = inflater.inflate(R.layout.tool_grid, null);
		viewHandler.fileImage = (ImageView)convertView.findViewById(R.id.toolpic);
		viewHandler.fileName = (TextView)convertView.findViewById(R.id.detailname);
		convertView.setTag(viewHandler);	
		
	} else
	{
		viewHandler = (ViewHandler)convertView.getTag();
		
	}
	// Only positions 0 to 3 have icons here; for example, position 2 gets the tool_clock drawable,
	// while the label still comes from item.
	if (position == 0)
	{
		Drawable picDrawable = context.getResources().getDrawable(R.drawable.tool_sys);
		viewHandler.fileImage.setImageDrawable(picDrawable);
		
	}
	if (position == 1)
	{
		Drawable picDrawable = context.getResources().getDrawable(R.drawable.tool_speed);
		viewHandler.fileImage.setImageDrawable(picDrawable);
		
	}
	if (position == 2)
	{
		Drawable picDrawable = context.getResources().getDrawable(R.drawable.tool_clock);
		viewHandler.fileImage.setImageDrawable(picDrawable);
		
	}
	if (position == 3)
	{
		Drawable picDrawable = context.getResources().getDrawable(R.drawable.tool_cal);
		viewHandler.fileImage.setImageDrawable(picDrawable);
		
	}
	viewHandler.fileName.setText(item[position]);
	return convertView;

}



class ViewHandler{
	ImageView fileImage;
	TextView	fileName;

}


}
