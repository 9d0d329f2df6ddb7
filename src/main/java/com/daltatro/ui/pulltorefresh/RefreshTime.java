package com.daltatro.ui.pulltorefresh;

import android.content.Context;

/**
 * Keeps the time of the last pull-to-refresh in its own preferences file.
 */
public class RefreshTime {
	private static final String PREF_NAME = "pull_refresh_time";
	private static final String KEY_TIME = "refresh_time";

	public static void setRefreshTime(Context context, String time) {
		context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(KEY_TIME, time).commit();
	}

	public static String getRefreshTime(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_TIME, "");
	}
}
