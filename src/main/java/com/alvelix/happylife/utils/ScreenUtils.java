/*
 * Static shortcut that returns the window width a new GetWindowSize measures for the given
 * context.
 */
package com.alvelix.happylife.utils;

import android.content.Context;

public class ScreenUtils {

    /**
     * Same value as GetWindowSize.getWindowWidth().
     */
    public static int getScreenWidth(Context context) {
        return new GetWindowSize(context).getWindowWidth();
    }
}
