/*
 * Calls View.postOnAnimation, which runs the task on the next animation frame; callers must be on
 * API 16 or later.
 */
package com.alvelix.happylife.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

    public static void postOnAnimation(View v, Runnable run) {
        v.postOnAnimation(run);
    }
}
