/*
 * Shows a memory-cleanup reminder dialog on an activity with no title bar, and may play a short
 * sound. onCreate picks the message from the "id" extra, starts the sound through openmusic, and
 * shows a dialog whose buttons either open SystemOptimize or just close. onPause stops the sound
 * and onDestroy releases the player. onPause and onResume also pass the activity to the Agent
 * library.
 */
package com.renlafen.officeassistant.activity.more;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.talmetec.agent.Agent;
import com.renlafen.officeassistant.R;

import java.util.Date;
import java.util.List;

public class MemoryClearTip extends Activity {
	boolean pagefinish = false;
	boolean memorymusic = true;
	MediaPlayer mMediaMusic = null;
	
	/**
	 * Reads available system memory and turns bytes into megabytes by integer division, dropping
	 * fractions: 1,572,864,000 bytes gives 1500.
	 */
	private long getAvailMemory(Context context) {
	    ActivityManager am = 
	      (ActivityManager) context.getSystemService( Context.ACTIVITY_SERVICE );
	    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
	    am.getMemoryInfo( mi );
	    	
	    return mi.availMem/1024/1024;
	}
	
	void KillAllThread()
	{
		  ActivityManager am   = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		     List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
		     if( procList != null )
		     {
		         for( int i = 0; i < procList.size(); i++ )
		         {
		              ActivityManager.RunningAppProcessInfo proc = procList.get( i );
		              // Processes whose name contains the app's own package are skipped; for every
		              // other process, each listed package is passed to killBackgroundProcesses.
		              if (proc.processName.indexOf("com.renlafen.officeassistant")< 0)
		            	  for( String pkgName : proc.pkgList )
		            	  {
		            		  am.killBackgroundProcesses(pkgName);
		            	  }
		         }
		     }
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		if (pagefinish == false) {
			pagefinish = true;
		
			
			Bundle bundle = this.getIntent().getExtras();
			int flag = 0;
			// Without extras, flag stays 0 and the memorycleartime string is used; any nonzero id,
			// such as 3, selects memoryclerttips instead.
			if (bundle != null)
				flag = bundle.getInt("id");
			
			String msg = "";
		
			if (flag == 0)
			{
				msg = this.getString(R.string.memorycleartime);
			}
			else
				msg = this.getString(R.string.memoryclerttips);
			
			openmusic();
			TextView tv = new TextView(this);
			String txtTitle = "";
			txtTitle = this.getString(R.string.memoryclearstae);
			tv.setText(txtTitle);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(18);
			tv.setTextColor(Color.WHITE);
			tv.setMovementMethod(ScrollingMovementMethod.getInstance());
			tv.setEllipsize(TextUtils.TruncateAt.END);
			
			TextView tvmessag = new TextView(this);
			tvmessag.setText(msg);
			tvmessag.setGravity(Gravity.CENTER);
			tvmessag.setTextSize(25);
			tvmessag.setTextColor(Color.WHITE);
			tvmessag.setPadding(0, 10, 0, 10);
			new AlertDialog.Builder(this)
					.setCustomTitle(tv)
					.setView(tvmessag)
					.setOnCancelListener(
							new android.content.DialogInterface.OnCancelListener() {
								// Dismissing the dialog with back or a touch outside clears
								// pagefinish and closes the activity without opening
								// SystemOptimize.
								public void onCancel(DialogInterface dialog) {
									pagefinish = false;
									MemoryClearTip.this.finish();
								}
							})
					.setNegativeButton(R.string.systemoptimize,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									pagefinish = false;
									
									Intent intent = new Intent();
									intent.setClass(MemoryClearTip.this,
											SystemOptimize.class);
									MemoryClearTip.this
											.startActivity(intent);
									MemoryClearTip.this
											.finish();
		
								}
							})
					.setPositiveButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									
									MemoryClearTip.this.finish();
								}
							}).create().show();
		}
	}

	
	@Override
	protected void onDestroy() {
		if (mMediaMusic != null) {
			mMediaMusic.release();
			mMediaMusic = null;
		}
		
		super.onDestroy();		
	}

	@Override
	protected void onPause() {

		super.onPause();

		// Pausing also stops any playing sound, so it does not go on after the activity leaves the
		// screen.
		Agent.startSession(this);
		stopmusic();
	}

	@Override
	protected void onResume() {

		super.onResume();

		// A NullPointerException from Agent.onResume is caught and ignored, so resuming does not
		// crash on it.
		try {
			Agent.onResume(this);
		} catch (NullPointerException e) {
		
		}
		

	}
	
	void openmusic() {

		SharedPreferences memorysp = this.getSharedPreferences("memorytip",
				Context.MODE_PRIVATE);

		// Sound is on unless the memorytip preferences store memorymusic as false; a missing key
		// counts as true.
		if (memorysp.getBoolean("memorymusic", true)) {

			Date dt = new Date(System.currentTimeMillis());
			
			try {
			// only play the sound during daytime hours
			if (dt.getHours() < 21 && dt.getHours() > 9)
			{
				final String str = this.getPackageName();
				final String uri = "android.resource://" + str + "/2131034119";	
				
				mMediaMusic = MediaPlayer.create(MemoryClearTip.this, Uri.parse(uri));
				
				// Any failure while creating or starting the player is swallowed by the catch
				// below, leaving the reminder silent.
				mMediaMusic.start();			
			}
			} catch (Exception ex) {
			} 
		}

	}
	
	void stopmusic() {

		try {
			// Only stops playback; the player is released in onDestroy, and a failed stop is
			// ignored.
			if (mMediaMusic != null)
				mMediaMusic.stop();
		} catch (Exception ex) {
		}
	}
}
