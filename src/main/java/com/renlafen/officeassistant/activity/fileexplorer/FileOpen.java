/*
 * Activity that lets the user pick how to open one file, named by the path, extra and type extras
 * it receives, and returns the pick to its caller as a result code plus the same extras. Three tab
 * buttons switch between the own list (codes 0 to 7), the common list (codes 8 to 12) and a list
 * of installed apps able to view the file (code 13, plus package and class names). When the always
 * checkbox is on, the pick is also stored through ViewCheckDbHelper under the file's extra string,
 * updating a record with that extra or inserting a new one.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.adapter.file_applist_adapter;
import com.renlafen.officeassistant.adapter.file_comlist_adapter;
import com.renlafen.officeassistant.adapter.file_ownlist_adapter;
import com.renlafen.officeassistant.bean.ViewCheckBean;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.config.ScreenOrientation;
import com.renlafen.officeassistant.database.ViewCheckDbHelper;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class FileOpen extends Activity implements android.view.View.OnClickListener{
	private Button own,common,appli;
	ListView ownlist,comlist,applist;
	file_ownlist_adapter ownadapter;
	file_comlist_adapter comadapter;
	/**
	 * Base code of the list last clicked (0 own, 8 common, 13 apps); for the first two, the row
	 * index is added before the value is stored as selType.
	 */
	public int count = 0;
	/**
	 * Counts clicks on the checkbox; its parity decides always.
	 */
	public int alwayscount = 0;
	FileInfo file;
	file_applist_adapter adapter;
	/**
	 * Activities found by loadApps; applistlistener reads it by the clicked row position.
	 */
	List<ResolveInfo> list;
	ViewCheckBean checkBean;
	ViewCheckDbHelper viewselService;
	/**
	 * Saved picks, read once in onCreate and not reloaded after later inserts or updates.
	 */
	List<ViewCheckBean> viewlistop;
	
	/**
	 * Whether the next pick is stored; each save resets it to false.
	 */
	boolean always = false;
	
	/**
	 * Each type is tried in turn by loadApps.
	 */
	public final static String[] MIME_TYPE_PDF = {	
		"text/*",
		"message/rfc822",
		"image/*",
		"video/*",
		"application/pdf",
		"multipart/alternative",
		"application/vnd.android.package-archive",
	};
	
	/**
	 * For each MIME type, asks PackageManager for default activities that handle ACTION_VIEW on
	 * the file's URI with that type and appends them to list, so an app matching several types is
	 * added once per type. Needs file and list set first, which onCreate does before calling it.
	 */
	private void loadApps() {
        PackageManager manager = this.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        for(int i=0;i<MIME_TYPE_PDF.length;i++){
        	// setDataAndType replaces both data and type on the one reused intent each pass.
        	intent.setDataAndType(Uri.fromFile(new File(file.fileFullPath)), MIME_TYPE_PDF[i]);
            List<ResolveInfo> apps = manager.queryIntentActivities(intent,   
                    PackageManager.MATCH_DEFAULT_ONLY); 
            if(apps.size()>0){
            	 List<ResolveInfo> apps1 = manager.queryIntentActivities(intent,   
                         PackageManager.MATCH_DEFAULT_ONLY); 
            	 list.addAll(apps1);
            }
        	
        }
    }
	
	/**
	 * Binds the tabs, checkbox and lists; only the own list starts visible, making it the default
	 * tab. The app list gets its adapter later in onCreate, once loadApps has filled list.
	 */
	void coninit(){
		own = (Button)findViewById(R.id.own);
		own.setOnClickListener(this);
		common = (Button)findViewById(R.id.common);
		common.setOnClickListener(this);
		appli = (Button)findViewById(R.id.appli);
		appli.setOnClickListener(this);
		
		CheckBox cb = (CheckBox)findViewById(R.id.cb);
		cb.setOnClickListener(selOnClickListener);
		cb.setText("   " +  getResources().getString(R.string.always_sel));
		
			ownlist = (ListView)findViewById(R.id.ownlist);
			ownadapter = new file_ownlist_adapter(this);
			ownlist.setAdapter(ownadapter);
			ownlist.setOnItemClickListener(ownlistlistener);
			
			comlist = (ListView)findViewById(R.id.comlist);
			comadapter = new file_comlist_adapter(this);
			comlist.setAdapter(comadapter);
			comlist.setVisibility(View.GONE);
			comlist.setOnItemClickListener(comlistlistener);
	
			applist = (ListView)findViewById(R.id.applist);
			applist.setVisibility(View.GONE);
			applist.setOnItemClickListener(applistlistener);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.own:
			ownlist.setVisibility(View.VISIBLE);
			own.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_left_hightlight));
			common.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_center));
			appli.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_right));
			appli.setTextColor(Color.WHITE);
			common.setTextColor(Color.WHITE);
			own.setTextColor(Color.BLACK);
			comlist.setVisibility(View.GONE);
			applist.setVisibility(View.GONE);
			break;
		case R.id.common:
			own.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_left));
			common.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_center_heightlight));
			appli.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_right));
			appli.setTextColor(Color.WHITE);
			common.setTextColor(Color.BLACK);
			own.setTextColor(Color.WHITE);
			ownlist.setVisibility(View.GONE);
			comlist.setVisibility(View.VISIBLE);
			applist.setVisibility(View.GONE);
			break;
		case R.id.appli:
			own.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_left));
			common.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_center));
			appli.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_right_heightlight));
			appli.setTextColor(Color.BLACK);
			common.setTextColor(Color.WHITE);
			own.setTextColor(Color.WHITE);
			ownlist.setVisibility(View.GONE);
			comlist.setVisibility(View.GONE);
			applist.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// A window feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.file_open);
		// These match ActivityInfo's portrait (1), landscape (0) and unspecified (-1)
		// orientations; any other AppState value requests none.
		if (AppState.screenOrientation == ScreenOrientation.Portrait) {
			this.setRequestedOrientation(0x00000001);
		} else if (AppState.screenOrientation == ScreenOrientation.LandSpace) {
			this.setRequestedOrientation(0x00000000);
		} else if (AppState.screenOrientation == ScreenOrientation.Auto) {
			this.setRequestedOrientation(0xffffffff);
		}
		Intent it1 = this.getIntent();
		// getExtras is null for an intent without extras, so the caller must always pass path,
		// extra and type.
		Bundle b = it1.getExtras();
		
		String pathname = b.getString("path");
		file = new FileInfo();
		file.fileFullPath = pathname;
		file.fileExtar = b.getString("extra");
		file.fileType = b.getInt("type");
		checkBean = new ViewCheckBean();
		viewselService = new ViewCheckDbHelper(this);
		alwayscount = 0 ;
		
		// Loaded before any list can be clicked, since all three listeners search it.
		viewlistop = viewselService.getAllViewChecks();
		this.coninit();
			// list must exist before loadApps, which only appends to it.
			list = new ArrayList<ResolveInfo>();
	        this.loadApps(); 
	        PackageManager manager = this.getPackageManager();
		// 排序  
        Comparator<ResolveInfo> comparator =   
        new Comparator<ResolveInfo>() {   
            @Override   
            public int compare(ResolveInfo o1, ResolveInfo o2) {   
                // Apps are ordered by package name under an English collator.
                return Collator.getInstance(Locale.ENGLISH).compare(   
                		o1.activityInfo.applicationInfo.packageName,   
                		o2.activityInfo.applicationInfo.packageName);   
            }   
        };
        adapter = new file_applist_adapter(this,this.list);      
        adapter.sort(comparator); 
        applist.setAdapter(adapter);

	}
	/**
	 * Rows 0 to 7 each return a result code equal to the row index, with path and extra; row 7
	 * also passes type. finish only schedules the close, so the save block below still runs in
	 * this call.
	 */
	OnItemClickListener ownlistlistener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// With base 0, the stored selType equals the result code, e.g. row 3 stores 3.
			count = 0;
			switch(arg2){
			case 0:
				Intent it1 = new Intent();
				it1.putExtra("path", file.fileFullPath);
				it1.putExtra("extra", file.fileExtar);
				setResult(0,it1);
				finish();
				break;
			case 1:
				
				Intent it2 = new Intent();
				it2.putExtra("path", file.fileFullPath);
				it2.putExtra("extra", file.fileExtar);
				setResult(1,it2);
				finish();
				break;
			case 2:
				Intent it3 = new Intent();
				it3.putExtra("path", file.fileFullPath);
				it3.putExtra("extra", file.fileExtar);
				setResult(2,it3);
				finish();
				break;
			case 3:
				
				Intent it4 = new Intent();
				it4.putExtra("path", file.fileFullPath);
				it4.putExtra("extra", file.fileExtar);
				setResult(3,it4);
				finish();
				break;
			case 4:
				Intent it5 = new Intent();
				it5.putExtra("path", file.fileFullPath);
				it5.putExtra("extra", file.fileExtar);
				setResult(4,it5);
				finish();
				break;
			case 5:
				Intent it6 = new Intent();
				it6.putExtra("path", file.fileFullPath);
				it6.putExtra("extra", file.fileExtar);
				setResult(5,it6);
				finish();
				break;	
				
			case 6:
				Intent it7 = new Intent();
				it7.putExtra("path", file.fileFullPath);
				it7.putExtra("extra", file.fileExtar);
				setResult(6,it7);
				finish();
				break;	
				
			case 7:
				Intent it8 = new Intent();
				it8.putExtra("path", file.fileFullPath);
				it8.putExtra("extra", file.fileExtar);
				it8.putExtra("type", file.fileType);
				setResult(7,it8);
				finish();
				break;	
			}
			// Searches the saved picks for one with this file's extra: a match is updated,
			// otherwise, or when nothing is saved yet, a new record is inserted.
			if (always) {
				if (viewlistop.size() > 0) {
					int index = 0;
					boolean match = false;
					for (; index < viewlistop.size(); index++) {
						checkBean = viewlistop.get(index);
						if (checkBean.getfileextraString().equals(
								file.fileExtar)) {
							match = true;
							count += arg2;
							checkBean.setselType(count);
							checkBean.setfileextraString(file.fileExtar);
							viewselService.updateViewCheck(checkBean,checkBean.getfileextraString());
							break;
						}
					}
					if (!match) {
						count += arg2;
						checkBean.setselType(count);
						checkBean.setfileextraString(file.fileExtar);
						viewselService.insertViewCheck(checkBean);
					}
				} else {
					count += arg2;
					checkBean.setselType(count);
					checkBean.setfileextraString(file.fileExtar);
					viewselService.insertViewCheck(checkBean);
				}
				// Turning always off means later picks are not stored unless the checkbox is
				// clicked again.
				always = false;
			}
			Log.e("","always=="+always );
		}
		
	}; 
	View.OnClickListener selOnClickListener = new View.OnClickListener() {    
	    public void onClick(View v) {    
	        // Odd counts mean checked: the first click gives 1 and turns always on, the second
	        // gives 2 and turns it off.
	        alwayscount++;
	        if(alwayscount % 2 == 0){
	        	always = false;
	        }else{
	        	always = true;
	        }
	        Log.e("","alwayscount=="+alwayscount+always );
	        }    
	}; 
	
	OnItemClickListener comlistlistener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Base 8 maps rows 0 to 4 onto codes 8 to 12, e.g. row 2 returns and stores 10; row 0
			// also passes type.
			count = 8;
			switch(arg2){

			case 0:
				Intent it2 = new Intent();
				it2.putExtra("path", file.fileFullPath);
				it2.putExtra("extra", file.fileExtar);
				it2.putExtra("type", file.fileType);
				setResult(8,it2);
				finish();
				break;
			case 1:
				Intent it3 = new Intent();
				it3.putExtra("path", file.fileFullPath);
				it3.putExtra("extra", file.fileExtar);
				setResult(9,it3);
				finish();
				break;
			case 2:
				Intent it4 = new Intent();
				it4.putExtra("path", file.fileFullPath);
				it4.putExtra("extra", file.fileExtar);
				setResult(10,it4);
				finish();
				break;
			case 3:
				Intent it5 = new Intent();
				it5.putExtra("path", file.fileFullPath);
				it5.putExtra("extra", file.fileExtar);
				setResult(11,it5);
				finish();
				break;
			case 4:
				Intent it6 = new Intent();
				it6.putExtra("path", file.fileFullPath);
				it6.putExtra("extra", file.fileExtar);
				setResult(12,it6);
				finish();
				break;
			}
			
			if (always) {
				if (viewlistop.size() > 0) {
					int index = 0;
					boolean match = false;
					for (; index < viewlistop.size(); index++) {
						checkBean = viewlistop.get(index);
						if (checkBean.getfileextraString().equals(
								file.fileExtar)) {
							match = true;
							count += arg2;
							checkBean.setselType(count);
							checkBean.setfileextraString(file.fileExtar);
							viewselService.updateViewCheck(checkBean,checkBean.getfileextraString());
							break;
						}
					}
					if (!match) {
						count += arg2;
						checkBean.setselType(count);
						checkBean.setfileextraString(file.fileExtar);
						viewselService.insertViewCheck(checkBean);
					}
				} else {
					count += arg2;
					checkBean.setselType(count);
					checkBean.setfileextraString(file.fileExtar);
					viewselService.insertViewCheck(checkBean);
				}
				always = false;
			}
		}
		
		
	};
	
	/**
	 * Returns code 13 with the chosen activity's package and class names. The stored record holds
	 * those names as well, because selType 13 alone does not say which app was chosen.
	 */
	OnItemClickListener applistlistener = new OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			 PackageManager manager = FileOpen.this.getPackageManager();
			 // The row position is used directly as an index into list.
			 ResolveInfo app = list.get(arg2);
	         ActivityInfo info = app.activityInfo;
	         count = 13;
	         Intent it1 = new Intent();
			 it1.putExtra("path", file.fileFullPath);
			 it1.putExtra("extra", file.fileExtar);
			 it1.putExtra("package", info.packageName);
			 it1.putExtra("name", info.name);
	        
			 if (always) {
				if (viewlistop.size() > 0) {
					int index = 0;
					boolean match = false;
					for (; index < viewlistop.size(); index++) {
						checkBean = viewlistop.get(index);
						if (checkBean.getfileextraString().equals(
								file.fileExtar)) {
							match = true;
							checkBean.setselType(count);
							checkBean.setfileextraString(file.fileExtar);
							checkBean.setpackageString(info.packageName);
							checkBean.setclassString(info.name);		
							viewselService.updateViewCheck(checkBean,checkBean.getfileextraString());
							break;
						}
					}
					if (!match) {
						checkBean.setselType(count);
						checkBean.setfileextraString(file.fileExtar);
						checkBean.setpackageString(info.packageName);
						checkBean.setclassString(info.name);
						viewselService.insertViewCheck(checkBean);
					}
				} else {
					checkBean.setselType(count);
					checkBean.setfileextraString(file.fileExtar);
					checkBean.setpackageString(info.packageName);
					checkBean.setclassString(info.name);
					viewselService.insertViewCheck(checkBean);
				}
				// disel is written before always is reset, so the caller sees true exactly when
				// the pick was stored.
				it1.putExtra("disel", always);
				always = false;
			}else{
				it1.putExtra("disel", always);
			}
	        setResult(13,it1);
			finish();
		}
		
	};
	
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
		    // Back returns code 27 with path and extra but no choice, then super still handles the
		    // key.
		    if (keyCode == KeyEvent.KEYCODE_BACK) {
		        // Do stuff when the back button is pressed.
		    	 Intent it1 = new Intent();
		 		 	it1.putExtra("path", file.fileFullPath);
		 		 	it1.putExtra("extra", file.fileExtar);
		 		 	setResult(27,it1);
		 		 	finish();
		    }
		    return super.onKeyDown(keyCode, event);
		}
	 
	 
	
	
}
