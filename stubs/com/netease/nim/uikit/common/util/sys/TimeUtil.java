// Stand-in for the NetEase IM UI kit's TimeUtil: message time labels.
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /** Today "HH:mm"; before that "昨天", "M月d日" or "yyyy年M月d日", followed by the time unless abbreviated. */
    public static String getTimeShowString(long millis, boolean abbreviate) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Date date = new Date(millis);
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        if (millis >= today.getTimeInMillis()) {
            return time;
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String day;
        if (millis >= today.getTimeInMillis() - 24 * 3600 * 1000L) {
            day = "昨天";
        } else if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            day = new SimpleDateFormat("M月d日", Locale.CHINA).format(date);
        } else {
            day = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(date);
        }
        return abbreviate ? day : day + " " + time;
    }

    /** "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String secToTime(int seconds) {
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s) : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }
}
