/*
 * List adapter whose row count and row text come only from the other array. itmesList is kept
 * beside it and edited through RemoveAll, addString and delString, but getView only checks whether
 * the list is empty or starts with null. In both cases each row shows the title text and hides the
 * other four views. Only addString notifies the list to redraw.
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

import java.util.ArrayList;
import java.util.List;

public class WeiBoAdapter extends BaseAdapter {
	private Context context;
	private List<WeiBoParam> itmesList = new ArrayList<WeiBoParam>();// 全部信息
	String[] other;
	private String id;

	public WeiBoAdapter(Context context,
			List<WeiBoParam> itmesList,String[] other) {
		this.context = context;
		// Keeps the caller's list object, so RemoveAll and delString change that same list.
		this.itmesList = itmesList;
		this.other=other;
	}

	public void RemoveAll() {
		itmesList.clear();
	}
		
	/**
	 * Replaces element 0 instead of appending, so the list must already hold at least one item.
	 */
	public void addString(WeiBoParam parseobj) {
		itmesList.set(0,parseobj);	
		notifyDataSetChanged();
	}
	
	/**
	 * Uses equals() for matching; WeiBoParam does not override it, so only the same instance is
	 * removed.
	 */
	public void delString(WeiBoParam parseobj) {
		if (itmesList.contains(parseobj)) {
			itmesList.remove(parseobj);
		}
	}
	
	
	@Override
	public int getCount() {
		// 取得显示的Item的数量
		return  other.length;
	}

	@Override
	public Object getItem(int position) {
		return other[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {// convertView没有缓存，新建convertView并装入数据
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.simple_list_item_6, null);
			holder.text = (TextView) convertView.findViewById(R.id.title_text);
			holder.text1=(TextView) convertView.findViewById(R.id.onoff);
			holder.that=(TextView) convertView.findViewById(R.id.that);
			holder.uid=(TextView) convertView.findViewById(R.id.uid);
			holder.nav = (ImageView) convertView.findViewById(R.id.nav);
			convertView.setTag(holder);
		} else {
			// 直接复用convertView里的数据
			holder = (ViewHolder) convertView.getTag();
		}
       if(itmesList.size()==0||itmesList.get(0)==null){
    	   holder.text.setVisibility(View.VISIBLE);    
    	   holder.text.setText(other[position]);  
    	   holder.text1.setVisibility(View.GONE);    	   
   		   holder.that.setVisibility(View.GONE);
   		   holder.nav.setVisibility(View.GONE);
   		   holder.uid.setVisibility(View.GONE);
       }else{
    	   holder.text.setVisibility(View.VISIBLE);    
    	   holder.text.setText(other[position]);  
    	   holder.text1.setVisibility(View.GONE);    	   
   		   holder.that.setVisibility(View.GONE);
   		   holder.nav.setVisibility(View.GONE);
   		   holder.uid.setVisibility(View.GONE);
       }
		return convertView;
	}

	class ViewHolder {
		TextView text,text1,that,uid;
		ImageView nav;
	}



}
