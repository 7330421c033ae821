package com.alvelix.happylife.utils;

/**
 * Mainland-China mobile number: 11 digits, "1" then 3–9.
 */
public class IsMobile {

    public static boolean isMobile(String text) {
        return text != null && text.matches("^1[3-9]\\d{9}$");
    }
}
