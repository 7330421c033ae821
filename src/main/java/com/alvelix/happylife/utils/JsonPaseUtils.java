/*
 * Null-tolerant helpers for reading org.json values: each getter returns an empty string,
 * JSONObject or JSONArray instead of null when the input is null, the key is missing or the value
 * has the wrong type, logging parse errors through printMsg. Small string helpers cover null and
 * empty checks, literal splitting and log output.
 */
package com.alvelix.happylife.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Pattern;

/**
 * 解析json串工具类
 */

public class JsonPaseUtils {
	public static String getJsonValue(JSONObject json, String key) {
		try {
			if (isNotNull(json)) {
				if (json.has(key)) {
					return json.getString(key);
				} else {
					return "";
				}
			} else {
				return "";
			}

		} catch (JSONException e) {
			e.printStackTrace();
			printMsg("页面数据解析出错");
			return "";
		}
	}

	public static JSONObject getJsonObject(JSONObject json, String key) {
		try {
			if (isNotNull(json)) {
				if (json.has(key)) {
					return json.getJSONObject(key);
				} else {
					return new JSONObject();
				}
			} else {
				return new JSONObject();
			}

		} catch (JSONException e) {
			e.printStackTrace();
			printMsg("页面数据解析出错");
			return new JSONObject();
		}
	}

	public static JSONArray getJsonArrayValue(JSONObject json, String key) {
		try {
			if (isNotNull(json)) {
				if (json.has(key)) {
					return json.getJSONArray(key);
				} else {
					return new JSONArray();
				}
			} else {
				return new JSONArray();
			}

		} catch (JSONException e) {
			e.printStackTrace();
			printMsg("页面数据解析出错");
			return new JSONArray();
		}
	}

	public static int getJsonArraySize(JSONArray arr) {

		if (isNotNull(arr)) {
			return arr.length();
		} else {
			return 0;
		}

	}

	public static JSONObject getJsonArrayItem(JSONArray arr, int postion) {

		try {
			if (isNotNull(arr) && arr.length() > 0) {
				// Only a null or empty array is guarded; an out-of-range position makes
				// getJSONObject throw JSONException, which is caught so an empty JSONObject is
				// returned.
				return arr.getJSONObject(postion);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new JSONObject();

	}

	// 对象不为null时返回true
	public static boolean isNotNull(Object object) {
		if (object != null) {
			return true;
		} else {
			return false;
		}
	}

	// 将null值转为空字符串
	public static String getSelfValue(String str) {

		if (str == null) {
			return "";

		} else {
			return str;

		}

	}

	public static String[] cutString(String str, String keyword) {

		if (JsonPaseUtils.matchString(str) && matchString(keyword)) {

			if (str.contains(keyword)) {

				// Pattern.quote makes the keyword literal, so "1.2.3" split on "." gives [1, 2,
				// 3]; trailing empty parts are dropped by split, and null is returned when either
				// string is empty or the keyword is absent.
				String[] strs = str.split(Pattern.quote(keyword));
				for (int i = 0; i < strs.length; i++) {

					printMsg(strs[i]);

				}

				return strs;

			}

		}

		return null;

	}

	public static String getImageUrl(String str) {

		// Any string containing "http" anywhere is returned unchanged; all others are treated as
		// relative paths and get the fixed prefix.
		if (str.contains("http")) {

			return str;

		}

		return "http://images.example/upload/" + str;

	}

	// 页面输出
	public static void printMsg(String str) {

		if(str==null){
			
			Log.i("printMsg", "str == null");
			
		}else{
			
			if(str.equals("")){
				
				Log.i("printMsg", "str 是空字符串");
				
			}else{
				
				Log.i("printMsg", str);
			}
		}
		
		
	}

	public static boolean matchString(String source) {

		if ((source != null) && (!source.equals(""))) {

			return true;

		} else {

			return false;

		}
	}
}
