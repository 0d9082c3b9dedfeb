/*
 * Compares two Evparam entries by converting each getDate string with DateUtil.stringToDate. The
 * later date is placed after the earlier one, which gives ascending date order.
 */
package com.renlafen.officeassistant.activity.remind;

import java.util.Comparator;
import java.util.Date;

class ListDateComparator implements Comparator<Evparam> 
	{
		final Remind remind;

		ListDateComparator(Remind remind) 
		{
			this.remind=remind;
		}

		@Override
		public int compare(Evparam iEvc1, Evparam iEvc2) //比较两个日期
		{	
			Date dateC1 = DateUtil.stringToDate(iEvc1.getDate());
			Date dateC2 = DateUtil.stringToDate(iEvc2.getDate());
			return dateC1.compareTo(dateC2);
		}
	};
