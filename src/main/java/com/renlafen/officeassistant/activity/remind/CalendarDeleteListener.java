/*
 * Confirms deletion of a reminder from the calendar's day list. It walks reList for the reminder
 * whose timestamp equals curdate of calitemList at the captured index. It removes that row and
 * passes the timestamp to recorderdb.deleteRecorder and the reminder to Cancelremind. It then replaces reList
 * with recorderdb.getAllRecorders() and refreshes calAdapter. If the day list is now empty, it swaps callist for
 * cal_content, sets Remind.hasremind and redraws the calendar.
 */
package com.renlafen.officeassistant.activity.remind;

import com.dropbox.client2.SystemUtil;
import android.content.DialogInterface;
import android.view.View;

import com.renlafen.officeassistant.bean.RecorderBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class CalendarDeleteListener implements DialogInterface.OnClickListener
		{

			final CalendarItemLongClickListener parent;
			private final int index;

			CalendarDeleteListener(CalendarItemLongClickListener calendarItemLongClickListener,int index) 
			{
				parent=calendarItemLongClickListener;
				this.index=index;
			}

			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				if(which==DialogInterface.BUTTON_POSITIVE)
				{
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
					Calendar calendar1 = Calendar.getInstance();//获取当前日期
					calendar1.setTimeInMillis(System.currentTimeMillis());
					long curt = calendar1.getTimeInMillis();
					/* 然后再创建一个Date对象 */
					Date curd = new Date(curt);
					String curdState = formatter.format(curd);// 把给定的日期curt格式化现curdState个格式。
					curdState=curdState.substring(0, 10);
					Calendar ca = Calendar.getInstance();
					ca.set(Calendar.HOUR_OF_DAY,0);//0点
		       	 	ca.set(Calendar.MINUTE,0);
					ca.set(Calendar.SECOND,0);
					ca.set(Calendar.YEAR, Remind.iSelectedYear);
					ca.set(Calendar.MONTH, Remind.iSelectedMonth);
					ca.set(Calendar.DAY_OF_MONTH, Remind.iSelectedDay);//获取日
					long timemi=ca.getTimeInMillis();
					List<RecorderBean> dateList = new ArrayList<RecorderBean>();
					for(int i=0;i<parent.remind.reList.size();i++)
					{
						parent.remind.recorderBean=parent.remind.reList.get(i);
						// The match is on the timestamp alone, so the first reminder in reList
						// with that time is the one removed.
						if(parent.remind.calitemList.get(index).curdate==parent.remind.recorderBean.getrecorderTimeString())
						{
							parent.remind.calitemList.remove(index);
							parent.remind.recorderdb.deleteRecorder(parent.remind.recorderBean.getrecorderTimeString()+"");
							parent.remind.Cancelremind(parent.remind.recorderBean);
							break;
						}
					}
					// reList is replaced by the result of recorderdb.getAllRecorders() rather than edited in
					// place, so later listeners see what that call returns.
					parent.remind.reList=parent.remind.recorderdb.getAllRecorders();
					parent.remind.calAdapter.notifyDataSetChanged();
					// For an empty day, the list is hidden, cal_content is shown, Remind.hasremind
					// is set true and the calendar is redrawn before callist's height is
					// recomputed.
					if(parent.remind.calitemList.size()==0)
					{
						parent.remind.callist.setVisibility(View.GONE);
						parent.remind.cal_content.setVisibility(View.VISIBLE);
						Remind.hasremind=true;
						parent.remind.updateCalendar();
						SystemUtil.setListViewHeightBasedOnChildren(parent.remind.callist);
					}
					// updateCalendar runs on every confirmed delete, so the calendar is redrawn
					// whether or not the list became empty.
					parent.remind.updateCalendar();

				}
			}
		}
