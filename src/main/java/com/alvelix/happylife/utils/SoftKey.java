/*
 * Hides or shows the soft keyboard for an EditText through the InputMethodManager system service.
 */
package com.alvelix.happylife.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 打开或关闭软键盘
 */
public class SoftKey {
	// 关闭软键盘
	public static void closeSoft(EditText edText, Context context) {
		// Focus is cleared before hiding, so the field no longer holds focus once the keyboard is
		// gone.
		edText.clearFocus();
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The field's window token names the window whose keyboard is closed, so the field must be
		// attached to that window.
		imm.hideSoftInputFromWindow(edText.getWindowToken(), 0);
	}

	// 打开软键盘
	public static void openSoft(EditText edText, Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flags 0 make this an explicit show request for this field.
		imm.showSoftInput(edText, 0);
	}
}
