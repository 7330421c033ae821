package com.alvelix.happylife.utils;

/**
 * Info log under the app's common tag (AllUtil.printMsg).
 */
public class LogUtils {

    public static void i(String msg) {
        AllUtil.printMsg(msg);
    }
}
