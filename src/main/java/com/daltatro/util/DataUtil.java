/*
 * Parses a semicolon-separated string of key=value pairs into a map, returning an empty map for
 * null or empty input.
 */
package com.daltatro.util;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public class DataUtil {
	public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public static HashMap<String, String> formatData(String result) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (result != null && !"".equals(result)) {
			String[] pairs = result.split(";");
			for (String pair : pairs) {
				if (!"".equals(pair)) {
					String[] data = pair.split("=");

					// Pairs without exactly one '=' are dropped: 'a=1;b;c=2=3' yields only a=1. A
					// repeated key keeps its last value.
					if (data.length == 2) {
						map.put(data[0], data[1]);
					}
				}
			}
		}
		return map;
	}

}
