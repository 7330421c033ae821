/*
 * Renders a millisecond duration as a remaining-time string: 90,061,000 ms is 90,061 s, which
 * gives 1 day, 1 hour, 1 minute and 1 second, so "剩余1天1小时1分1秒".
 */
package com.alvelix.happylife.utils;

public class FormatTimeUtils {
    public static String formatTime(Long time) {
        String data;
        long second;
        second = time / 1000;  //秒
        long d = second / (24 * 60 * 60);//天
        long h = second % (24 * 60 * 60) / (60 * 60);  //小时
        long m = second % (24 * 60 * 60) % (60 * 60) / 60;  //分钟
        long s = second % (24 * 60 * 60) % (60 * 60) % 60;  //秒

        data = "剩余" + d + "天" + h + "小时" + m + "分" + s + "秒";

        return data;
    }
}
