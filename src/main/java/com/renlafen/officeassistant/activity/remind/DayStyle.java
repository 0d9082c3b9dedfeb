/*
 * Turns a weekday position into a Sunday-first day number, where 1 is Sunday and 7 is Saturday. It
 * also looks up short weekday labels chosen by the default locale's country: Chinese for CN and
 * TW, Indonesian for ID, and English otherwise.
 */
package com.renlafen.officeassistant.activity.remind;

import android.annotation.SuppressLint;

import java.util.Locale;

public class DayStyle {
	/**
	 * Overwritten on each getWeekDayName call, so the labels follow the locale current at that
	 * call.
	 */
	private static String[] vecStrWeekDayNames=getWeekDayNames();
	// weekstart: 2 = week starts on Monday, 1 = week starts on Sunday
	public static int getWeekDay(int number,int weekstart)
	{
		if(number==0){
			getWeekDayNames();
		}
		// Stays -2 when weekstart is neither 1 nor 2.
		int day=-2;
		if(weekstart==2)
		{ 
			// With a Monday start, 0 gives 2 (Monday) and 5 gives 7, while 6 gives 8, which wraps
			// to 1 (Sunday).
			day=number+2;
			if (day > 7) { 
			day = 1; 
			} 
		}
		if(weekstart==1)
		{ 
			// A Sunday start has no wrap: 6 gives 7, but 7 gives 8, which has no label.
			day=number+1; 
		}
		return day;
	}
	public static String getWeekDayName(final int number) {
		vecStrWeekDayNames = getWeekDayNames();
		// Only indexes 1 to 7 hold labels; 0, 8 and 9 return null.
		return vecStrWeekDayNames[number];
	}

	@SuppressLint("DefaultLocale")
	private static String[] getWeekDayNames() {
		String[] vecStrWeekDayNames = new String[10];
		if (Locale.getDefault().getCountry().equals("CN")  || Locale.getDefault().getCountry().equals("zh-CN") ){
			vecStrWeekDayNames[1] = "周日";
			vecStrWeekDayNames[2] = "周一";
			vecStrWeekDayNames[3] = "周二";
			vecStrWeekDayNames[4] = "周三";
			vecStrWeekDayNames[5] = "周四";
			vecStrWeekDayNames[6] = "周五";
			vecStrWeekDayNames[7] = "周六";
		}else if (Locale.getDefault().getCountry().equals("TW")){
			vecStrWeekDayNames[1] = "週日";
			vecStrWeekDayNames[2] = "週一";
			vecStrWeekDayNames[3] = "週二";
			vecStrWeekDayNames[4] = "週三";
			vecStrWeekDayNames[5] = "週四";
			vecStrWeekDayNames[6] = "週五";
			vecStrWeekDayNames[7] = "週六";
		}else{
			// Countries are compared in lowercase, so "ID" selects this branch.
			if(Locale.getDefault().getCountry().toLowerCase().equals("id")){
				vecStrWeekDayNames[1] = "Minggu";
				vecStrWeekDayNames[2] = "Senin";
				vecStrWeekDayNames[3] = "Selasa";
				vecStrWeekDayNames[4] = "Rabu";
				vecStrWeekDayNames[5] = "Kamis";
				vecStrWeekDayNames[6] = "Jumat";
				vecStrWeekDayNames[7] = "Sabtu";
			}else {
				vecStrWeekDayNames[1] = "Sun";
				vecStrWeekDayNames[2] = "Mon";
				vecStrWeekDayNames[3] = "Tue";
				vecStrWeekDayNames[4] = "Wed";
				vecStrWeekDayNames[5] = "Thu";
				vecStrWeekDayNames[6] = "Fri";
				vecStrWeekDayNames[7] = "Sat";
			}
		}
		return vecStrWeekDayNames;
	}
}
