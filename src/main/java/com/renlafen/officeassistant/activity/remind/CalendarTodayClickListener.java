/*
 * Moves the calendar back to the current month when clicked. It resets Remind's selected date to
 * now and rebuilds the month start. It then fills calitemList with the reminders from reList whose
 * timestamps lie in remind.curtime..curtime1, sorts them by date and asks Remind to redraw. All
 * state lives on the Remind activity, which this listener reads and writes directly.
 */
package com.renlafen.officeassistant.activity.remind;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

class CalendarTodayClickListener implements View.OnClickListener
	{
		final Remind remind;

		CalendarTodayClickListener(Remind remind) 
		{
			this.remind=remind;
		}

		@Override
		public void onClick(View v)
		{
			// Cleared first so that entries from a previously shown day do not mix with the
			// rebuilt list.
			remind.calitemList.clear();
			remind.calSelected.setTimeInMillis(System.currentTimeMillis());
			// These three sets make calStartDate the first day of the month and year now held in
			// calSelected.
			remind.calStartDate.set(Calendar.DAY_OF_MONTH, 1);
			remind.calStartDate.set(Calendar.MONTH, remind.calSelected.get(Calendar.MONTH));
			remind.calStartDate.set(Calendar.YEAR, remind.calSelected.get(Calendar.YEAR));
			remind.getCalendarStartDate();
			remind.GetDateShortString(remind.calSelected);
			// When reList is empty the list views keep their current visibility, and only the sort
			// and the redraw run.
			if(remind.reList.size()>0)
			{
				remind.callist.setVisibility(View.VISIBLE);
				remind.cal_content.setVisibility(View.GONE);
				for(int i=0;i<remind.reList.size();i++)
				{
					remind.recorderBean=remind.reList.get(i);
					// Both bounds are inclusive, so a reminder whose timestamp equals curtime1 is
					// still listed.
					if(remind.curtime<=remind.recorderBean.getrecorderTimeString()&&remind.recorderBean.getrecorderTimeString()<=remind.curtime1)
					{
						// The timestamp is formatted as yyyy-MM-dd HH:mm:ss for the Evparam date
						// text. A Calendar built from the same millis supplies the day of month
						// and the day of week.
						SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
						Date date = new Date();
						date.setTime(remind.recorderBean.getrecorderTimeString());//设置想要格式化的时间date
						String reminddate=formatter.format(date);
						Calendar calendar = Calendar.getInstance();
						calendar.setTimeInMillis(remind.recorderBean.getrecorderTimeString());
						
						remind.calitemList.add(new Evparam(remind.recorderBean.getrecorderString(), reminddate, remind.recorderBean.getrecorderContact(),calendar.get(Calendar.DAY_OF_MONTH),calendar.get(Calendar.DAY_OF_WEEK),remind.recorderBean.getrecorderTimeString(),remind.recorderBean.getrecorderReCount(), remind.recorderBean));
						remind.calAdapter=new CalAdapter(remind, remind.calitemList, remind.PortRait,remind.den);
						 remind.callist.setAdapter(remind.calAdapter);
					}
				}
				
			}
			
			// Sorting happens after the list is filled, so the final order depends on each entry's
			// date and not on the order of reList.
			Collections.sort(remind.calitemList, new CalendarDateComparator(this));
			remind.updateCalendar();
			}
	}
