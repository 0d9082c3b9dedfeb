/*
 * Adapter that shows a list of path strings, one per row inflated from file_manager_music_list,
 * and highlights at most one row chosen by index. updateLastItem moves the highlight and makes the
 * list rebind; every other row is painted white.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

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

public class FileManagerMusicAdapter extends BaseAdapter {
	Context ctx;
	/**
	 * -1 matches no position, so no row is highlighted until an index is given.
	 */
	int lastItem = -1;
	List<String> list = new ArrayList<String>();
	
	public FileManagerMusicAdapter(Context ctx, List<String> list, int lastItem2)
	{
		this.ctx = ctx;
		this.list = list;
		lastItem = lastItem2;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	  // The fresh holder is only used for a new view; a recycled view brings back the holder
	  // stored in its tag.
	  ViewHolder holder = new ViewHolder(); 
	  if (convertView == null) {
	  convertView = LayoutInflater.from(ctx).inflate(
	  R.layout.file_manager_music_list, null);
	  holder.musicItem = (TextView) convertView.findViewById(R.id.music);
	  convertView.setTag(holder);
	  } else {
	  holder = (ViewHolder) convertView.getTag();
	  }
	  // The background is set on every bind, so a recycled view that was highlighted loses it when
	  // reused for another position.
	  if(lastItem == position){
		  convertView.setBackgroundResource(R.drawable.listshap);
	  }else{
		  convertView.setBackgroundColor(Color.WHITE);
	  }
	  
	  String filename = list.get(position);
	  int s = filename.lastIndexOf("/") + 1;
	  String extra = filename.substring(0,s);
	  holder.musicItem.setText(filename);
	  return convertView;
	  }
	  /**
	   * notifyDataSetChanged rebinds the visible rows, so the old and new highlighted rows both
	   * repaint.
	   */
	  public void updateLastItem(int pos)
	  {
		  lastItem = pos;
		  notifyDataSetChanged();
	  }
	  class ViewHolder { 
		  TextView musicItem;
	 }
}
