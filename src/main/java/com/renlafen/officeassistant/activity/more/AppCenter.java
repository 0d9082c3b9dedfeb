/*
 * Shows a list of three companion apps, each held in a MoreAppBean with a display name, package
 * name and launch class, and marks which of them are installed. onCreate first applies the screen
 * orientation from AppState. It then builds the beans one at a time, checks each package through
 * appinstall and passes the list and the page's WebView to AppCenterAdapter. Last, it sizes the
 * list to fit its rows.
 */
package com.renlafen.officeassistant.activity.more;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.dropbox.client2.SystemUtil;
import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.ScreenOrientation;
import com.renlafen.officeassistant.activity.fileexplorer.FileListView;
import com.renlafen.officeassistant.bean.MoreAppBean;

import java.util.ArrayList;
import java.util.List;

public class AppCenter extends Activity {

	List<MoreAppBean> moreapp;
	AppCenterAdapter appadapter;
	MoreAppBean appBean;
	private FileListView applist = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.appcenter);
		// The orientation setting only applies when AppState.followsOrientationSetting is true. Otherwise the
		// screen is locked to portrait.
		if(!AppState.followsOrientationSetting){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			else {
				if(AppState.screenOrientation==ScreenOrientation.Portrait){
					this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				else if(AppState.screenOrientation==ScreenOrientation.LandSpace){
					this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				else if(AppState.screenOrientation==ScreenOrientation.Auto){
					this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				}
			}
		applist = (FileListView) this.findViewById(R.id.applist);
		moreapp = new ArrayList<MoreAppBean>();
		// appBean acts as a cursor: each block gives it a fresh bean before filling it in.
		// appinstall relies on this, because it writes its result to this field.
		appBean = new MoreAppBean();

		WebView wv = (WebView)this.findViewById(R.id.web);
		appBean.appname = getString(R.string.alarmapp);
		appBean.packagename = "com.renlafen.alarmclock";
		appBean.classname = "com.renlafen.activity.StartActivity";
		// Runs after packagename is set, because the lookup goes by that name. It runs before the
		// bean is added, so the list only ever holds beans whose installed flag is already
		// decided.
		appinstall(appBean);
		moreapp.add(appBean);

		appBean = new MoreAppBean();
		appBean.appname = getString(R.string.calendarapp);
		appBean.packagename = "com.renlafen.chinesecal";
		appBean.classname = "com.renlafen.chinesecal.activity.StartActivity";
		appinstall(appBean);
		moreapp.add(appBean);

		appBean = new MoreAppBean();
		appBean.appname = getString(R.string.zhushou);
		appBean.packagename = "com.qihoo.appstore";
		appBean.classname = "com.qihoo.appstore.activities.MainActivity";
		appinstall(appBean);
		moreapp.add(appBean);
		appadapter = new AppCenterAdapter(this, moreapp, wv);
		applist.setAdapter(appadapter);
		// Called after setAdapter, since the list's height is worked out from the adapter's rows.
		SystemUtil.setListViewHeightBasedOnChildren(applist);

	}

	/**
	 * Asks the PackageManager for the package's info, with no extra flags, and sets the installed
	 * flag from whether any info came back. The flag is written to the appBean field, which each
	 * call in onCreate has just pointed at the bean it passes.
	 */
	void appinstall(MoreAppBean bean) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = getPackageManager().getPackageInfo(bean.packagename,
					0);
		} catch (PackageManager.NameNotFoundException e) {
			// An uninstalled package is the expected case here. The exception is only logged and
			// packageInfo stays null, so the flag becomes false.
			e.printStackTrace();
		}
		if (packageInfo == null) {
			appBean.appan = false;
		} else {
			appBean.appan = true;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Sets the transition animation when the screen is left.
		super.overridePendingTransition(R.anim.push_right_out,
				R.anim.push_right_in);
	}

}
