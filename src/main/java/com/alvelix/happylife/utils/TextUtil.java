/*
 * Validates user text with regular expressions: allowed character sets for names and titles,
 * integer prices, and mobile or landline phone numbers. It also strips quote and semicolon
 * characters from a string. Each check matches the whole input, and most turn an exception such as
 * a null input into false.
 */
package com.alvelix.happylife.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class TextUtil {

	public static boolean isValid(CharSequence charSequence) {
		// Allows only CJK ideographs in the range 4E00 to 9FA5, digits and ASCII letters; with
		// {0,} the empty string is valid.
		String regex = "^[\u4E00-\u9FA50-9a-zA-Z]{0,}$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(charSequence);

		return matcher.matches();
	}

	public static boolean isValidTile(CharSequence charSequence) {
		// Null is invalid. Unlike StringFilterSpec, this check lets the ASCII apostrophe through;
		// the other quote and semicolon characters make the title invalid.
		return charSequence != null
				&& !charSequence.toString().contains("\"")
				&& !charSequence.toString().contains(";")
				&& !charSequence.toString().contains("’")
				&& !charSequence.toString().contains("‘")
				&& !charSequence.toString().contains("“")
				&& !charSequence.toString().contains("”")
				&& !charSequence.toString().contains("；");
	}

	public static String StringFilterSpec(String str) throws PatternSyntaxException {
		// Removes each listed character and then trims, so "a;b " becomes "ab"; a null str makes
		// matcher throw.
		String regEx = "['\";‘；”“’]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}

	public static boolean isValidName(CharSequence charSequence) {
		// Same as isValid but without digits, so "abc" passes and "abc1" fails.
		String regex = "^[\u4E00-\u9FA5a-zA-Z]{0,}$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(charSequence);

		return matcher.matches();
	}

	public static boolean checkBasePrice(String price) {
		boolean flag = false;
		try {
			// A non-negative integer without leading zeros: "0" and "12" pass, "012" and "1.5"
			// fail.
			String regex = "0|[1-9][0-9]{0,}";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(price);
			flag = m.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	public static boolean checkPrice(String price) {
		boolean flag = false;
		try {
			// Like checkBasePrice but positive only, so "0" fails.
			String regex = "[1-9][0-9]{0,}";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(price);
			flag = m.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	public static boolean isValidTel(CharSequence charSequence) {
		try {
			// Accepts either an 11-digit number starting with 1, or a landline with an optional
			// 0-prefixed area code and hyphen, a local part of 7 or 8 digits starting 2 to 9, and
			// an optional hyphenated extension of 1 to 4 digits. So "010-23456789" passes.
			String regex = "1[0-9]{10}|^(0[0-9]{2,3}\\-)?([2-9][0-9]{6,7})+(\\-[0-9]{1,4})?$";
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(charSequence);

			return matcher.matches();
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isValidTelInput(CharSequence charSequence) {
		// Allows only digits and hyphens, empty included, so it can check text while it is still
		// being typed.
		String regex = "^[0-9-]{0,}$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(charSequence);

		return matcher.matches();
	}

	public static boolean checkTel(CharSequence charSequence) {
		boolean flag = false;
		try {
			// Matches 11-digit mobile numbers by prefix family: 13 (with 134 needing a fourth
			// digit of 0 to 8), 145 and 147, 15 but not 154, 173 and 176 to 178, and 18. So
			// "13800000000" passes and "15400000000" fails.
			String regex = "^13(4[0-8][0-9]{7}|[(0-3)|(5-9)][0-9]{8})$|14[5|7][0-9]{8}$|15([0-3]|[5-9])[0-9]{8}$|17(3|[6-8])[0-9]{8}$|18[0-9]{9}$";
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(charSequence);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

}
