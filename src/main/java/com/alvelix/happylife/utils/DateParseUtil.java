/*
 * Turns timestamps into short display strings and compares timestamps. A string input is parsed
 * with FullFormatStr and a long is read as epoch milliseconds. Both getFormatDate overloads then
 * check the value's calendar fields against Calendar.getInstance() taken at call time, giving
 * either "how long ago" text or an absolute date. Unit words come from the app's string resources,
 * so callers pass in Resources. Each call builds its own SimpleDateFormat, so no formatter state
 * is shared between calls.
 */
package com.alvelix.happylife.utils;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.text.TextUtils;

import com.alvelix.happylife.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateParseUtil {

    /**
     * Pattern every string parsed here must match: four-digit year, month and day, then the time
     * to the second in 24-hour form.
     */
    public static final String FullFormatStr = "yyyy-MM-dd HH:mm:ss";
    public static final String DateFormatStr = "yyyy-MM-dd";

    @SuppressLint("SimpleDateFormat")
    public static String getFormatDate(Resources resources, String data) {
        String format = "";
        if (TextUtils.isEmpty(data)) {
            return format;
        }
        Calendar c = Calendar.getInstance();
        try {
            SimpleDateFormat df = new SimpleDateFormat(FullFormatStr);
            // Parsing and the current-time Calendar below both use the device's default time zone,
            // so the two sides of the comparison agree.
            c.setTime(df.parse(data));
            //年
            int compareYear = c.get(Calendar.YEAR);
            //月份
            int compareMonth = c.get(Calendar.MONTH) + 1;
            int compareDay = c.get(Calendar.DAY_OF_MONTH); // 日期天
            int compareHour = c.get(Calendar.HOUR_OF_DAY);  // 日期小时
            int compareMinute = c.get(Calendar.MINUTE);  //分钟
            //当前时间
            Calendar currentTime = Calendar.getInstance();
            int currentYear = currentTime.get(Calendar.YEAR);
            int currentMonth = currentTime.get(Calendar.MONTH) + 1;//月份
            int currentDay = currentTime.get(Calendar.DAY_OF_MONTH);//日期天
            int currentHour = currentTime.get(Calendar.HOUR_OF_DAY); // 日期小时
            int currentMinute = currentTime.get(Calendar.MINUTE);  //分钟

            // The branches are tried in order: an earlier year gives a full date, an earlier month
            // gives month and day, and otherwise the day difference decides.
            if (compareYear < currentYear) {     //年不同显示  XXXX年XX月XX日:
                format = compareYear + resources.getString(R.string.year)
                        + compareMonth + resources.getString(R.string.month)
                        + compareDay + resources.getString(R.string.day);
            } else if (compareMonth < currentMonth) { //前月份 ： xx月xx日
                format = compareMonth + resources.getString(R.string.month)
                        + compareDay + resources.getString(R.string.day);
            } else {
                // Example: a value two days earlier in the current month gives diffDay 2 and the
                // text 2 followed by day_ago; five days earlier gives month and day instead,
                // because diffDay exceeds 3.
                int diffDay = currentDay - compareDay;
                if (diffDay > 3) {  //4天前
                    format = compareMonth + resources.getString(R.string.month)
                            + compareDay + resources.getString(R.string.day);
                } else if (diffDay > 0) {
                    format = diffDay + resources.getString(R.string.day_ago);
                } else if (currentHour > compareHour) {
                    format = (currentHour - compareHour) + resources.getString(R.string.hour_ago);
                } else { //X分钟前 //本分钟显示刚刚
                    // Within the same hour, a gap of 14 gives 14 followed by minute_ago, and a gap
                    // of 0 or less shows the moment string.
                    int minute = currentMinute - compareMinute;
                    if (minute <= 0) {
                        format = resources.getString(R.string.moment);
                    } else {
                        format = minute + resources.getString(R.string.minute_ago);
                    }
                }
            }
        } catch (Exception e) {
            format = data;
        }

        return format;
    }

    /**
     * Same cascade as the string overload; 0 means no time and returns "".
     */
    public static String getFormatDate(Resources resources, long data) {

        if (data == 0l) {
            return "";
        }

        String format = "";
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new Date(data));
            //年
            int compareYear = c.get(Calendar.YEAR);
            //月份
            int compareMonth = c.get(Calendar.MONTH) + 1;
            int compareDay = c.get(Calendar.DAY_OF_MONTH); // 日期天
            int compareHour = c.get(Calendar.HOUR_OF_DAY);  // 日期小时
            int compareMinute = c.get(Calendar.MINUTE);  //分钟
            //当前时间
            Calendar currentTime = Calendar.getInstance();
            int currentYear = currentTime.get(Calendar.YEAR);
            int currentMonth = currentTime.get(Calendar.MONTH) + 1;//月份
            int currentDay = currentTime.get(Calendar.DAY_OF_MONTH);//日期天
            int currentHour = currentTime.get(Calendar.HOUR_OF_DAY); // 日期小时
            int currentMinute = currentTime.get(Calendar.MINUTE);  //分钟

            if (compareYear < currentYear) {     //年不同显示  XXXX年XX月XX日:
                format = compareYear + resources.getString(R.string.year)
                        + compareMonth + resources.getString(R.string.month)
                        + compareDay + resources.getString(R.string.day);
            } else if (compareMonth < currentMonth) { //前月份 ： xx月xx日
                format = compareMonth + resources.getString(R.string.month)
                        + compareDay + resources.getString(R.string.day);
            } else {
                int diffDay = currentDay - compareDay;
                if (diffDay > 3) {  //4天前
                    format = compareMonth + resources.getString(R.string.month)
                            + compareDay + resources.getString(R.string.day);
                } else if (diffDay > 0) {
                    format = diffDay + resources.getString(R.string.day_ago);
                } else if (currentHour > compareHour) {
                    format = (currentHour - compareHour) + resources.getString(R.string.hour_ago);
                } else { //X分钟前 //本分钟显示刚刚
                    int minute = currentMinute - compareMinute;
                    if (minute <= 0) {
                        format = resources.getString(R.string.moment);
                    } else {
                        format = minute + resources.getString(R.string.minute_ago);
                    }
                }
            }
        } catch (Exception e) {
            // Unlike the string overload, a failure here gives "" because there is no readable
            // input to fall back on.
            format = "";
        }

        return format;
    }

    @SuppressLint("SimpleDateFormat")
    public static String longDate2Format(long dateTime) {
        if (dateTime == 0) return "";

        String format = "";
        try {
            Date date = new Date(dateTime);
            SimpleDateFormat df = new SimpleDateFormat(DateFormatStr);
            format = df.format(date);
        } catch (Exception e) {
        }
        return format;
    }

    /**
     * Returns the ordering of end against start from Calendar.compareTo, followed by the absolute
     * hours, minutes and seconds between them. If either string fails to parse, all four entries
     * stay null.
     */
    public static Integer[] compareDate(String startTime, String endTime) {
        Integer[] time = new Integer[4];
        try {
            Calendar startTimeCal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat(FullFormatStr);
            startTimeCal.setTime(sdf.parse(startTime));

            Calendar endTimeCal = Calendar.getInstance();
            endTimeCal.setTime(sdf.parse(endTime));

            time[0] = endTimeCal.compareTo(startTimeCal); //>0 end>start =0 end=start  <0 end<start
            // Example: a gap of 5,415,000 ms gives 1 hour, and the remainder of 1,815,000 gives 30
            // minutes, then 15,000 gives 15 seconds. Hours are not capped at 24, and the gap's
            // sign is kept only in time[0].
            long diffMilis = endTimeCal.getTimeInMillis() - startTimeCal.getTimeInMillis();
            time[1] = Math.abs((int) (diffMilis / (60 * 60 * 1000))); //小时
            time[2] = Math.abs((int) (diffMilis % (60 * 60 * 1000) / (60 * 1000))); //分钟
            time[3] = Math.abs((int) (diffMilis % (60 * 60 * 1000) % (60 * 1000) / (1 * 1000))); //秒
        } catch (Exception e) {

        }
        return time;
    }

    /**
     * 判断时间是否已过
     *
     * @param startTime
     * @return true 已过期 false 未过期
     */
    @SuppressLint("SimpleDateFormat")
    public static boolean compareLocalDate(String startTime) {
        Integer[] time = new Integer[4];
        try {
            Calendar startTimeCal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat(FullFormatStr);
            startTimeCal.setTime(sdf.parse(startTime));

            Calendar endTimeCal = Calendar.getInstance();
            // Compares the parsed time with the current moment; the array only holds this one
            // result.
            time[0] = startTimeCal.compareTo(endTimeCal); //>0 start>end =0 start=end  <0 start<end
            // Only a result of exactly 1, meaning the time lies after now, counts as not yet
            // passed; equal or earlier times return true.
            if (time[0] == 1) {
                return false;
            }
        } catch (Exception e) {
            // An unparseable string is treated as not passed.
            return false;
        }
        return true;
    }
}
