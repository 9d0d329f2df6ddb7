// Stand-in for the sound-wave library's encoder: turns the Wi-Fi name and password into tone
// symbols (base-19 digits: the UTF-8 bytes in hex, 'g' start, 'h' separator, 'i' end).
package voice.encoder;

import java.nio.charset.StandardCharsets;

public class DataEncoder {
	public static String encodeSSIDWiFi(String ssid, String password) {
		return "g" + hex(ssid) + "h" + hex(password) + "i";
	}

	private static String hex(String text) {
		StringBuilder sb = new StringBuilder();
		for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}
}
