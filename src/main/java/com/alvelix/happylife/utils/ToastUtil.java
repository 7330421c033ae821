package com.alvelix.happylife.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * One reusable toast: a new message replaces the one on screen instead of queueing behind it.
 */
public class ToastUtil {

    private static ToastUtil instance;
    private Toast toast;

    public static synchronized ToastUtil getInstance() {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance;
    }

    /**
     * duration is Toast.LENGTH_SHORT / LENGTH_LONG or milliseconds (0 and 2300 show short, 3500
     * and more show long).
     */
    public void showToast(Context context, String text, int duration) {
        int len = (duration == Toast.LENGTH_LONG || duration >= 3500) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), text, len);
        toast.show();
    }

    public void showToast(Context context, int resId, int duration) {
        showToast(context, context.getString(resId), duration);
    }
}
