/*
 * Handles a reminder alarm broadcast. It reads the record id from the "sqlid" extra and loads that
 * RecorderBean from RecorderDbHelper. It then starts MediaService, posts a status-bar notification
 * and opens RemindAlart, all keyed by the same id. Afterwards it arms the next occurrence by the
 * record's repeat count (1 daily, 2 weekly, 3 monthly, 4 yearly) with a one-shot RTC_WAKEUP alarm
 * back to this receiver, using the id as request code. onReceive fills the context, recorderBean
 * and title fields that Notification() reads, so Notification() must run only after them.
 */
package com.renlafen.officeassistant.activity.remind;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import com.dropbox.client2.SystemUtil;
import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.database.RecorderDbHelper;
import com.renlafen.officeassistant.bean.RecorderBean;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {
	private CharSequence tickerText;
	private CharSequence contentTitle;
	private CharSequence contentText;
	RecorderDbHelper dbService;
	RecorderBean recorderBean;
	MediaPlayer mediaplayer;
	Context context;
	/**
	 * Date parts filled in onReceive. hour, minute and date (day of month) come from the stored
	 * reminder time; month, day and year come from the current clock, with month holding
	 * Calendar.MONTH + 2.
	 */
	private int id;
	private int hour;
	private int minute;
	private int second;
	private int month = 0;
	private int year = 0;
	private int day;
	private int date;
	/**
	 * Fixed notification id passed to notify. Every reminder posts under it, so a newer reminder
	 * notification replaces the one still shown.
	 */
	public static int QUAIKUAI_ID = 1014;
	
	/**
	 * Builds and posts the reminder notification from the fields set by onReceive: tickerText,
	 * contentTitle, recorderBean and id. Tapping it opens MeidaClose with the record id as extra
	 * "id".
	 */
	public void Notification() {
		long when = System.currentTimeMillis(); 
		Notification notification = new Notification(R.drawable.ic_tongzhi, tickerText, when);
		String brand = Build.MODEL.substring(0,2);
		
		// Models whose name starts with "KF" get only FLAG_AUTO_CANCEL. All others also get
		// FLAG_NO_CLEAR, so the entry survives clear-all and goes away only when tapped.
		if(brand.equals("KF")){
			notification.flags |=Notification.FLAG_AUTO_CANCEL;
		}else{
			notification.flags |=Notification.FLAG_NO_CLEAR;
			notification.flags |=Notification.FLAG_AUTO_CANCEL;
		}
		
		Intent quackIntent = new Intent();
		quackIntent.putExtra("id", id);
		quackIntent.setClass(context, MeidaClose.class);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, quackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		// 状态栏上的提示信息缩放
		if(recorderBean.getrecorderString().length() > 22){
			// Texts longer than 22 characters are cut to their first 22 plus "...". For example, a
			// 30-character text shows 22 characters and the ellipsis, followed on a new line by
			// the contact. These local contentText variables shadow the field of the same name.
			CharSequence contentText = recorderBean.getrecorderString().substring(0, 22) + "..." +"\n" + recorderBean.getrecorderContact();
			notification.setLatestEventInfo(context.getApplicationContext(), contentTitle, contentText, contentIntent);
			
		}else{
			// Text of 22 characters or fewer is shown whole, since substring(0, length) returns
			// the full string.
			CharSequence contentText = recorderBean.getrecorderString().substring(0, recorderBean.getrecorderString().length()) + "\n" + recorderBean.getrecorderContact();
			notification.setLatestEventInfo(context.getApplicationContext(), contentTitle, contentText, contentIntent);
		}
		
		NotificationManager mNManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNManager.notify(QUAIKUAI_ID, notification);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Without extras, id keeps whatever the field already holds, and the database lookup below
		// uses that value.
		Bundle bundle = intent.getExtras();
		this.context = context;

		// The lock returned here is released at the end of onReceive when it is not null, after
		// all the work below.
		PowerManager.WakeLock mWakeLock = SystemUtil.createWakeLock(context);
		
		if (bundle != null) {
			id = bundle.getInt("sqlid");
		}
		
		recorderBean = new RecorderBean();
		
		dbService = new RecorderDbHelper(context);
		tickerText = context.getResources().getString(R.string.remindon);
		contentTitle = context.getResources().getString(R.string.app_name);
		// The id is passed as a string. getrecorderTimeString() returns the reminder time in
		// milliseconds; a value of 0 skips the sound, notification, dialog and rescheduling steps.
		recorderBean = dbService.getRecorderById(id + "");
		if (recorderBean.getrecorderTimeString() != 0) {
			Calendar carendar = Calendar.getInstance();
			carendar.setTimeInMillis(System.currentTimeMillis());
			// The current month, day and year drive the monthly and yearly rescheduling. Only the
			// hour and minute of the stored time are reused below, placed on today's date.
			month = carendar.get(Calendar.MONTH);
			month = month + 2;	// Calendar 月份从0开始，加2得到下个月（从1开始计）
			day = carendar.get(Calendar.DATE);
			Log.e("", "1111111" + day);
			year = carendar.get(Calendar.YEAR);
			carendar = Calendar.getInstance();
			carendar.setTimeInMillis(recorderBean.getrecorderTimeString());
			minute = carendar.get(Calendar.MINUTE);
			second = carendar.get(Calendar.SECOND);
			hour = carendar.get(Calendar.HOUR_OF_DAY);
			date = carendar.get(Calendar.DATE);
			// 启动播放音频服务
            Intent mediaservice = new Intent(context,MediaService.class);
            // The media service, notification and RemindAlart dialog all receive the same record
            // id, so each can look up or act on this reminder.
            mediaservice.putExtra("id", id);
            context.startService(mediaservice);
            // 发通知。
            Notification();
    		Intent newDialogAlarm = new Intent(Intent.ACTION_CALL);
    		// FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity;
    		// without it startActivity throws.
    		newDialogAlarm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		newDialogAlarm.setClass(context, RemindAlart.class);
    		newDialogAlarm.putExtra("id", id);
    		context.startActivity(newDialogAlarm);
			// Daily repeat: today at the stored hour and minute with seconds zeroed, plus 24
			// hours. For example, an 08:30 reminder firing today is set again for 08:30 tomorrow.
			// The day length is computed in int and fits (86,400,000).
			if (recorderBean.getrecorderReCount() == 1) {
				Calendar ser = Calendar.getInstance();
				ser.setTimeInMillis(System.currentTimeMillis());
				ser.set(Calendar.MINUTE, minute);
				ser.set(Calendar.SECOND, 0);
				ser.set(Calendar.HOUR_OF_DAY, hour);
				Long closeTime = ser.getTimeInMillis() + 24 * 60 * 60 * 1000;
				Calendar closecarendar = Calendar.getInstance();
				closecarendar.setTimeInMillis(closeTime);

				// 为下次提醒做准备
				AlarmManager alarmManager = (AlarmManager) context
						.getSystemService(context.ALARM_SERVICE);
				Intent close = new Intent(context, AlarmReceiver.class);
				close.putExtra("sqlid", id);
				// Request code id plus FLAG_UPDATE_CURRENT reuse the PendingIntent for this
				// record. The new alarm therefore replaces any pending one for the same id instead
				// of adding a second.
				PendingIntent pendingIntent = PendingIntent.getBroadcast(
						context, id, close, PendingIntent.FLAG_UPDATE_CURRENT);
				alarmManager.set(AlarmManager.RTC_WAKEUP, closeTime,
						pendingIntent);
				
			}
			if (recorderBean.getrecorderReCount() == 2) {
				Calendar ser = Calendar.getInstance();
				ser.setTimeInMillis(System.currentTimeMillis());
				ser.set(Calendar.MINUTE, minute);
				ser.set(Calendar.SECOND, 0);
				ser.set(Calendar.HOUR_OF_DAY, hour);
				// Weekly repeat: same time of day seven days ahead. 7*24*60*60*1000 is 604,800,000
				// and still fits in int.
				Long closeTime = ser.getTimeInMillis() + 7 * 24 * 60 * 60 * 1000;
				Calendar closecarendar = Calendar.getInstance();
				closecarendar.setTimeInMillis(closeTime);

				// 为下次提醒做准备
				AlarmManager alarmManager = (AlarmManager) context
						.getSystemService(context.ALARM_SERVICE);
				Intent close = new Intent(context, AlarmReceiver.class);
				close.putExtra("sqlid", id);
				PendingIntent pendingIntent = PendingIntent.getBroadcast(
						context, id, close, PendingIntent.FLAG_UPDATE_CURRENT);
				alarmManager.set(AlarmManager.RTC_WAKEUP, closeTime,
						pendingIntent);
			}

			// Monthly repeat: month here is next month counted from 1 (current Calendar.MONTH +
			// 2), and that month's length in days decides the branch.
			if (recorderBean.getrecorderReCount() == 3) {
				// 下一个月的日期
				Long closeTime = null;
				long daysinMonth = 0;
				if(month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12 || month == 13){
					daysinMonth = 31L * 24 * 60 * 60 * 1000;
				}else if(month == 2){
					if(year % 4 == 0 && year % 100 !=0){
						daysinMonth = 29L * 24 * 60* 60 * 1000;
					}else{
						daysinMonth = 28L * 24 * 60 * 60 * 1000;
					}
				}else{
					daysinMonth = 30L * 24 * 60 * 60 * 1000;
				}
				
				Long nextDate = day * 24L * 60 * 60 * 1000;
				// Taken only when today's day number exceeds next month's length. For example, on
				// March 31 next month is April with 30 days, and closeTime becomes April 30 at the
				// stored time, the last day of next month.
				if(nextDate > daysinMonth){
					Calendar ser = Calendar.getInstance();
					ser.setTimeInMillis(System.currentTimeMillis());
					ser.set(Calendar.MINUTE, minute);
					ser.set(Calendar.SECOND, 0);
					ser.set(Calendar.HOUR_OF_DAY, hour);
					ser.add(Calendar.MONTH, 1);
					closeTime = ser.getTimeInMillis();
					Calendar closecarendar = Calendar.getInstance();
					closecarendar.setTimeInMillis(closeTime);
					// 为下次提醒做准备
					AlarmManager alarmManager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
					Intent close = new Intent(context, AlarmReceiver.class);
					close.putExtra("sqlid", id);
					PendingIntent pendingIntent = PendingIntent.getBroadcast(
							context, id, close, PendingIntent.FLAG_UPDATE_CURRENT);
					alarmManager.set(AlarmManager.RTC_WAKEUP, closeTime,
							pendingIntent);
				}else{
					// The alarm lands on the stored day of next month. For example, on January 15
					// it lands on February 15, and a reminder stored on the 31st that fired on
					// April 30 lands on May 31.
					Calendar ser = Calendar.getInstance();
					ser.setTimeInMillis(System.currentTimeMillis());
					ser.set(Calendar.MINUTE, minute);
					ser.set(Calendar.SECOND, 0);
					ser.set(Calendar.HOUR_OF_DAY, hour);
					ser.add(Calendar.MONTH, 1);
					ser.set(Calendar.DATE, Math.min(date, ser.getActualMaximum(Calendar.DATE)));
					closeTime = ser.getTimeInMillis();
					Calendar closecarendar = Calendar.getInstance();
					closecarendar.setTimeInMillis(closeTime);
					// 为下次提醒做准备
					AlarmManager alarmManager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
					Intent close = new Intent(context, AlarmReceiver.class);
					close.putExtra("sqlid", id);
					PendingIntent pendingIntent = PendingIntent.getBroadcast(
							context, id, close, PendingIntent.FLAG_UPDATE_CURRENT);
					alarmManager.set(AlarmManager.RTC_WAKEUP, closeTime,
							pendingIntent);
 				}
			}

			// Yearly repeat: the same month and day next year at the stored time, so a leap year
			// does not move it by a day.
			if (recorderBean.getrecorderReCount() == 4) {
				Long closeTime = null;

				Calendar ser = Calendar.getInstance();
				ser.setTimeInMillis(System.currentTimeMillis());
				ser.set(Calendar.MINUTE, minute);
				ser.set(Calendar.SECOND, 0);
				ser.set(Calendar.HOUR_OF_DAY, hour);

				ser.add(Calendar.YEAR, 1);
				closeTime = ser.getTimeInMillis();
				// 为下次提醒做准备
				AlarmManager alarmManager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
				Intent close = new Intent(context, AlarmReceiver.class);
				close.putExtra("sqlid", id);
				PendingIntent pendingIntent = PendingIntent.getBroadcast(
						context, id, close, PendingIntent.FLAG_UPDATE_CURRENT);
				alarmManager.set(AlarmManager.RTC_WAKEUP, closeTime,
						pendingIntent);
			}
		} 
		// Reached on every path, including when the record has no time set.
		if (mWakeLock != null) {
			mWakeLock.release();
		}
	}
}
