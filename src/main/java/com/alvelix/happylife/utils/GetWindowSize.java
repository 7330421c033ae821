package com.alvelix.happylife.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, read from the display metrics when constructed.
 */
public class GetWindowSize {

    private int width;
    private int height;

    public GetWindowSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    public int getWindowWidth() {
        return width;
    }

    public int getWindowHeight() {
        return height;
    }
}
