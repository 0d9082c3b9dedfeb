/*
 * Rebuilds app alarms after a broadcast, which the class comment ties to boot completion. Every
 * stored RecorderBean is scheduled again to fire AlarmReceiver with its id in "sqlid", and past
 * start times are moved to the next occurrence by repeat count. It then forwards a locale change
 * as "action.localchange", may start MemoryCatch, and re-arms memory tip alarms to MemoryReceiver
 * from JSON in the "memorytip" preferences, kept in AppState.memoryTip. Last, it starts or stops
 * RunActivity by the default locale country. All steps run for any action received; only the
 * forwarding checks the action.
 */
package com.renlafen.officeassistant.activity.remind;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.dropbox.client2.SystemUtil;
import com.renlafen.officeassistant.config.AppState;
import com.renlafen.officeassistant.database.RecorderDbHelper;
import com.renlafen.officeassistant.bean.MemoryTipBean;
import com.renlafen.officeassistant.bean.RecorderBean;
import com.renlafen.officeassistant.receiver.MemoryReceiver;
import com.renlafen.officeassistant.service.MemoryCatch;
import com.renlafen.officeassistant.service.RunActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 接收android启动完成的广播
 * 
 */
public class BootReceiver extends BroadcastReceiver {

	public RecorderBean recorderBean;
	RecorderDbHelper recorderdb;
	List<RecorderBean> reList;

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("action" + intent.getAction());
		Log.i("BOOT Complit", "boot message.....");
		// 当前时间
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(System.currentTimeMillis());
		// Reference point for deciding whether each stored time is still ahead.
		Long nowtime = mCalendar.getTimeInMillis();
		
		recorderBean = new RecorderBean();
		recorderdb = new RecorderDbHelper(context);
		reList = new ArrayList<RecorderBean>();
		reList.size();
		// All stored reminders. An empty list skips straight to the locale and memory tip steps.
		reList = recorderdb.getAllRecorders();
		// 闹钟
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (reList.size() > 0) {
			// 为下次提醒做准备
			Intent intent1 = new Intent(context, AlarmReceiver.class);
			// One Intent is shared by all records, and its "sqlid" extra is rewritten before each
			// getBroadcast. The request code, equal to the record id, keeps each record's
			// PendingIntent separate, while FLAG_UPDATE_CURRENT lets it carry the latest extra.
			for (int i = 0; i < reList.size(); i++) {
				Calendar carendar = null;
				recorderBean = reList.get(i);
				carendar = Calendar.getInstance();
				carendar.setTimeInMillis(recorderBean.getrecorderTimeString());
				// Hour and minute of the stored time.
				int hour = carendar.get(Calendar.HOUR_OF_DAY);
				int minutes = carendar.get(Calendar.MINUTE);
				carendar.get(Calendar.MONTH);
				intent1.putExtra("sqlid", recorderBean.getId());
				Calendar ser = Calendar.getInstance();
				ser.setTimeInMillis(recorderBean.getrecorderTimeString());
				ser.set(Calendar.HOUR_OF_DAY, hour);
				ser.set(Calendar.MINUTE, minutes);
				ser.set(Calendar.SECOND, 0);
				// The stored time itself with seconds set to 0; every branch compares it with
				// nowtime.
				Long closeTime = ser.getTimeInMillis();	//设置闹钟时间

				// No repeat: a future time is armed once, and a past one is dropped.
				if (recorderBean.getrecorderReCount() == 0) {	// 重复为从不
					if (closeTime > nowtime) {
						PendingIntent pendingIntent = PendingIntent.getBroadcast(context, recorderBean.getId(), intent1,PendingIntent.FLAG_UPDATE_CURRENT);
						alarmManager.set(AlarmManager.RTC_WAKEUP, closeTime, pendingIntent);
						Log.e("", "0000000");
					}
				}

				// Daily: a future time is armed once, and AlarmReceiver arms the next day after it
				// fires. A past one becomes a 24-hour repeating alarm from its next time after now;
				// for example, a 07:00 reminder seen at 09:00 next fires at 07:00 tomorrow, a 23:30
				// one at 23:30 tonight.
				if (recorderBean.getrecorderReCount() == 1) {	// 重复为 每天
					if (closeTime > nowtime) {
						PendingIntent pendingIntent = PendingIntent.getBroadcast(context, recorderBean.getId(), intent1,PendingIntent.FLAG_UPDATE_CURRENT);
						alarmManager.set(AlarmManager.RTC_WAKEUP, closeTime, pendingIntent);
						Log.e("", "1111111");
					} else {
						Long closeTime1 = nextAfter(closeTime, Calendar.DATE, nowtime);
						alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,closeTime1,24 * 60 * 60 * 1000,PendingIntent .getBroadcast(context,recorderBean.getId(), intent1,PendingIntent.FLAG_UPDATE_CURRENT));
						Log.e("", "222222=" + closeTime1);
					}
				}

				// Weekly: both paths use setRepeating with a 604,800,000 ms interval, and a future
				// time starts the series as is.
				if (recorderBean.getrecorderReCount() == 2) {
					if (closeTime > nowtime) {
						alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
								closeTime, 7 * 24 * 60 * 60 * 1000,
								PendingIntent.getBroadcast(context,
										recorderBean.getId(),
										intent1, PendingIntent.FLAG_UPDATE_CURRENT));
					} else {
						// 第一次提醒时间到启动提醒任务完成一共经过的周（days/7）
						long weeks = (nowtime - recorderBean.getrecorderTimeString()) / (1000 * 60 * 60 * 7 * 24);
						// weeks is the number of whole weeks from the stored time to now. The
						// stored time is shifted by that many weeks, then by one more week if
						// still behind now. For example, if stored
						// three days ago, weeks is 0 and weekTime is three days ago; adding a week
						// gives four days ahead.
						long weekTime = recorderBean.getrecorderTimeString() + weeks * 1000 * 60 * 60 * 7 * 24;
						if (weekTime < nowtime) {
							weekTime = weekTime + 1000 * 60 * 60 * 7 * 24;
						}

						Calendar time = Calendar.getInstance();
						time.setTimeInMillis(weekTime);
						time.set(Calendar.HOUR_OF_DAY, hour);
						time.set(Calendar.MINUTE, minutes);
						time.set(Calendar.SECOND, 0);
						Long closeTime1 = time.getTimeInMillis();
						alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,closeTime1, 7 * 24 * 60 * 60 * 1000,PendingIntent.getBroadcast(context,recorderBean.getId(),intent1,PendingIntent.FLAG_UPDATE_CURRENT));
					}
				}

				// Monthly: a future time is armed once, a past one at its next month after now.
				if (recorderBean.getrecorderReCount() == 3) {
					if (closeTime > nowtime) {
						PendingIntent pendingIntent = PendingIntent.getBroadcast(context, recorderBean.getId(), intent1,PendingIntent.FLAG_UPDATE_CURRENT);
						alarmManager.set(AlarmManager.RTC_WAKEUP, closeTime, pendingIntent);
					} else {
						alarmManager.set(AlarmManager.RTC_WAKEUP,nextAfter(closeTime, Calendar.MONTH, nowtime),PendingIntent.getBroadcast(context, recorderBean.getId(), intent1,PendingIntent.FLAG_UPDATE_CURRENT));
					}
				}

				// Yearly: a future time is armed once, a past one at its next year after now.
				if (recorderBean.getrecorderReCount() == 4) {
					if (closeTime > nowtime) {
						PendingIntent pendingIntent = PendingIntent
								.getBroadcast(context,	recorderBean.getId(),intent1, PendingIntent.FLAG_UPDATE_CURRENT);
						alarmManager.set(AlarmManager.RTC_WAKEUP, closeTime,pendingIntent);
					} else {
						alarmManager.set(AlarmManager.RTC_WAKEUP, nextAfter(closeTime, Calendar.YEAR, nowtime),
								PendingIntent.getBroadcast(context,recorderBean.getId(), intent1,PendingIntent.FLAG_UPDATE_CURRENT));
					}
				}
			}
		}
		
		/**
		 * 改变语言切换的时候发送意图
		 */
		if(intent.getAction().equals("android.intent.action.LOCALE_CHANGED")){
			// Runs only when the received action is LOCALE_CHANGED, and re-announces it under the
			// app's own action string.
			Intent intent2 = new Intent();
			intent2.setAction("action.localchange");
			context.sendBroadcast(intent2);
		}
		
		/**
		 * android开机的时候启动清楚缓存服务
		 */
		SharedPreferences preferences=context.getSharedPreferences("memorytip", context.MODE_PRIVATE);
		// The flag defaults to true when unset. MemoryCatch is then started only when
		// SystemUtil.isMemoryCatchRunning(context) returns false.
		boolean morestring=preferences.getBoolean("morethenstring", true);
		if(morestring){
			if(!SystemUtil.isMemoryCatchRunning(context)){
				Intent intent1 = new Intent(context,MemoryCatch.class);
		        context.startService(intent1);
			}
		}
		// JSON of the memory tip settings; an empty string means none are stored, and the whole
		// tip block is skipped.
		String daystring=preferences.getString("daystring", "");
		
		if(!daystring.equals("")){
			// A MemoryTipBean is created first so initWithJsonStr has an instance to call on. Its
			// result replaces the shared AppState.memoryTip that other code reads.
			if(AppState.memoryTip==null){
				AppState.memoryTip=new MemoryTipBean();
			}
			AppState.memoryTip=(MemoryTipBean) AppState.memoryTip.initWithJsonStr(daystring);

			if(AppState.memoryTip.isopen){
				
				// tipTime is today at the tip's hour and minute, with seconds and milliseconds
				// zero; only the branch with repeat days uses it.
				Date mydate=new Date(AppState.memoryTip.tiptime);
				
				Calendar nowCal=Calendar.getInstance();
				nowCal.setTimeInMillis(System.currentTimeMillis());
				nowCal.set(Calendar.HOUR_OF_DAY, mydate.getHours());
				nowCal.set(Calendar.MINUTE, mydate.getMinutes());
				nowCal.set(Calendar.SECOND, 0);
				nowCal.set(Calendar.MILLISECOND, 0);
				
                Long tipTime = nowCal.getTimeInMillis();
                
                // With repeat days, each entry gets one weekly repeating alarm. m holds the start
                // times from SystemUtil.getRepeatTimes, read by the same index j, and request code value + tid keeps
                // each entry's alarm separate.
                if((AppState.memoryTip.isReClock!=null) && (AppState.memoryTip.isReClock.length>0)){
               
                	long[]	m = SystemUtil.getRepeatTimes(AppState.memoryTip.isReClock,tipTime);
                	for( int j = 0; j < AppState.memoryTip.isReClock.length; j++ ){
                		int value = AppState.memoryTip.isReClock[j];
    	            	Intent myIntent = new Intent(context, MemoryReceiver.class);
    	            	myIntent.putExtra("typeid", AppState.memoryTip.tid);
    	            	
    	            	PendingIntent pendingIntent = PendingIntent.getBroadcast(context,  value+AppState.memoryTip.tid, myIntent,  
    	                        PendingIntent.FLAG_UPDATE_CURRENT);
    	            	alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, m[j], 1000*60*60*7*24, pendingIntent); 
                	}
                	
                }else{
                	//设置闹钟
                	Intent myIntent = new Intent(context, MemoryReceiver.class);
                	// Without repeat days, a single one-shot alarm uses tid as request code. It
                	// fires at the stored tiptime if that is still ahead, and otherwise at the first
                	// whole number of days after it that is ahead.
                	myIntent.putExtra("typeid", AppState.memoryTip.tid);
                	PendingIntent pendingIntent = PendingIntent.getBroadcast(context, AppState.memoryTip.tid, myIntent,  
	                        PendingIntent.FLAG_UPDATE_CURRENT);
                	if(AppState.memoryTip.tiptime>System.currentTimeMillis()){
    	                alarmManager.set(AlarmManager.RTC_WAKEUP, AppState.memoryTip.tiptime, pendingIntent);  

                	}else{
                		alarmManager.set(AlarmManager.RTC_WAKEUP, nextAfter(AppState.memoryTip.tiptime, Calendar.DATE, System.currentTimeMillis()), pendingIntent);  
                	}
                }
			}
		}
		// For country TW or CN, the RunActivity service is started when SystemUtil.isRunActivityRunning(context) is false.
		// Elsewhere it is stopped when SystemUtil.isRunActivityRunning(context) is true.
		Locale locale = Locale.getDefault();
		if(locale.getCountry().equals("TW") || locale.getCountry().equals("CN")){
			if(!SystemUtil.isRunActivityRunning(context)){
				Intent mIntent = new Intent(context, RunActivity.class);
				context.startService(mIntent);
			}
		}else{
			if(SystemUtil.isRunActivityRunning(context)){
				Intent mIntent = new Intent(context, RunActivity.class);
				context.stopService(mIntent);
			}
		}
		
	}

	/**
	 * The first of time plus 1, 2 ... steps of field (a day, month or year) that is after nowtime.
	 * Each step is counted from time, so a 31st falls on the last day of a shorter month and comes
	 * back on the 31st after it.
	 */
	private static long nextAfter(long time, int field, long nowtime) {
		Calendar next = Calendar.getInstance();
		next.setTimeInMillis(time);
		for (int n = 1; next.getTimeInMillis() <= nowtime; n++) {
			next.setTimeInMillis(time);
			next.add(field, n);
		}
		return next.getTimeInMillis();
	}
}
