/*
 * Lists launchable app entries given as ResolveInfo and shows each one's icon and label from the
 * PackageManager. The adapter keeps the caller's list reference, so setData swaps it and sort
 * reorders it in place before asking the view to refresh.
 */
package com.renlafen.officeassistant.adapter;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlafen.officeassistant.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class file_applist_adapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	Context context;
	private List<ResolveInfo> apps;

	public file_applist_adapter(Context ctx, List<ResolveInfo> apps) {
		this.context = ctx;
		mInflater = LayoutInflater.from(context);
		this.apps = apps;
	}

	public int getCount() {
		return apps.size();
	}

	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not the ResolveInfo at that position.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.app_listitem, null);
			holder.appicon = (ImageView) convertView.findViewById(R.id.appicon);
			holder.appName = (TextView)convertView.findViewById(R.id.appName);
			convertView.setTag(holder);
		} 
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		PackageManager pm = context.getPackageManager();
		
		ResolveInfo app = (ResolveInfo) apps.get(position);
		ActivityInfo activity = app.activityInfo;
		
		// The icon is looked up by the activity's package name; if that package is not found, the
		// stack trace is printed and the platform's default activity icon is shown instead.
		try {
			Drawable icon = pm.getApplicationIcon(activity.applicationInfo.packageName);
			holder.appicon.setImageDrawable(icon);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			holder.appicon.setImageDrawable(pm.getDefaultActivityIcon());
		}
		holder.appName.setText(app.loadLabel(pm));
		return convertView;
	}
	 public void setData(List<ResolveInfo> apps){
		 // Unlike sort, this does not call notifyDataSetChanged.
		 this.apps = apps;
	  }
	
	public void sort(Comparator<? super ResolveInfo> comparator) {
	         // Collections.sort reorders the caller's list itself, because the adapter holds that
	         // same reference.
	         Collections.sort(this.apps, comparator);
	         notifyDataSetChanged();
	}

	static class ViewHolder{
		public ImageView appicon;
		public TextView packageName;
		public TextView appName;
	}

}
