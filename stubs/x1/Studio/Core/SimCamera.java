// Stand-in for one camera that the camera cloud service reaches (its simulated state, picture and sound); not real firmware.
package x1.Studio.Core;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SimCamera {
	static final int W = 320, H = 240, STEPS = 10, RATE = 8000;

	final String id;
	final int hkid;
	final Map<String, String> file = new HashMap<String, String>();
	final Map<String, Long> records = new LinkedHashMap<String, Long>();
	final List<String> scan = new ArrayList<String>();
	final Map<Integer, String> sensors = new LinkedHashMap<Integer, String>();
	final Map<Integer, int[]> presets = new HashMap<Integer, int[]>();
	final Map<String, String> email = new LinkedHashMap<String, String>();
	final Map<String, String> sdset = new LinkedHashMap<String, String>();
	final Map<String, String> wifi = new LinkedHashMap<String, String>();
	/** The sound the phone sent while talking: 16-bit PCM at RATE. */
	final ByteArrayOutputStream heard = new ByteArrayOutputStream();
	String pwd, video, audio, mac, ip, wet, ver, join;
	boolean lan, online, has433, flip, light;
	int sdSize, alarm, sens, pan, tilt, pending433, learned;
	long played;

	SimCamera(String id, int hkid) {
		this.id = id;
		this.hkid = hkid;
	}

	void read(String key, String value) {
		if (key.equals("record")) {
			String[] r = value.split("\\s+");
			records.put(r[0], Long.valueOf(r[1]));
		} else if (key.equals("scan")) {
			scan.add(value);
		} else if (key.equals("sensor")) {
			int dash = value.indexOf('-');
			sensors.put(Integer.valueOf(value.substring(0, dash)), value.substring(dash + 1));
		} else {
			file.put(key, value);
		}
	}

	/** Takes the values of the data file: everything when loading, the settings only on a factory reset. */
	void apply(boolean all) {
		if (all) {
			int h = id.hashCode();
			pwd = get("pwd", "");
			lan = get("lan", "0").equals("1");
			online = get("online", "0").equals("1");
			has433 = get("433", "0").equals("1");
			video = get("video", "H264");
			audio = get("audio", "G711");
			mac = get("mac", String.format("00:E0:%02X:%02X:%02X:%02X", h >>> 24, h >> 16 & 255, h >> 8 & 255, h & 255));
			ip = get("ip", "192.168.1." + hkid);
			wet = get("wet", "192.168.1.1");
			ver = get("ver", "1.0.0");
			sdSize = Integer.parseInt(get("sdcard", "0"));
			join = file.get("join");
		}
		alarm = Integer.parseInt(get("alarm", "2"));
		sens = Integer.parseInt(get("sens", "2"));
		reload(email, "email", "sedemail=;reemail=;smtpser=;user=;port=25;pwd=;entype=0;count=0;");
		reload(sdset, "sdset", "auto=0;move=0;audio=0;loopwr=0;splite=10;");
		reload(wifi, "wifi", "open=0;sid=(null);satype=;entype=;");
	}

	private String get(String key, String def) {
		return file.containsKey(key) ? file.get(key) : def;
	}

	private void reload(Map<String, String> m, String key, String def) {
		m.clear();
		m.putAll(pairs(get(key, def)));
	}

	static Map<String, String> pairs(String s) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (String p : s.split(";")) {
			int eq = p.indexOf('=');
			if (eq > 0) {
				m.put(p.substring(0, eq), p.substring(eq + 1));
			}
		}
		return m;
	}

	static String join(Map<String, String> m) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : m.entrySet()) {
			sb.append(e.getKey()).append('=').append(e.getValue()).append(';');
		}
		return sb.toString();
	}

	/** Used part of the card in MB, rounded up. */
	int sdUse() {
		long sum = 0;
		for (long size : records.values()) {
			sum += size;
		}
		return (int) ((sum + (1 << 20) - 1) >> 20);
	}

	byte[] liveFrame() {
		return frame((pan + STEPS) * (W - 1) / (2 * STEPS), (tilt + STEPS) * (H - 1) / (2 * STEPS));
	}

	/** The next samples of the camera's sound, a tone of its own pitch: 16-bit little-endian PCM at RATE. */
	byte[] sound(int samples) {
		int hz = 300 + (id.hashCode() & 0x1FF);
		byte[] pcm = new byte[samples * 2];
		for (int i = 0; i < samples; i++, played++) {
			short v = (short) (Math.sin(2 * Math.PI * hz * played / RATE) * 8000);
			pcm[i * 2] = (byte) v;
			pcm[i * 2 + 1] = (byte) (v >> 8);
		}
		return pcm;
	}

	/** RGB_565 pixels in little-endian byte order (as Bitmap.copyPixelsFromBuffer reads them): a cross of two bands at x, y. */
	byte[] frame(int bx, int by) {
		int h = id.hashCode();
		int base = light ? 0xAD55 : 0x2104;
		int band = (h >> 16 & 0x1F | 0x10) << 11 | (h >> 8 & 0x3F | 0x20) << 5 | (h & 0x1F | 0x10);
		byte[] px = new byte[W * H * 2];
		for (int y = 0; y < H; y++) {
			int sy = flip ? H - 1 - y : y;
			for (int x = 0; x < W; x++) {
				int sx = flip ? W - 1 - x : x;
				boolean inX = Math.abs(sx - bx) < 16, inY = Math.abs(sy - by) < 12;
				int c = inX && inY ? 0xFFFF : inX || inY ? band : base;
				int i = (y * W + x) * 2;
				px[i] = (byte) c;
				px[i + 1] = (byte) (c >> 8);
			}
		}
		return px;
	}
}
