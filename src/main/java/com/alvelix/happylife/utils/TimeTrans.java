/*
 * Formats a Unix timestamp in seconds, given as a string, as a yyyy-MM-dd date in the device's
 * default time zone.
 */
package com.alvelix.happylife.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeTrans {

	/**
	 * 时间转日期
	 * @param time
	 *            秒级时间戳
	 * @return yyyy-MM-dd 格式的日期
	 */
	public static String trans(String time) {
		if (time != null) {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			// Seconds are multiplied by 1000 for Date: "86400" is 1970-01-02 in UTC. Non-numeric
			// text makes parseLong throw NumberFormatException.
			return f.format(new Date(Long.parseLong(time)*1000));
		} else {
			// Null input gives a single space.
			return " ";
		}
	}

}
