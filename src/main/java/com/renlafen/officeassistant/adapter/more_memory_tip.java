/*
 * List adapter for three switch rows: a scheduled reminder, the option kept under "morethenstring"
 * and the one kept under "memorymusic". Row 0 reads the shared AppState.memoryTip bean; rows 1 and
 * 2 read fields loaded in the constructor from the "memorytip" preferences. getView draws each row
 * from that state. A tap on a row's off or on frame swaps the frames at once, writes the new value
 * to the preferences and mirrors it in a field. For row 0 it also schedules or cancels alarms
 * through SaveAlarm or CancelAlarm and stores the bean as JSON under "daystring".
 */
package com.renlafen.officeassistant.adapter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dropbox.client2.SystemUtil;
import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.bean.MemoryTipBean;
import com.renlafen.officeassistant.receiver.MemoryReceiver;
import com.renlafen.officeassistant.service.MemoryCatch;

import java.text.SimpleDateFormat;

public class more_memory_tip extends BaseAdapter {

	String[] tipStrings;
	Context context;
	long tiptime = 0;
	SharedPreferences infomemory;
	/**
	 * Formats a trigger time as 24-hour hours and minutes, e.g. 07:05, in the device's default
	 * time zone, since no zone is set on it.
	 */
	private final SimpleDateFormat TIMES24_Format = new SimpleDateFormat(
			"HH:mm");
	/**
	 * Mirrors of the preference keys "morethenstring" and "memorymusic", both true when the key is
	 * absent; getView reads these rather than the preferences.
	 */
	boolean memorymusic,morethen;
	
	public more_memory_tip(Context context, long tiptime) {
		this.context = context;
		this.tiptime = tiptime;
		// Three titles, so getCount is 3 and positions 0 to 2 are exactly the cases that getView
		// and both listeners handle.
		tipStrings = new String[]{context.getString(R.string.memoryopt),context.getString(R.string.memoryclearstae),context.getString(R.string.cleartipmusic)};
		infomemory = context.getSharedPreferences("memorytip", 0);
		morethen = infomemory.getBoolean("morethenstring",true);
		memorymusic = infomemory.getBoolean("memorymusic",true);
		// Day names indexed 0 to 6 from Monday to Sunday, the same numbering the single-day switch
		// in getView uses for isReClock values.
		titles = new String[]{context.getString(R.string.Mon),context.getString(R.string.Tue),context.getString(R.string.Wed),
				context.getString(R.string.Thu),context.getString(R.string.Fri),context.getString(R.string.Sat),context.getString(R.string.Sun)};
		// Created here so the listeners and getView can dereference it without null checks; a bean
		// that is already present is kept.
		if (AppState.memoryTip == null)
			AppState.memoryTip = new MemoryTipBean();
	}
	
	
	public int getCount() {
		return tipStrings.length;
	}

	public Object getItem(int position) {
		return tipStrings[position];
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Attached to the on frame, which is visible while a row is on, so a tap turns that row off.
	 * The row is identified by the view id, which getView sets to the position.
	 */
	View.OnClickListener onclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ViewHolder holder = (ViewHolder) v.getTag();
			holder.floff.setVisibility(View.VISIBLE);
			holder.flon.setVisibility(View.GONE);
			// The bean is marked closed and its alarms removed before the whole bean is written
			// back as JSON, so the stored copy records isopen false.
			if (v.getId() == 0) {
				AppState.memoryTip.isopen = false;
				CancelAlarm(AppState.memoryTip);
				infomemory.edit()
						.putString("daystring", AppState.memoryTip.toJsonStr())
						.commit();
			} else if (v.getId() == 1) {
				infomemory.edit().putBoolean("morethenstring", false).commit();;
				morethen = false;
			} else if (v.getId() == 2) {
				infomemory.edit().putBoolean("memorymusic", false).commit();;
				// Both morethen and memorymusic are mirrored in their fields, so getView shows the
				// current state.
				memorymusic = false;
			}	
		}
	};

	/**
	 * Attached to the off frame, shown while a row is off, so a tap turns that row on, case for
	 * case the reverse of onclickListener.
	 */
	View.OnClickListener offClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ViewHolder holder = (ViewHolder) v.getTag();
			holder.floff.setVisibility(View.GONE);
			holder.flon.setVisibility(View.VISIBLE);
			if (v.getId() == 0) {
				// isopen is set before SaveAlarm and before the save, so the JSON written under
				// "daystring" records the reminder as open.
				AppState.memoryTip.isopen = true;
				SaveAlarm(AppState.memoryTip);
				infomemory.edit()
						.putString("daystring", AppState.memoryTip.toJsonStr())
						.commit();
			} else if (v.getId() == 1) {
				// MemoryCatch is started only when SystemUtil.isMemoryCatchRunning(context) returns false.
				if(!SystemUtil.isMemoryCatchRunning(context))
				{
					Intent startdicover = new Intent(context,
							MemoryCatch.class);
					context.startService(startdicover);
				}
				infomemory.edit().putBoolean("morethenstring", true).commit();;
				morethen = true;
			} else if (v.getId() == 2) {
				infomemory.edit().putBoolean("memorymusic", true).commit();;
				memorymusic = true;
			}
			
		}
		
	};
	
	
	/**
	 * Cancels the one-time alarm under request code tid and, for each repeat day, the weekly alarm
	 * under isReClock[i] + tid, the same codes SaveAlarm uses. AlarmManager.cancel matches by
	 * request code and an Intent of the same component, ignoring extras, so this intent without
	 * "typeid" still matches.
	 */
	final void CancelAlarm(MemoryTipBean tipInfo) {
		// 新建Intent对象
		Intent intent = new Intent(context, MemoryReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				tipInfo.tid, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
		// With a null or empty day list only the tid alarm cancelled above is removed.
		int[] isReClock = null;
		if (tipInfo.isReClock != null) {
			isReClock = tipInfo.isReClock;
		}
		if (isReClock != null && isReClock.length > 0) {
			for (int i = 0; i < isReClock.length; i++) {
				alarmManager.cancel(PendingIntent.getBroadcast(context,
						isReClock[i] + tipInfo.tid, intent,
						PendingIntent.FLAG_CANCEL_CURRENT));
			}
		}
	}
	
	
	
	/**
	 * With repeat days, sets one RTC_WAKEUP alarm per day repeating every 86400000 * 7 ms (one
	 * week) under request code isReClock[i] + tid. With none, it sets a single alarm under tid. A
	 * past one-time time moves forward by (now - tiptime) / 86400000 + 1 days: 36 hours late gives
	 * 1 + 1 = 2 days, so it fires 12 hours from now.
	 */
	final void SaveAlarm(MemoryTipBean tipInfo) {
		// 新建Intent对象
		Intent intent = new Intent(context, MemoryReceiver.class);
		intent.putExtra("typeid", tipInfo.tid);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				tipInfo.tid, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// 获取AlarmManager系统服务
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		if (tipInfo.isReClock != null && tipInfo.isReClock.length > 0) {
			// one trigger time per repeat day
			long[] dateTimes = SystemUtil.getRepeatTimes(
					tipInfo.isReClock, tipInfo.tiptime);
			// dateTimes[i] is taken to be the trigger time for isReClock[i], so getRepeatTimes must return
			// one entry per day, in the same order.
			for (int i = 0; i < tipInfo.isReClock.length; i++) {
				Intent intentse = new Intent(context, MemoryReceiver.class);
				intentse.putExtra("typeid", tipInfo.tid);
				PendingIntent pendingIntentse = PendingIntent
						.getBroadcast(context, tipInfo.isReClock[i]
								+ tipInfo.tid, intent,
								PendingIntent.FLAG_UPDATE_CURRENT);
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
						dateTimes[i],
						86400000 * 7, pendingIntentse);
			}
		} else {
			// A time already in the past is moved forward by whole days of 86400000 ms until it
			// lies in the future.
			if (tipInfo.tiptime > System.currentTimeMillis())
				alarmManager.set(AlarmManager.RTC_WAKEUP, tipInfo.tiptime,
						pendingIntent);
			else
				alarmManager.set(AlarmManager.RTC_WAKEUP, tipInfo.tiptime
						+ ((System.currentTimeMillis() - tipInfo.tiptime) / 86400000L + 1) * 86400000L, pendingIntent);
		}
	}
	/**
	 * Field initializers run before the constructor body, so this empty array is always replaced
	 * by the seven day names before getView can use it.
	 */
	String[] titles = new String[0];
	/**
	 * Row 0 shows the reminder time and repeat days with its switch from isopen. Row 1 shows the
	 * memorycleartip text with the morethen switch, and row 2 only the memorymusic switch. Arrow
	 * and text1 are hidden on all three rows.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.simple_list_item_7, null);
			holder.text = (TextView) convertView.findViewById(R.id.title_text);
			holder.text1 = (TextView) convertView.findViewById(R.id.onoff);
			holder.that = (TextView) convertView.findViewById(R.id.that);
			holder.nav = (ImageView) convertView.findViewById(R.id.nav);
			holder.floff = (FrameLayout) convertView.findViewById(R.id.off);
			holder.floff.setOnClickListener(offClickListener);
			// Listeners are set only when the view is inflated; the ids are set again below for
			// every position, so a recycled view handles the row it now shows.
			holder.floff.setId(position);
			holder.floff.setTag(holder);
			holder.flon = (FrameLayout) convertView.findViewById(R.id.on);
			holder.flon.setOnClickListener(onclickListener);
			holder.flon.setId(position);
			holder.flon.setTag(holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.floff.setId(position);
		holder.flon.setId(position);
		

		
		holder.text.setText(tipStrings[position]);
		if(position == 0){
			String title = "";
			// A null day list is shown as Tuesday only, as if it were {1}, so the no_repeat text
			// below appears only for an empty array.
			int[] isReClock = null;
			if (AppState.memoryTip.isReClock == null) {
				isReClock = new int[]{1};
			} else {
				isReClock = AppState.memoryTip.isReClock;
			}
			if (isReClock == null || isReClock.length == 0) {
				title = context.getString(R.string.no_repeat);
			} else {
				// One day uses its own label, and seven days show everyday whatever the values
				// are. Any other count joins names: {0, 2, 4} builds titles[0], titles[2] and
				// titles[4], each followed by a comma, then substring drops the final comma.
				if (isReClock.length == 1) {
					switch (isReClock[0]) {
					case 0:
						title = context.getString(R.string.reMon);
						break;
					case 1:
						title = context.getString(R.string.reTue);
						break;
					case 2:
						title = context.getString(R.string.reWed);
						break;
					case 3:
						title = context.getString(R.string.reThu);
						break;
					case 4:
						title = context.getString(R.string.reFri);
						break;
					case 5:
						title = context.getString(R.string.reSat);
						break;
					case 6:
						title = context.getString(R.string.reSun);
						break;
					}
				} else if (isReClock.length == 7) {
					title = context.getString(R.string.everyday);
				} else {
					String day = "";
					for (int i = 0; i < isReClock.length; i++) {
						day = day + titles[isReClock[i]] + "," ;
					}
					title = day.substring(0, day.length() - 1);
				}
			}
			holder.that.setVisibility(View.VISIBLE);
			
			holder.that.setText(TIMES24_Format.format(AppState.memoryTip.tiptime)+ " "+ title);
			holder.text1.setVisibility(View.GONE);
			holder.nav.setVisibility(View.GONE);
			
			holder.text1.setText(R.string.on);
			holder.text1.setTextColor(Color.BLACK);
			// Exactly one of the two frames is visible on each row, and that choice decides which
			// listener a tap reaches.
			if(AppState.memoryTip.isopen){
				holder.floff.setVisibility(View.GONE);;
				holder.flon.setVisibility(View.VISIBLE);;
			}else{
				holder.floff.setVisibility(View.VISIBLE);;
				holder.flon.setVisibility(View.GONE);;
			}
		}else{
			
			if(position ==1){
				if(morethen){
					holder.floff.setVisibility(View.GONE);;
					holder.flon.setVisibility(View.VISIBLE);;
				}else{
					holder.floff.setVisibility(View.VISIBLE);;
					holder.flon.setVisibility(View.GONE);;
				}
				holder.that.setVisibility(View.VISIBLE);
				holder.that.setText(context.getString(R.string.memorycleartip));
				holder.text1.setVisibility(View.GONE);
				holder.nav.setVisibility(View.GONE);
				
				holder.text1.setText(R.string.on);
				holder.text1.setTextColor(Color.BLACK);
			}else if(position == 2){
				if(memorymusic){
					holder.floff.setVisibility(View.GONE);;
					holder.flon.setVisibility(View.VISIBLE);;
				}else{
					holder.floff.setVisibility(View.VISIBLE);;
					holder.flon.setVisibility(View.GONE);;
				}
				holder.that.setVisibility(View.GONE);
				holder.text1.setVisibility(View.GONE);
				holder.nav.setVisibility(View.GONE);
			}
		}
		return convertView;
	
	}
	class ViewHolder {
		TextView text, text1, that;
		ImageView nav;
		FrameLayout floff, flon;
	}

	
	
}
