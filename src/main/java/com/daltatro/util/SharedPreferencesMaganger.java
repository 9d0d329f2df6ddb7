/*
 * Static getters and setters over several private SharedPreferences files, with one file for each
 * kind of setting. Stream type, display name, password and WAN password are stored per device,
 * keyed by device id. The logged-in and backup user names, login password, push flag and server
 * host are stored singly. Each getter first checks whether its file holds any entry and returns a
 * fixed default when the file is empty. Setters write with commit, so the value is on disk before
 * they return.
 */
package com.daltatro.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltatro.vis.R;

public class SharedPreferencesMaganger {
	private static final String user_info = "user"; // 保存当前登陆账号
	private static final String wanpwd = "wanpwd";
	private static final String pwd_info = "pwd_info";
	private static final String push = "push";
	private static final String login_pwd = "loginpwd";
	private static final String host = "host";
	private static final String stream_type = "stream";
	private static final String dev_name = "devname";
	public static int getStream(Context ct, String devid) {
		SharedPreferences settings = ct.getSharedPreferences(stream_type,
				Context.MODE_PRIVATE);
		int config = 0;
		// An empty file yields 0, and a device with no saved value also yields 0.
		if (!settings.getAll().isEmpty()) {
			config = settings.getInt(devid, 0);
		}
		return config;
	}
	public static void setStream(Context ct, String devid, int Stream) {
		SharedPreferences settings = ct.getSharedPreferences(stream_type,
				Context.MODE_PRIVATE);
		settings.edit().putInt(devid, Stream).commit();
	}
	public static String getBackUser(Context ct) {
		SharedPreferences settings = ct.getSharedPreferences(user_info,Context.MODE_PRIVATE);
		String config = "";
		if (!settings.getAll().isEmpty()) {
			config = settings.getString("backusername", "");
		}
		return config;
	}
	
	public static void setDevName(Context ct, String devid, String dev_Name) {
		SharedPreferences settings = ct.getSharedPreferences(dev_name,Context.MODE_PRIVATE);
		settings.edit().putString(devid, dev_Name).commit();
	}
	
	public static String getDevName(Context ct, String devid) {
		SharedPreferences settings = ct.getSharedPreferences(dev_name,Context.MODE_PRIVATE);
		// Falls back to the device id itself, so a device with no saved name shows its id.
		String config = devid;
		if (!settings.getAll().isEmpty()) {
			config = settings.getString(devid, devid);
		}
		return config;
	}	
	
	public static void setBackUser(Context ct, String user) {
		SharedPreferences settings = ct.getSharedPreferences(user_info,Context.MODE_PRIVATE);
		// Remove followed by put gives the same result as a single put; only backusername is
		// touched and username stays in place.
		if (!settings.getAll().isEmpty()) {
			settings.edit().remove("backusername").commit();
		}
		settings.edit().putString("backusername", user).commit();
	}

	public static String getUser(Context ct) {
		SharedPreferences settings = ct.getSharedPreferences(user_info,Context.MODE_PRIVATE);
		String config = null;
		if (!settings.getAll().isEmpty()) {
			config = settings.getString("username", null);
		}
		return config;
	}

	public static void setUser(Context ct, String user) {
		SharedPreferences settings = ct.getSharedPreferences(user_info,Context.MODE_PRIVATE);
		if (!settings.getAll().isEmpty()) {
			settings.edit().remove("username").commit();
		}
		settings.edit().putString("username", user).commit();
	}

	/**
	 * Clears the whole user file, dropping both the current and the backup user name.
	 */
	public static void clearUser(Context ct) {
		SharedPreferences settings = ct.getSharedPreferences(user_info,Context.MODE_PRIVATE);
		settings.edit().clear().commit();
	}

	public static String getLoginPwd(Context ct) {
		SharedPreferences settings = ct.getSharedPreferences(login_pwd,Context.MODE_PRIVATE);
		String config = "";
		// When the file has entries but no pwd key, null is returned, while an empty file gives
		// the empty string.
		if (!settings.getAll().isEmpty()) {
			config = settings.getString("pwd", null);
		}
		return config;
	}

	public static void setLoginPwd(Context ct, String pwd) {
		SharedPreferences settings = ct.getSharedPreferences(login_pwd,Context.MODE_PRIVATE);
		// Clearing first leaves pwd as the only key in the login-password file.
		if (!settings.getAll().isEmpty()) {
			settings.edit().clear().commit();
		}
		settings.edit().putString("pwd", pwd).commit();
	}

	public static void clearLoginPwd(Context ct) {
		SharedPreferences settings = ct.getSharedPreferences(login_pwd,Context.MODE_PRIVATE);
		settings.edit().clear().commit();
	}

	public static String getPwd(Context ct, String devid) {
		SharedPreferences settings = ct.getSharedPreferences(pwd_info,Context.MODE_PRIVATE);
		// Both the device password and the WAN password default to the string 1 when nothing is
		// stored for the device.
		String pwd = "1";
		if (!settings.getAll().isEmpty()) {
			pwd = settings.getString(devid, "1");
		}
		return pwd;
	}

	public static void setPwd(Context ct, String devid, String pwd) {
		SharedPreferences settings = ct.getSharedPreferences(pwd_info,Context.MODE_PRIVATE);
		settings.edit().putString(devid, pwd).commit();
	}

	public static String getWanPwd(Context ct, String devid) {
		SharedPreferences settings = ct.getSharedPreferences(wanpwd,Context.MODE_PRIVATE);
		String pwd = "1";
		if (!settings.getAll().isEmpty()) {
			pwd = settings.getString(devid, "1");
		}
		return pwd;
	}

	public static void setWanPwd(Context ct, String devid, String pwd) {
		if (ct == null) {
			return;
		}
		SharedPreferences settings = ct.getSharedPreferences(wanpwd,
				Context.MODE_PRIVATE);
		settings.edit().putString(devid, pwd).commit();

	}

	/**
	 * A null context gives false, and so does an empty file. The default true applies only when
	 * the file holds other keys but no push key, which setPush alone never produces.
	 */
	public static boolean getPush(Context ct) {
		if (ct == null) {
			return false;
		}
		SharedPreferences settings = ct.getSharedPreferences(push,
				Context.MODE_PRIVATE);
		boolean isPush = false;
		if (!settings.getAll().isEmpty()) {
			isPush = settings.getBoolean("push", true);
		}
		return isPush;
	}

	public static void setPush(Context ct, boolean isPush) {
		if (ct == null) {
			return;
		}
		SharedPreferences settings = ct
				.getSharedPreferences(push, Context.MODE_PRIVATE);
		settings.edit().putBoolean("push", isPush).commit();
	}

	public static String getHost(Context ct) {
		String ip = "";
		if (ct != null) {
			SharedPreferences settings = ct.getSharedPreferences(host,
					Context.MODE_PRIVATE);
			// The host string resource is the fallback both for an empty file and for a file
			// without an ip key.
			ip = ct.getString(R.string.host);
			if (!settings.getAll().isEmpty()) {
				ip = settings.getString("ip", ct.getString(R.string.host));
			}
		} else {
			ip = ct.getString(R.string.host);
		}
		return ip;
	}

	/**
	 * A null context is ignored, so nothing is saved.
	 */
	public static void setHost(Context ct, String Ip) {
		if (ct != null) {
			SharedPreferences settings = ct.getSharedPreferences(host,
					Context.MODE_PRIVATE);
			settings.edit().putString("ip", Ip).commit();
		}
	}
}
