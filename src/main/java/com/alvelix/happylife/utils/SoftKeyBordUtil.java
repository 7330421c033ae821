/*
 * Offers the same two keyboard operations as SoftKey with the same steps: close clears focus and
 * hides by window token, open asks the input method to show for the field.
 */
package com.alvelix.happylife.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * @ClassName: SoftKeyBordUtil
 * @Description: 打开或关闭软键盘
 */
public class SoftKeyBordUtil {
    // 关闭
    public static void closeSoft(EditText edText, Context context) {
        edText.clearFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the field is not attached to a window, its token is null and no keyboard is hidden.
        imm.hideSoftInputFromWindow(edText.getWindowToken(), 0);
    }

    // 打开
    public static void openSoft(EditText edText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 make this an explicit, not implicit, show request.
        imm.showSoftInput(edText, 0);
    }
}
