/*
 * Network helpers. ping shells out to the system ping command and turns its exit status into a
 * boolean. isAPDevice derives the gateway-style address from the phone's Wi-Fi IP and checks it
 * against a few fixed 192.168 prefixes.
 */
package com.daltatro.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PingUtil {

	public static final boolean ping() {

		String result = null;

		Process p;
		try {
			// The target comes from the ping.host system property, with a built-in default host
			// when the property is unset.
			String ip = System.getProperty("ping.host", "www.baidu.com");
			p = Runtime.getRuntime().exec("ping -c 2" + " " + ip);
			InputStream input = p.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(input));
			StringBuffer stringBuffer = new StringBuffer();
			String content = "";
			// The output is read to the end before waitFor so the child process does not stall on
			// a full pipe; the collected text is only logged.
			while ((content = in.readLine()) != null) {
				stringBuffer.append(content);
			}
			Log.d("------ping-----", "result content : "
					+ stringBuffer.toString());
			// PING的状态
			int status = p.waitFor();
			// Exit status 0 returns true; any other status, or an exception, ends at the false
			// return, and result only feeds the log line.
			if (status == 0) {
				result = "success";
				return true;
			} else {
				result = "failed";
			}
		} catch (IOException e) {
			result = "IOException";
		} catch (InterruptedException e) {
			result = "InterruptedException";
		} finally {
			Log.d("----result---", "result = " + result);
		}
		return false;
	}

	public static final boolean isAPDevice(Context context) {
		WifiManager wifiMgr = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
		int ip = wifiInfo.getIpAddress();
		String ipAddress = Formatter.formatIpAddress(ip);
		int indexs = ipAddress.lastIndexOf('.');
		ipAddress = ipAddress.substring(0, indexs) + ".1";
		System.out.println(ipAddress + "....");
		return ipAddress.startsWith("192.168.100")
				|| ipAddress.startsWith("192.168.51")
				|| ipAddress.startsWith("192.168.10");
	}

}
