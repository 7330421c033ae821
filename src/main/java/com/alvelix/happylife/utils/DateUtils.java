package com.alvelix.happylife.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions between Unix seconds (as the server sends them) and "yyyy-MM-dd HH:mm:ss" text, in
 * the device's time zone. All three methods share the pattern and the unit.
 */
public class DateUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String getDTDateToString(long time) {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date(time * 1000L));
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * Unparsable text gives 0.
     */
    public static long getStringToDate(String date) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(date).getTime() / 1000L;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
