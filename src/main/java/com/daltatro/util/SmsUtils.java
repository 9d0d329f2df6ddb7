/*
 * Sends a verification code by text message through an HTTP GET to an SMS gateway. send builds the
 * query string and submitGetData performs the request and returns the response body. send reports
 * 0 when that body contains the gateway's success text and -1 otherwise.
 */
package com.daltatro.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class SmsUtils {
	private static String Tag = "HttpUtils";
	public static int send(String code, String number) {
		int result = -1;
		try {
			String content = "您的验证码为：" + code;
			String sign = "【SIPC】";
			StringBuffer sb = new StringBuffer(
					System.getProperty("sms.url", "http://web.wasun.cn/asmx/smsservice.aspx?"));
			sb.append("name=YOUR_SMS_ACCOUNT");
			sb.append("&pwd=YOUR_SMS_PASSWORD");
			// Mobile, sign and content are URL-encoded as UTF-8 so non-ASCII text survives in the
			// query; the account fields and the empty trailing parameters are appended as they
			// are.
			sb.append("&mobile=" + URLEncoder.encode(number, "UTF-8"));
			sb.append("&sign=" + URLEncoder.encode(sign, "UTF-8"));
			sb.append("&content=" + URLEncoder.encode(content, "UTF-8"));
			sb.append("&stime=");
			sb.append("&type=pt&extno=");
			String info = submitGetData(sb.toString());
			if (info.contains("提交成功"))
				result = 0;
			return result;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	public static String convertStreamToString(InputStream is) {
		StringBuilder sb = new StringBuilder();
		byte[] buffer = new byte[1024 * 4];
		try {
			int len = 0;
			for (; (len = is.read(buffer)) > 0;) {
				String s = new String(buffer, 0, len, "UTF-8");
				sb.append(s);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	/**
	 * Returns the response text, or the empty string when the request throws, so callers never
	 * receive null.
	 */
	public static String submitGetData(String URL_PATH) {
		String rs = null;
		try {

			// url使用GET方法请求连接
			URL await_url = new URL(URL_PATH);
			HttpURLConnection await_conn = null;
			await_conn = (HttpURLConnection) await_url.openConnection();
			if (null != await_conn) {
				await_conn.setDoInput(true);
				await_conn.setConnectTimeout(10000);
				await_conn.setRequestMethod("GET");
				await_conn.setRequestProperty("accept", "*//*");
				await_conn.getRequestProperty("location");
				// getResponseCode already sends the request, so the connect call after it has no
				// further effect.
				await_conn.getResponseCode();
				await_conn.connect();

				InputStream is = await_conn.getInputStream();
				byte[] byteArray = new byte[50 * 1024];

				rs = "";
				int ch;

				// Makes only one read of up to 50 KB and decodes those bytes with the platform
				// default charset.
				if ((ch = is.read(byteArray, 0, byteArray.length)) > 0) {
					rs = new String(byteArray, 0, ch);
				} else {
					await_conn.disconnect();
					is.close();
				}
				System.out.println(rs);
				return rs;
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("................" + rs);
		}
		return "";
	}
}
