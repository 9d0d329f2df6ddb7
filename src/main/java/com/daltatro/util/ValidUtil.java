package com.daltatro.util;

import java.util.regex.Pattern;

public class ValidUtil {
	public static boolean validEmail(String str) {
		// The whole string must match, ending in two or three lowercase letters.
		return Pattern.matches("\\w+@(\\w+.)+[a-z]{2,3}", str);
	}

	/** Mobile number: 11 digits starting with 1. */
	public static boolean validPhone(String str) {
		return Pattern.matches("1\\d{10}", str);
	}

	/** 4 to 16 letters or digits. */
	public static boolean validPwd(String str) {
		return Pattern.matches("[A-Za-z0-9]{4,16}", str);
	}
}
