/*
 * Adapts a list of app entries to list rows. getView fills each row with the app's name and an
 * installed or not-installed label, and stores the entry as the row's tag. One shared click
 * listener reads that tag back. If the app is marked installed, it starts it by package and class
 * name in a new task; otherwise it loads the app's Google Play page into the given web view.
 */
package com.renlafen.officeassistant.activity.more;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.bean.MoreAppBean;

import java.util.List;

/**
 * Rows of the app center: each app's name and whether it is installed. A tap opens an installed
 * app, or shows the app's store page in the web view.
 */
public class AppCenterAdapter extends BaseAdapter {

	Context ctx;
	List<MoreAppBean> apps;
	WebView web;

	public AppCenterAdapter(Context ctx, List<MoreAppBean> apps, WebView web) {
		this.ctx = ctx;
		this.apps = apps;
		this.web = web;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row hides four of the layout's views and gets the click listener once. Recycled
		// rows keep both, so only the text and tag are set on every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.simple_list_item_7, null);
			convertView.findViewById(R.id.that).setVisibility(View.GONE);
			convertView.findViewById(R.id.nav).setVisibility(View.GONE);
			convertView.findViewById(R.id.off).setVisibility(View.GONE);
			convertView.findViewById(R.id.on).setVisibility(View.GONE);
			convertView.setOnClickListener(openClickListener);
		}
		MoreAppBean app = apps.get(position);
		((TextView) convertView.findViewById(R.id.title_text)).setText(app.appname);
		((TextView) convertView.findViewById(R.id.onoff))
				.setText(app.appan ? R.string.installed : R.string.notinstalled);
		// The tag must be reset on every bind, because the click listener uses it to find which
		// app a recycled row now shows.
		convertView.setTag(app);
		return convertView;
	}

	View.OnClickListener openClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MoreAppBean app = (MoreAppBean) v.getTag();
			if (app.appan) {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(app.packagename, app.classname));
				// ctx is only known to be a Context, and starting an activity from a context that
				// is not an activity needs FLAG_ACTIVITY_NEW_TASK.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ctx.startActivity(intent);
			} else {
				web.loadUrl("https://play.google.com/store/apps/details?id=" + app.packagename);
			}
		}
	};

}
