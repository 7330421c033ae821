package com.alvelix.happylife.utils;

/**
 * True for non-empty text made only of the digits 0–9.
 */
public class IsNumber {

    public static boolean isNumeric(String text) {
        return text != null && text.matches("[0-9]+");
    }
}
