/*
 * Lets the user pick one of nine alarm sounds on a wheel, plays each choice as a preview, and
 * returns the choice to the caller. onCreate preselects the wheel from the "ring" and "path"
 * extras. The scroll-finished listener maps the wheel index to a name and an android.resource URI,
 * and it replaces the single shared MediaPlayer. onClick either restores the choice the dialog
 * opened with or sends the new one back with result code 3. The selected name is also written to
 * the static AppState.ringName, which cancel resets to the value at entry, and onDestroy releases
 * any player still held.
 */
package com.renlafen.officeassistant.activity.remind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.database.RecorderDbHelper;

import java.io.IOException;

public class RingDialog extends Activity implements View.OnClickListener{
	
	Button cancel;
	Context context=this;
	Button save;
	RecorderDbHelper service;
	/**
	 * Label of the current choice; it stays null until an incoming "ring" extra matches a name or
	 * a scroll on the wheel finishes.
	 */
	String ring1 = null;
	MediaPlayer mediaplayer;
	String oldring;
	int hour;
	boolean timeChanged = false;
    boolean timeScrolled = false;
    String urlPath = null;
    /**
     * oldpath and oldring keep the values passed in so cancel can put them back; when no extra
     * matches, oldpath stays empty and oldring stays null.
     */
    String oldpath="";
	int am;
	int pm;
	int minuts;
	int position;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.create_remind_ring_popwindow);
		service = new RecorderDbHelper(context);
		cancel = (Button) findViewById(R.id.ring_pop_cancel);
		cancel.setOnClickListener(this);
		save = (Button) findViewById(R.id.ring_pop_ok);
		save.setOnClickListener(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		WheelView ringView = (WheelView) findViewById(R.id.ampm);
		final String[] ringNames = new String[] { 
				"Alarm",
				"Bell Tower",
				"Bubbles",
				"Classic",
				"Crickets",
				"Fax Machine",
				"Old Telephone",
				"Rooster Call",
				"School Bell" };
		//最多显示5个
		ringView.setVisibleItems(5);
		ringView.setVisibility(View.VISIBLE);
		ringView.setAdapter(new ArrayWheelAdapter<String>(ringNames));
		Bundle bundle=getIntent().getExtras();
		// Index 3 is the default wheel position when there are no extras or the "ring" extra
		// matches no name; in that case ring1 and urlPath stay null until the wheel is scrolled.
		position=3;
		if(bundle!=null){
			  String ring=bundle.getString("ring");
			  String path=bundle.getString("path");
			  // Exact, case-sensitive label search; only a match copies both extras, so a path
			  // whose name is not in the list is ignored.
			  for(int i=0;i<ringNames.length;i++){
				  if(ringNames[i].equals(ring)){
					  position=i;
					  ring1=ring;
					  oldring=ring1;
					  urlPath = path;
					  oldpath=urlPath;
					  break;
				  }
			  }
		}
		// 获取屏幕密度
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		float density = dm.density;// 屏幕密度（像素比例：0.75/1.0/1.5/2.0/3.0）
		int densityDPI = dm.densityDpi;// 屏幕密度（每寸像素：120/160/240/320）
		Log.e("density~~~~~~~~~~~", "density========" + density);
		Log.e("densityDpi~~~~~~~~~~~", "densityDpi========" + densityDPI);
		
		// The exact float comparison holds because 1.5 and 2.0 are exactly representable; any
		// other density keeps the 5 visible items set above.
		if (density == 1.5 && densityDPI == 240)
			ringView.setVisibleItems(5);
		else if (density == 2.0 && densityDPI == 320)
			ringView.setVisibleItems(7);

		ringView.setCurrentItem(position);
		addChangingListener(ringView, "");
		// 更新的一些情况
		OnWheelChangedListener ring= new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!timeScrolled) {
					timeChanged = true;
					timeChanged = false;
				}
			}
		};
		// All selection work waits until a scroll settles, so intermediate positions during a
		// fling neither change ring1 nor start playback.
		ringView.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				timeScrolled = true;
			}
			public void onScrollingFinished(WheelView wheel) {
				timeScrolled = false;
				timeChanged = true;

				// Example: stopping on index 4 sets ring1 to "Crickets" and builds the URI from
				// the package name plus the fixed number in the fifth branch.
				am = ringView.getCurrentItem();
				ring1 = ringNames[am].toString();
				// The branch order must match ringNames; moving a name in the array without moving
				// its branch pairs the label with another resource path and ringName.
				if(am==0){
					AppState.ringName = "Alarm";
					urlPath = "android.resource://"+ getPackageName() + "/2131034112";
				}else if(am==1){
					AppState.ringName = "Bell Tower";
					urlPath = "android.resource://"+ getPackageName() + "/2131034113";					
				}else if(am==2){
					AppState.ringName = "Bubbles";
					urlPath = "android.resource://"+ getPackageName() + "/2131034114";					
				}else if(am==3){
					AppState.ringName = "Classic";
					urlPath = "android.resource://"+ getPackageName() + "/2131034115";					
				}else if(am==4){
					AppState.ringName = "Crickets";
					urlPath = "android.resource://"+ getPackageName() + "/2131034117";										
				}else if(am==5){
					AppState.ringName = "Fax Machine";
					urlPath = "android.resource://"+ getPackageName() + "/2131034118";					
				}else if(am==6){
					AppState.ringName = "Old Telephone";
					urlPath = "android.resource://"+ getPackageName() + "/2131034120";					
				}else if(am==7){
					AppState.ringName = "Rooster Call";
					urlPath = "android.resource://"+ getPackageName() + "/2131034121";					
				}else if(am==8){
					AppState.ringName = "School Bell";
					urlPath = "android.resource://"+ getPackageName() + "/2131034122";
				}
			    if(urlPath!=null){
			    	// Stopping and releasing the previous player before creating the next one
			    	// keeps at most one preview playing.
			    	if (mediaplayer!= null) {
						mediaplayer.stop();
						mediaplayer.release();
					}
					// MediaPlayer.create returns an already prepared player or null on failure;
					// the prepare and start calls below are made only on a non-null result.
					mediaplayer = MediaPlayer.create(RingDialog.this,Uri.parse(urlPath));
					if (mediaplayer != null) {
						try {
							mediaplayer.prepare();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						mediaplayer.start();
					}
			    }
				Log.e("ring1~~~~~~~~~~~~~", "ring1=============" + ring1);
				Log.e("ringam~~~~~~~~~~~~~", "ringam=============" + am);
				timeChanged = false;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases a player that cancel and OK did not release, for example a preview that had
		// already finished, because they release only one that is still playing.
		if (mediaplayer != null) {
			mediaplayer.release();
			mediaplayer = null;
		}
	}

	/**
	 * Resets the wheel's label on every change; onCreate passes an empty label.
	 */
	private void addChangingListener(final WheelView wheel, final String label){
		wheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				wheel.setLabel(label);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ring_pop_cancel:
			// The player is released here only if it is still playing; a preview that has finished
			// is left for onDestroy.
			if(mediaplayer!=null&&mediaplayer.isPlaying()){
				mediaplayer.stop();
				mediaplayer.release();
				mediaplayer=null;
			}
			Bundle bundle2=getIntent().getExtras();
			if(bundle2!=null){
				bundle2.putString("musicPath", oldpath);
				bundle2.putString("music", oldring);
			}
			// Undoes any scroll on the shared name; this is null when no incoming extra matched.
			AppState.ringName = oldring;
			finish();
			break;
		case R.id.ring_pop_ok:
			oldpath=urlPath;
			oldring=ring1;
			if(mediaplayer!=null&&mediaplayer.isPlaying()){
				mediaplayer.stop();
				mediaplayer.release();
				mediaplayer=null;
			}
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// Both values are set only after an incoming match or a finished scroll; otherwise the
			// result is Alarm with its URI.
			if(urlPath != null && ring1 != null){
				bundle.putString("musicPath", urlPath);
				bundle.putString("music", ring1);
			}else{
				bundle.putString("music", "Alarm");
				bundle.putString("musicPath", "android.resource://"+ getPackageName() + "/2131034112");
			}
			Log.e("~~~~~~~ring1~~~~~~~~~~~~~", "========ring1=============" + ring1);
			intent.putExtras(bundle);
			// A caller reading this result has to compare against 3, not RESULT_OK.
			setResult(3, intent);
			finish();
			break;
		default:
			break;
		}

	}
}
