/*
 * Opens the SMS composer addressed to several numbers at once, and checks by regex that a string
 * looks like a mobile number.
 */
package com.alvelix.happylife.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Send_Sms {
	public static void send(Context context, String content,
			ArrayList<String> arrayList) {
		String number = "";
		// Numbers are joined with a trailing separator, so ["a", "b"] gives "a;b;", and the last
		// character is cut before parsing to give "a;b".
		for (String phone : arrayList) {
			number += phone + ";";
		}
		// The list must hold at least one number, because the cut relies on at least the one
		// trailing ";" being present.
		Uri uri = Uri.parse("smsto:" + number.substring(0, number.length() - 1));
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", content);
		context.startActivity(intent);
	}

	/**
	 * 判断手机号是否有效
	 */
	public static boolean checkNum(String mobile) {
		boolean flag = false;
		try {
			// matches() must cover the whole string: 11 digits, starting with 1 and then 3, 4, 5
			// or 8. So "13800000000" passes and "17000000000" fails; a null string makes matcher
			// throw, and the catch turns that into false.
			String regex = "1[3458]\\d{9}";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(mobile);
			flag = m.matches();

		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}
}
