/*
 * Login state and credentials shared across the process as static fields.
 */
package com.daltatro.util;

public class Global {
	public static volatile boolean isLogin = false;
	public static String user;
	public static String password;
	public static long pushTime;
}
