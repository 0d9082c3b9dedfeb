/*
 * Parses text in the yyyy-MM-dd HH:mm:ss layout into a Date; because the ParsePosition form of
 * parse is used, unparsable text yields null rather than an exception.
 */
package com.renlafen.officeassistant.activity.remind;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/**
	 * 字符串转换成日期
	 * 
	 * @param str
	 * @return date
	 */
	public static Date stringToDate(String str) {
		ParsePosition pos = new ParsePosition(0);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.parse(str, pos);
	}
}
