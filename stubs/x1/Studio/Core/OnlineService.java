// Stand-in for the camera cloud service and the cameras it reaches (accounts and cameras read from stubs/onlineservice.txt); not the real service.
package x1.Studio.Core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class OnlineService {
	private static final int FRAME_MS = 100, SAMPLES = SimCamera.RATE * FRAME_MS / 1000;
	private static OnlineService instance;

	private final List<SimCamera> cams = new ArrayList<SimCamera>();
	private final Map<String, String> accounts = new LinkedHashMap<String, String>();
	private final Map<String, List<String>> bound = new HashMap<String, List<String>>();
	private final Map<String, Call> calls = new LinkedHashMap<String, Call>();
	private final Map<String, Sound> listens = new HashMap<String, Sound>();
	private final Map<String, Sound> says = new HashMap<String, Sound>();
	private final ScheduledExecutorService worker;
	private volatile IVideoDataCallBack listener;
	private String user;
	private int nextId = 1000;
	private MediaFiles.Avi avi;
	private boolean recording, recordingSound;

	private static final class Call {
		final String id;
		final SimCamera cam;
		final String file;
		final long total, start = System.currentTimeMillis();
		long sent;
		boolean ended;
		byte[] last;

		Call(String id, SimCamera cam, String file, long total) {
			this.id = id;
			this.cam = cam;
			this.file = file;
			this.total = total;
		}
	}

	/** A listen session plays the camera's sound on the phone; a talk session sends the phone's microphone to the camera. */
	private static final class Sound {
		final SimCamera cam;
		final AudioTrack speaker;
		final AudioRecord mic;

		Sound(SimCamera cam, boolean talk) {
			this.cam = cam;
			int bytes = SimCamera.RATE * 2;
			if (talk) {
				speaker = null;
				mic = new AudioRecord(MediaRecorder.AudioSource.MIC, SimCamera.RATE, AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT, bytes);
				mic.startRecording();
			} else {
				mic = null;
				speaker = new AudioTrack(AudioManager.STREAM_MUSIC, SimCamera.RATE, AudioFormat.CHANNEL_OUT_MONO,
						AudioFormat.ENCODING_PCM_16BIT, bytes, AudioTrack.MODE_STREAM);
				speaker.play();
			}
		}

		void close() {
			if (speaker != null) {
				speaker.stop();
				speaker.release();
			} else {
				mic.stop();
				mic.release();
			}
		}
	}

	/** One queued callback, handed to the listener in place when it runs on the worker thread. */
	private abstract class Reply implements Runnable {
		public void run() {
			IVideoDataCallBack l = listener;
			if (l != null) {
				try {
					to(l);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}

		abstract void to(IVideoDataCallBack l);
	}

	public static synchronized OnlineService getInstance() {
		if (instance == null) {
			instance = new OnlineService(System.getProperty("onlineservice.data", "stubs/onlineservice.txt"));
		}
		return instance;
	}

	/** Drops the instance (stopping its thread) so that the next getInstance() reads the data file again. */
	public static synchronized void reset() {
		if (instance != null) {
			instance.worker.shutdownNow();
			synchronized (instance) {
				instance.stopRecordClose();
			}
			instance = null;
		}
	}

	private OnlineService(String path) {
		try {
			BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
			try {
				SimCamera c = null;
				for (String line = r.readLine(); line != null; line = r.readLine()) {
					line = line.trim();
					if (line.isEmpty() || line.startsWith("#")) {
						continue;
					}
					String[] kv = line.split("\\s+", 2);
					String value = kv.length > 1 ? kv[1].trim() : "";
					if (kv[0].equals("account")) {
						String[] a = value.split("\\s+");
						accounts.put(a[0], a[1]);
						bound.put(a[0], new ArrayList<String>(Arrays.asList(a).subList(2, a.length)));
					} else if (kv[0].equals("camera")) {
						c = new SimCamera(value, 100 + cams.size());
						cams.add(c);
					} else if (c != null) {
						c.read(kv[0], value);
					} else {
						throw new IOException("line outside a camera: " + line);
					}
				}
			} finally {
				r.close();
			}
		} catch (IOException | RuntimeException e) {
			throw new IllegalStateException("OnlineService stand-in cannot read " + new File(path).getAbsolutePath(), e);
		}
		for (SimCamera c : cams) {
			c.apply(true);
		}
		worker = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "OnlineService");
				t.setDaemon(true);
				return t;
			}
		});
		worker.scheduleAtFixedRate(new Runnable() {
			public void run() {
				tick();
			}
		}, FRAME_MS, FRAME_MS, TimeUnit.MILLISECONDS);
	}

	public void setCallBackData(IVideoDataCallBack cb) { listener = cb; }

	private void comData(final int type, final int result, final int size, final String buf) {
		worker.execute(new Reply() {
			void to(IVideoDataCallBack l) {
				l.OnCallbackFunForComData(type, result, size, buf);
			}
		});
	}

	private void lanDate(final String devid, final String devType, final int hkid, final int channal, final String audio) {
		worker.execute(new Reply() {
			void to(IVideoDataCallBack l) {
				l.OnCallbackFunForLanDate(devid, devType, hkid, channal, 0, audio);
			}
		});
	}

	private void regionMon(final int flag) {
		worker.execute(new Reply() {
			void to(IVideoDataCallBack l) {
				l.OnCallbackFunForRegionMonServer(flag);
			}
		});
	}

	private Reply frame(final String id, final byte[] px, final int size, final int time) {
		return new Reply() {
			void to(IVideoDataCallBack l) {
				synchronized (OnlineService.this) {
					if (!calls.containsKey(id)) {
						return;
					}
				}
				l.OnCallbackFunForDataServer(id, px == null ? null : ByteBuffer.wrap(px), SimCamera.W, SimCamera.H, size, time);
			}
		};
	}

	/**
	 * Every FRAME_MS: one frame per open call; a playback sends its recording's size in frame-sized parts, then -1.
	 * Each listen session plays FRAME_MS of its camera's sound (also into a recording that takes sound), and each
	 * talk session hands what the microphone has to its camera.
	 */
	private void tick() {
		List<Reply> out = new ArrayList<Reply>();
		synchronized (this) {
			for (Sound l : listens.values()) {
				byte[] pcm = l.cam.sound(SAMPLES);
				l.speaker.write(pcm, 0, pcm.length, AudioTrack.WRITE_NON_BLOCKING);
				if (recordingSound) {
					try {
						avi.audio(pcm);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			for (Sound t : says.values()) {
				byte[] pcm = new byte[SAMPLES * 2];
				int n = t.mic.read(pcm, 0, pcm.length, AudioRecord.READ_NON_BLOCKING);
				if (n > 0) {
					t.cam.heard.write(pcm, 0, n);
				}
			}
			for (Call k : calls.values()) {
				if (k.ended) {
					continue;
				}
				int time = (int) (System.currentTimeMillis() - k.start);
				int size;
				if (k.file == null) {
					k.last = k.cam.liveFrame();
					size = k.last.length;
				} else {
					k.last = k.cam.frame((int) ((SimCamera.W - 1) * k.sent / Math.max(1, k.total)), SimCamera.H / 2);
					size = (int) Math.min(k.last.length, k.total - k.sent);
					k.sent += size;
				}
				if (recording) {
					try {
						avi.frame(k.last, SimCamera.W, SimCamera.H);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				out.add(frame(k.id, k.last, size, time));
				if (k.file != null && k.sent >= k.total) {
					k.ended = true;
					out.add(frame(k.id, null, -1, time));
				}
			}
		}
		for (Reply r : out) {
			r.run();
		}
	}

	private SimCamera cam(String devid) {
		for (SimCamera c : cams) {
			if (c.id.equals(devid)) {
				return c;
			}
		}
		return null;
	}

	/** A camera on the LAN, by its LAN handle or by its id. */
	private SimCamera lanCam(int hkid, String devid) {
		for (SimCamera c : cams) {
			if (c.lan && (c.hkid == hkid || c.id.equals(devid))) {
				return c;
			}
		}
		return null;
	}

	private SimCamera byMac(String mac) {
		for (SimCamera c : cams) {
			if (c.mac.equalsIgnoreCase(mac)) {
				return c;
			}
		}
		return null;
	}

	private String newId() { return String.valueOf(++nextId); }

	public synchronized int initLan() { return refreshLan(); }

	public synchronized int login(String user, String pwd, String host) {
		if (host == null || host.isEmpty()) {
			return -1; // no address to send the request to
		}
		boolean ok = pwd != null && pwd.equals(accounts.get(user));
		if (ok) {
			this.user = user;
		}
		comData(0, ok ? 0 : 1, 0, "");
		return 0;
	}

	public int doRegWanService() {
		regionMon(1);
		return 0;
	}

	public int regionVideoDataServer() { return 0; }
	public int regionAudioDataServer() { return 0; }
	public int regionSdDataServer() { return 0; }

	public synchronized int quitSysm() {
		user = null;
		return 0;
	}

	public synchronized int doRegistrationUser(String name, String pwd, String email, String host) {
		boolean exists = accounts.containsKey(name);
		if (!exists) {
			accounts.put(name, pwd);
			bound.put(name, new ArrayList<String>());
		}
		comData(0, exists ? 9 : 0, 0, "");
		return 0;
	}

	public synchronized int doForgotPassword(String user, String email, String host) {
		comData(0, accounts.containsKey(user) ? 0 : 1, 0, "");
		return 0;
	}

	public synchronized int sysUpdatePasswd(String newPwd) {
		if (user == null) {
			return -1;
		}
		accounts.put(user, newPwd);
		return 0;
	}

	public synchronized int getDevStatusEx(String devids, int count) {
		if (user == null) {
			return -1;
		}
		for (String id : SimCamera.pairs(devids).values()) {
			status(id);
		}
		return 0;
	}

	public synchronized int getState(String devid) {
		if (user == null) {
			return -1;
		}
		status(devid);
		return 0;
	}

	private void status(String id) {
		SimCamera c = bound.get(user).contains(id) ? cam(id) : null;
		String s = c == null ? "devid=" + id + ";pwd=(null);status=-1;type=(null);audio=(null);"
				: "devid=" + id + ";pwd=" + c.pwd + ";status=" + (c.online ? 1 : 0) + ";type=" + c.video + ";audio=" + c.audio + ";";
		comData(119, 0, s.length(), s);
	}

	public int doCheckAccessPwd(String localPwd, String wanPwd) { return localPwd != null && localPwd.equals(wanPwd) ? 1 : 0; }

	public synchronized int refreshLan() {
		for (SimCamera c : cams) {
			if (c.lan && c.online) {
				lanDate(c.id, c.video, c.hkid, 0, c.audio);
			}
		}
		return 0;
	}

	public int refreshLanEX() { return refreshLan(); }
	public int getWanListItemEX() { return 0; }

	public synchronized String getLanSysInfo(int code, String devid) {
		SimCamera c = cam(devid);
		if (c == null) {
			return "ret=-1;x=0;";
		}
		switch (code) {
		case 201:
			return "ip=" + c.ip + ";mac=" + c.mac + ";wet=" + c.wet + ";ver=" + c.ver + ";status=" + (c.online ? 200 : 1) + ";";
		case 202:
			int use = c.sdSize == 0 ? 0 : c.sdUse();
			return "size=" + c.sdSize + ";use=" + use + ";leftsize=" + Math.max(0, c.sdSize - use) + ";" + SimCamera.join(c.sdset);
		case 204:
			StringBuilder w = new StringBuilder("mac=" + c.mac + ";");
			for (Map.Entry<String, String> e : c.wifi.entrySet()) {
				w.append(e.getKey()).append('=').append(e.getValue().replace("=", "^equal").replace(";", "^scolon")).append(';');
			}
			return w.toString();
		case 205:
			return "sens=" + c.sens + ";devid=" + c.id + ";";
		case 213:
			return String.valueOf(c.alarm);
		}
		return "ret=-1;x=0;";
	}

	public int getLanSysDevInfo(int hkid, String devid) { return 0; }
	public int getWanSysDevInfo(String devid, int type) { return 0; }

	public synchronized int setLanSysInfo(int hkid, int type, String buf, int channel) {
		SimCamera c = lanCam(hkid, null);
		if (c == null && (type == 201 || type == 202 || type == 106)) {
			c = byMac(buf);
		}
		if (c == null && type == 108) {
			c = cam(SimCamera.pairs(buf).get("devid"));
		}
		return sysInfo(c, true, type, buf, channel);
	}

	public synchronized int setWanSysInfo(String devid, int type, String buf, int channel) {
		return sysInfo(cam(devid), false, type, buf, channel);
	}

	private int sysInfo(SimCamera c, boolean lan, int type, String buf, int channel) {
		if (c == null) {
			return -1;
		}
		switch (type) {
		case 201:
			return 0;
		case 202:
			c.apply(false);
			return 0;
		case 106:
			int i = c.ver.length();
			while (i > 0 && Character.isDigit(c.ver.charAt(i - 1))) {
				i--;
			}
			c.ver = i == c.ver.length() ? c.ver + ".1" : c.ver.substring(0, i) + (Integer.parseInt(c.ver.substring(i)) + 1);
			return 0;
		case 108:
			Map<String, String> m = SimCamera.pairs(buf);
			for (String key : c.sdset.keySet()) {
				if (m.containsKey(key)) {
					c.sdset.put(key, m.get(key));
				}
			}
			return 0;
		case 110:
			return sensorCommand(c, lan, buf, channel);
		}
		return -1;
	}

	/** 433 MHz door sensors: "209" list (308 replies), "204" start learning, "208" poll (307 reply), "210" delete. */
	private int sensorCommand(SimCamera c, boolean lan, String cmd, int code) {
		if (!c.has433) {
			if (!cmd.equals("209")) {
				return -1;
			}
			if (lan) {
				lanDate("308", "", 0, 0, "av");
			} else {
				comData(308, 1, 0, "av");
			}
			return 0;
		}
		if (cmd.equals("209")) {
			int left = c.sensors.size();
			for (Map.Entry<Integer, String> e : c.sensors.entrySet()) {
				String s = e.getKey() + "-" + e.getValue();
				int last = --left == 0 ? 1 : 0;
				if (lan) {
					lanDate("308", "", c.hkid, last, s);
				} else {
					comData(308, last, s.length(), s);
				}
			}
		} else if (cmd.equals("204")) {
			c.pending433 = c.hkid * 1000 + ++c.learned;
		} else if (cmd.equals("208")) {
			if (c.pending433 > 1) {
				if (lan) {
					lanDate("307", "", c.pending433, 0, "");
				} else {
					comData(307, 0, c.pending433, "");
				}
			}
		} else if (cmd.equals("210")) {
			if (c.sensors.remove(code) == null) {
				return -1;
			}
			if (lan) {
				lanDate("210", "", 1, 0, "");
			} else {
				comData(110, 0, 1, "");
			}
		} else {
			return -1;
		}
		return 0;
	}

	public synchronized int doSetLan433Alarm(int hkid, String info, int channel) {
		SimCamera c = lanCam(hkid, null);
		Map<String, String> m = SimCamera.pairs(info);
		if (c == null || !c.has433 || !m.containsKey("code")) {
			return -1;
		}
		int code = Integer.parseInt(m.get("code"));
		c.sensors.put(code, m.get("home") + "-" + m.get("homeflag") + "-" + m.get("point"));
		if (c.pending433 == code) {
			c.pending433 = 0;
		}
		return 0;
	}

	private String live(SimCamera c) {
		if (c == null || !c.online) {
			comData(105, 4, 0, "");
			return null;
		}
		String id = newId();
		calls.put(id, new Call(id, c, null, 0));
		return id;
	}

	public synchronized String callWanVideo(String devid, String videoType, int channel, int stream, String audioType) {
		return live(cam(devid));
	}

	public synchronized String callLanVideo(String devid, int hkid, String videoType, int channel, int stream, String audioType) {
		return live(lanCam(hkid, devid));
	}

	public synchronized String callWanVideotest(String devid, String videoType, int channel, int stream, String audioType) {
		return live(cam(devid));
	}

	public synchronized int closeWanVideo(String devid, String callId) { return calls.remove(callId) == null ? -1 : 0; }
	public synchronized int closeLanVideo(String callId) { return calls.remove(callId) == null ? -1 : 0; }

	private String audio(Map<String, Sound> ids, SimCamera c) {
		if (c == null || !c.online) {
			return null;
		}
		String id = newId();
		ids.put(id, new Sound(c, ids == says));
		return id;
	}

	private static int close(Map<String, Sound> ids, String callId) {
		Sound s = ids.remove(callId);
		if (s == null) {
			return -1;
		}
		s.close();
		return 0;
	}

	public synchronized String callWanAudioListen(String devid, String audioType) { return audio(listens, cam(devid)); }
	public synchronized String callLanAudioListen(int hkid, String audioType) { return audio(listens, lanCam(hkid, null)); }
	public synchronized int closeWanAudio(String devid, String callId) { return close(listens, callId); }
	public synchronized int closeLanAudio(String callId) { return close(listens, callId); }
	public synchronized String callWanAudioSay(String devid, String audioType) { return audio(says, cam(devid)); }
	public synchronized String callLanAudioSay(int hkid, String audioType) { return audio(says, lanCam(hkid, null)); }
	public synchronized void closeWanAudioSay(String devid, String callId) { close(says, callId); }
	public synchronized void closeLanAudioSay(String callId) { close(says, callId); }

	/** The picture of the most recently opened call that is still open, or null. */
	private byte[] picture() {
		Call k = null;
		for (Call c : calls.values()) {
			k = c;
		}
		return k == null ? null : k.last != null ? k.last : k.cam.liveFrame();
	}

	public synchronized void capture(String dir, String fileName) {
		byte[] px = picture();
		int flag = -1;
		if (px != null) {
			try {
				MediaFiles.writePng(new File(dir, fileName), px, SimCamera.W, SimCamera.H);
				flag = 0;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		regionMon(flag);
	}

	public synchronized Bitmap captruePreset(String dir, String fileName) {
		byte[] px = picture();
		if (px == null) {
			return null;
		}
		File f = new File(dir, fileName);
		try {
			MediaFiles.writePng(f, px, SimCamera.W, SimCamera.H);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return BitmapFactory.decodeFile(f.getPath());
	}

	public synchronized int initAviInfo(int videoType, int frameRate, int audioType, String dir, String fileName) {
		stopRecordClose();
		try {
			avi = new MediaFiles.Avi(new File(dir, fileName), frameRate);
			return 0;
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public synchronized void aviRecordVideo() { recording = avi != null; }

	public synchronized void aviRecordAudio() { recordingSound = avi != null; }

	public synchronized int stopRecordClose() {
		recording = recordingSound = false;
		if (avi == null) {
			return -1;
		}
		try {
			avi.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		avi = null;
		return 0;
	}

	private int reversal(SimCamera c, short flag) {
		if (c == null) {
			return -1;
		}
		if (flag == 1) {
			c.flip = !c.flip;
		}
		return 0;
	}

	public synchronized int doWanVideoReversal(String devid, short flag) { return reversal(cam(devid), flag); }
	public synchronized int doLanVideoReversal(int hkid, short flag) { return reversal(lanCam(hkid, null), flag); }

	private int ptz(SimCamera c, int dir) {
		if (c == null || dir < 0 || dir > 4) {
			return -1;
		}
		c.pan = Math.max(-SimCamera.STEPS, Math.min(SimCamera.STEPS, c.pan + (dir == 1 ? 1 : dir == 2 ? -1 : 0)));
		c.tilt = Math.max(-SimCamera.STEPS, Math.min(SimCamera.STEPS, c.tilt + (dir == 3 ? 1 : dir == 4 ? -1 : 0)));
		return 0;
	}

	public synchronized int setWanPTZ(String devid, int dir, int ch) { return ptz(cam(devid), dir); }
	public synchronized int setLanPTZ(int hkid, int dir, int ch) { return ptz(lanCam(hkid, null), dir); }

	private int light(SimCamera c, int mode) {
		if (c == null || mode != 3) {
			return -1;
		}
		c.light = !c.light;
		return 0;
	}

	public synchronized int setWanPTZAutoControl(String devid, int mode, int ch) { return light(cam(devid), mode); }
	public synchronized int setLanPTZAutoControl(int hkid, int mode, int ch) { return light(lanCam(hkid, null), mode); }

	private int preset(SimCamera c, int pos, int action) {
		if (c != null && action == 1) {
			c.presets.put(pos, new int[] { c.pan, c.tilt });
			return 0;
		}
		int[] p = c == null || action != 2 ? null : c.presets.get(pos);
		if (p == null) {
			return -1;
		}
		c.pan = p[0];
		c.tilt = p[1];
		return 0;
	}

	public synchronized int setWanPreset(String devid, int pos, int action) { return preset(cam(devid), pos, action); }
	public synchronized int setLanPreset(int hkid, int pos, int action) { return preset(lanCam(hkid, null), pos, action); }

	public int setLibType(int type) { return 0; }

	private String playback(SimCamera c, String fileName) {
		if (c == null || !c.online || !c.records.containsKey(fileName)) {
			return null;
		}
		String id = newId();
		calls.put(id, new Call(id, c, fileName, c.records.get(fileName)));
		return id;
	}

	public synchronized String callLanSdData(String devid, int hkid, String fileName, int ch) {
		return playback(lanCam(hkid, devid), fileName);
	}

	public synchronized String callWanSdData(String devid, int hkid, String fileName, int ch) {
		return playback(cam(devid), fileName);
	}

	/** One page (from 1) of the card's recordings; the count left on the page goes down to 1 on its last entry. */
	private int readSd(SimCamera c, boolean lan, int page, int pageSize) {
		if (c == null) {
			return -1;
		}
		List<String> names = new ArrayList<String>(c.records.keySet());
		int from = Math.max(0, (page - 1) * pageSize), to = Math.min(names.size(), from + Math.max(0, pageSize));
		for (int i = from; i < to; i++) {
			String e = "name=" + names.get(i) + ";size=" + c.records.get(names.get(i)) + ";";
			if (lan) {
				lanDate("304", e, to - i, 0, "");
			} else {
				comData(304, to - i, e.length(), e);
			}
		}
		return 0;
	}

	public synchronized int doWanSDReadData(String devid, int page, int pageSize) {
		return readSd(cam(devid), false, page, pageSize);
	}

	public synchronized int doLanReadSdData(int hkid, int page, int pageSize) {
		return readSd(lanCam(hkid, null), true, page, pageSize);
	}

	private int deleteSd(SimCamera c, String fileName) { return c == null || c.records.remove(fileName) == null ? -1 : 0; }
	public synchronized int doWanDeleteSdFile(String devid, String fileName) { return deleteSd(cam(devid), fileName); }
	public synchronized int doLanDeleteSdFile(int hkid, String fileName) { return deleteSd(lanCam(hkid, null), fileName); }

	private int format(SimCamera c) {
		if (c == null || c.sdSize == 0) {
			return -1;
		}
		c.records.clear();
		return 0;
	}

	public synchronized int doWanFormatSD(String devid) { return format(cam(devid)); }
	public synchronized int doLanFormatSD(int hkid) { return format(lanCam(hkid, null)); }

	public synchronized int setWanAlam(String devid, int value) { return alarm(cam(devid), value); }
	public synchronized int setLanAlam(String devid, int hkid, int value) { return alarm(lanCam(hkid, devid), value); }

	private int alarm(SimCamera c, int value) {
		if (c == null || value < 1 || value > 2) {
			return -1;
		}
		c.alarm = value;
		return 0;
	}

	public synchronized int setWanAlarmSensitivity(String devid, int level, int ch) { return sens(cam(devid), level); }

	public synchronized int setLanAlarmSensitivity(String devid, int hkid, int level, int ch) {
		return sens(lanCam(hkid, devid), level);
	}

	private int sens(SimCamera c, int level) {
		if (c == null || level < 0 || level > 3) {
			return -1;
		}
		c.sens = level;
		return 0;
	}

	public synchronized int getWanAlarmEmail(String devid) {
		SimCamera c = cam(devid);
		if (c == null) {
			return -1;
		}
		String s = SimCamera.join(c.email);
		comData(120, 0, s.length(), s);
		return 0;
	}

	public synchronized int getLanAlarmEmail(int hkid) {
		SimCamera c = lanCam(hkid, null);
		if (c == null) {
			return -1;
		}
		lanDate("305", "", c.hkid, 0, SimCamera.join(c.email));
		return 0;
	}

	public synchronized int setWanAlarmEmail(String devid, String info) { return email(cam(devid), info); }
	public synchronized int setLanAlarmEmail(int hkid, String info) { return email(lanCam(hkid, null), info); }

	private int email(SimCamera c, String info) {
		if (c == null) {
			return -1;
		}
		c.email.putAll(SimCamera.pairs(info));
		return 0;
	}

	public synchronized int getLanGetWifiSid(int hkid, String mac, int param) {
		SimCamera c = byMac(mac);
		if (c == null) {
			return -1;
		}
		StringBuilder sb = new StringBuilder();
		for (String net : c.scan) {
			sb.append(sb.length() == 0 ? "" : ":").append(net);
		}
		lanDate("301", sb.toString(), c.hkid, 0, "");
		return 0;
	}

	public synchronized int setLanWifi(int flag, int isOpen, String wifiInfo) {
		Map<String, String> m = SimCamera.pairs(wifiInfo);
		SimCamera c = m.containsKey("mac") ? byMac(m.get("mac")) : null;
		if (c == null) {
			return -1;
		}
		String sid = unescape(m.get("sid"));
		c.wifi.put("open", String.valueOf(isOpen));
		c.wifi.put("sid", sid.isEmpty() ? "(null)" : sid);
		c.wifi.put("satype", unescape(m.get("satype")));
		c.wifi.put("entype", unescape(m.get("entype")));
		return 0;
	}

	/** A Wi-Fi setup (smart connection or sound wave) carries a network and password: a camera waiting for that pair joins the LAN. */
	public synchronized void joinWifi(String ssid, String pwd) {
		for (SimCamera c : cams) {
			if (c.join != null && c.join.equals(ssid + ";" + pwd)) {
				c.join = null;
				c.lan = c.online = true;
				c.wifi.put("open", "1");
				c.wifi.put("sid", ssid);
			}
		}
	}

	/** The cameras hear the sound-wave symbols: 'g', the network name's UTF-8 bytes in hex, 'h', the password's, 'i'. */
	public void hear(String symbols) {
		int h = symbols.indexOf('h');
		if (symbols.startsWith("g") && h > 0 && symbols.endsWith("i")) {
			joinWifi(unhex(symbols.substring(1, h)), unhex(symbols.substring(h + 1, symbols.length() - 1)));
		}
	}

	private static String unhex(String hex) {
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return new String(b, StandardCharsets.UTF_8);
	}

	private static String unescape(String s) { return s == null ? "" : s.replace("^equal", "=").replace("^scolon", ";"); }

	public synchronized int SetAccessPwdEX(String devid, String newPwd, String oldPwd) {
		SimCamera c = cam(devid);
		if (c == null) {
			return -1;
		}
		boolean ok = c.pwd.equals(oldPwd);
		if (ok) {
			c.pwd = newPwd;
		}
		comData(115, ok ? 1 : 0, 0, "");
		return 0;
	}
}
