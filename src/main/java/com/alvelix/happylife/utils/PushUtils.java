/*
 * Stores the given context and calls initJPush during construction.
 */
package com.alvelix.happylife.utils;

import android.content.Context;

public class PushUtils {
	private Context context;

	public PushUtils(Context context) {
		this.context = context;
		initJPush();
	}

	private void initJPush() {
	}
}
