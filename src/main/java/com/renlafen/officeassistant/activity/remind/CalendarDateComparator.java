/*
 * Orders Evparam entries by the Date that DateUtil.stringToDate produces from each one's getDate
 * string. CalendarTodayClickListener uses it to sort calitemList before asking Remind to redraw
 * the calendar.
 */
package com.renlafen.officeassistant.activity.remind;

import java.util.Comparator;
import java.util.Date;

class CalendarDateComparator implements Comparator<Evparam>

	{
		final CalendarTodayClickListener parent;

		CalendarDateComparator(CalendarTodayClickListener calendarTodayClickListener) 
		{
			parent=calendarTodayClickListener;
		}

		@Override
		public int compare(Evparam iEvc1, Evparam iEvc2) {
			Date dateC1 = DateUtil.stringToDate(iEvc1.getDate());
			Date dateC2 = DateUtil.stringToDate(iEvc2.getDate());
			if (dateC1.after(dateC2))
				return 1;
			else if (dateC1.before(dateC2))
				return -1;
			else
				return 0;
		}
	};
