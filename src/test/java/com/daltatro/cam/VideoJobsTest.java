package com.daltatro.cam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daltatro.bean.DevInfo;
import com.daltatro.db.Device;
import com.daltatro.db.Thumbnail;
import com.daltatro.host.Screen;
import com.daltatro.ui.stickygridheaders.GridItem;
import com.daltatro.ui.xSdFileListAdapter;
import com.daltatro.util.FileUtil;
import com.daltatro.util.Global;
import com.daltatro.util.VideoSleep;
import com.daltatro.vis.R;
import com.microembed.displaymodule.DisplayView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import x1.Studio.Core.OnlineService;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoJobsTest {
	/**
	 * Frame size of the camera's picture; cross() reads exactly W x H pixels.
	 */
	private static final int W = 320, H = 240;

	@Before
	public void setUp() {
		OnlineService.reset();
		Global.isLogin = false;
		// Removes captures, recordings and presets left by earlier tests, so counts such as a
		// single snapshot hold.
		delete(new File(FileUtil.root));
	}

	// J18: the row shows the stored thumbnail; a tap on the LAN camera opens the live video; frames, title, bars on touch,
	// Back closes the call.
	@Test
	public void liveVideoShowsFramesTitleBarsAndBackClosesTheCall() {
		DevInfo saved = new DevInfo();
		saved.setDevid("CAM1002");
		saved.setName("Hall");
		saved.setPassword("admin2");
		new Device(RuntimeEnvironment.getApplication()).insert(saved);
		// a stored picture (a decoded 640x480 image) is the row's thumbnail; the picture itself stays usable
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Bitmap shot = BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
		assertTrue(new Thumbnail(RuntimeEnvironment.getApplication()).Set("CAM1002", shot));
		assertFalse(shot.isRecycled());
		DevListActivity list = Robolectric.buildActivity(DevListActivity.class).setup().get();
		View row = row(list, R.id.dev_lv, "Hall", "Online");
		// The row shows the stored picture at its full 640-pixel width.
		assertEquals(640, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.img_thum)).getDrawable()).getBitmap().getWidth());
		ListView lv = (ListView) list.findViewById(R.id.dev_lv);
		lv.performItemClick(row, lv.getPositionForView(row), 0);
		Screen.until("video screen asked for", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		VideoActivity v = (VideoActivity) Screen.next();
		String call = v.getIntent().getStringExtra("callid");
		Screen.until("a frame shown", () -> frame(v) != null);
		assertEquals("Hall", ((TextView) v.findViewById(R.id.video_idtitle)).getText().toString());
		// the frame is drawn on the service's thread, the loading bar is hidden on the main thread
		Screen.until("the loading bar hidden", () -> v.findViewById(R.id.load_pb).getVisibility() == View.GONE);
		assertEquals(W, frame(v).getWidth());
		// With no touch for 3 s the bars hide; a touch on the picture shows them again.
		Screen.idle(3000);
		assertEquals(View.INVISIBLE, v.findViewById(R.id.video_topbar).getVisibility());
		assertEquals(View.GONE, v.findViewById(R.id.buttom_ll).getVisibility());
		touch(v._displayManager, MotionEvent.ACTION_DOWN, 100, 100, 0);
		assertEquals(View.VISIBLE, v.findViewById(R.id.video_topbar).getVisibility());
		assertEquals(View.VISIBLE, v.findViewById(R.id.buttom_ll).getVisibility());
		v.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		assertTrue(v.isFinishing());
		// -1 because Back already closed the call.
		assertEquals(-1, OnlineService.getInstance().closeLanVideo(call));
	}

	// J18, J21: without a stream a snapshot fails (-1), and no frame within 10 s shows video_fail and closes the screen.
	@Test
	public void withoutAStreamTheSnapshotFailsAndTheScreenClosesAfterTenSeconds() {
		VideoActivity v = video("CAM1003");
		// The service gives no call for CAM1003, so video() does not wait for a frame.
		assertNull(v.getIntent().getStringExtra("callid"));
		v.findViewById(R.id.video_capture_icon).performClick();
		Screen.until("capture failed", () -> v.getString(R.string.video_capture_fail).equals(ShadowToast.getTextOfLatestToast()));
		// At 8 s the screen is still open; the close comes by the 10 s mark.
		Screen.idle(8000);
		assertFalse(v.isFinishing());
		Screen.idle(2000);
		assertEquals(v.getString(R.string.video_fail), ShadowToast.getTextOfLatestToast());
		assertTrue(v.isFinishing());
	}

	// J19: a swipe right pans the camera one step right, a swipe up tilts it one step up; each is followed by the stop.
	@Test
	public void swipingThePicturePansAndTiltsTheCamera() {
		VideoActivity v = video("CAM1001");
		// 159, 119 is the cross at rest: the middle of pixels 0..319 and 0..239, truncated.
		assertArrayEquals(new int[] { 159, 119 }, cross(frame(v)));
		fling(v._displayManager, 300, 0);
		assertEquals(View.VISIBLE, v.findViewById(R.id.ptz_arrow_right).getVisibility());
		// One pan step moves the cross 16 px right (159 to 175).
		Screen.until("panned right", () -> cross(frame(v))[0] == 175);
		Screen.idle(500);
		// The direction arrow shows during the move and is gone within 500 ms.
		assertEquals(View.GONE, v.findViewById(R.id.ptz_arrow_right).getVisibility());
		fling(v._displayManager, 0, -300);
		// One tilt step moves it 12 px up (119 to 107); the pan stays.
		Screen.until("tilted up", () -> cross(frame(v))[1] == 107);
		assertEquals(175, cross(frame(v))[0]);
	}

	// J20: an empty preset stores the position with a snapshot; a stored one moves the camera back; long press replaces or deletes.
	@Test
	public void presetsStoreRecallReplaceAndDelete() {
		VideoActivity v = video("CAM1001");
		v.findViewById(R.id.video_preset_icon).performClick();
		assertEquals(View.VISIBLE, v.findViewById(R.id.SubPanelOfPresetposition).getVisibility());
		View p1 = v.findViewById(R.id.BtnPosition1);
		// Preset 1 of CAM1001 keeps its snapshot in this file.
		File shot = new File(FileUtil.presetPath, "CAM1001_1");
		// On an empty preset, a click stores the position and its snapshot.
		p1.performClick();
		assertEquals(v.getString(R.string.video_preset_success), ShadowToast.getTextOfLatestToast());
		assertArrayEquals(new int[] { 159, 119 }, cross(BitmapFactory.decodeFile(shot.getPath())));
		fling(v._displayManager, 300, 0);
		Screen.until("panned right", () -> cross(frame(v))[0] == 175);
		// On a stored preset, a click moves the camera back to it.
		p1.performClick();
		Screen.until("back at preset 1", () -> cross(frame(v))[0] == 159);
		fling(v._displayManager, 300, 0);
		Screen.until("panned right", () -> cross(frame(v))[0] == 175);
		// A long press opens the replace/delete dialog; replace stores the current position and
		// snapshot.
		p1.performLongClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.preset_replace).performClick();
		assertFalse(d.isShowing());
		assertArrayEquals(new int[] { 175, 119 }, cross(BitmapFactory.decodeFile(shot.getPath())));
		fling(v._displayManager, -300, 0);
		Screen.until("panned left", () -> cross(frame(v))[0] == 159);
		p1.performClick();
		Screen.until("at the replaced preset", () -> cross(frame(v))[0] == 175);
		// A second screen for the same camera reads the stored presets. A stored preset shows its
		// snapshot 160 px wide, half of W, and an empty one shows a 64-pixel-wide image.
		VideoActivity again = video("CAM1001");
		assertEquals(160, thumbWidth(again, R.id.BtnPosition1));
		assertEquals(64, thumbWidth(again, R.id.BtnPosition2));
		p1.performLongClick();
		d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.preset_delete).performClick();
		assertFalse(d.isShowing());
		assertFalse(shot.exists());
		// After the delete, the open screen's button goes back to the empty image.
		assertEquals(64, thumbWidth(v, R.id.BtnPosition1));
	}

	// J21: the snapshot is a PNG of the current picture under the capture path, reported by the success toast, and listed in the File tab.
	@Test
	public void snapshotSavesThePictureAndShowsInTheFileTab() {
		VideoActivity v = video("CAM1001");
		v.findViewById(R.id.video_capture_icon).performClick();
		Screen.until("capture reported", () -> v.getString(R.string.video_capture_success).equals(ShadowToast.getTextOfLatestToast()));
		File[] shots = new File(FileUtil.capturePath).listFiles();
		assertEquals(1, shots.length);
		// Fourteen digits and .png; the saved picture has the cross where the frame has it.
		assertTrue(shots[0].getName().matches("\\d{14}\\.png"));
		assertArrayEquals(cross(frame(v)), cross(BitmapFactory.decodeFile(shots[0].getPath())));
		assertFileTabShows(shots[0].getName());
	}

	// J22: recording writes an AVI of the frames received meanwhile, with the timer shown, and listed in the File tab;
	// while listening, the camera's sound is a second stream.
	@Test
	public void recordingWritesAnAviWhileTheTimerRuns() throws Exception {
		VideoActivity v = video("CAM1001");
		View record = v.findViewById(R.id.video_record_icon);
		record.performClick();
		assertEquals(View.VISIBLE, v.findViewById(R.id.recordflag_ll).getVisibility());
		Screen.pass(100);
		// The timer reads 00:00 at the start and 00:01 after one second.
		assertEquals("00:00", ((TextView) v.findViewById(R.id.recordflag_tv)).getText().toString());
		Screen.pass(1000);
		assertEquals("00:01", ((TextView) v.findViewById(R.id.recordflag_tv)).getText().toString());
		record.performClick();
		assertEquals(v.getString(R.string.video_record_success), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, v.findViewById(R.id.recordflag_ll).getVisibility());
		File[] avis = new File(FileUtil.recordPath).listFiles();
		assertEquals(1, avis.length);
		assertTrue(avis[0].getName().matches("\\d{14}\\.avi"));
		ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(avis[0].toPath())).order(ByteOrder.LITTLE_ENDIAN);
		// Bytes 0-3 and 8-11 of a RIFF file: RIFF, then the form type "AVI ".
		assertEquals("RIFFAVI ", new String(b.array(), 0, 4, "US-ASCII") + new String(b.array(), 8, 4, "US-ASCII"));
		// In the AVI main header, offset 48 holds the total frame count and offset 56 the stream
		// count. Just over 1 s of recording gives at least 8 frames. The file must also be longer
		// than two bytes per pixel of every frame, e.g. 8 x 320 x 240 x 2 = 1,228,800 bytes.
		int frames = b.getInt(48);
		assertTrue("frames " + frames, frames >= 8 && avis[0].length() > frames * W * H * 2);
		assertEquals("streams", 1, b.getInt(56));
		assertFileTabShows(avis[0].getName());
		// With listening on, the next recording also carries sound.
		v.findViewById(R.id.video_listen_icon).performClick();
		record.performClick();
		Screen.pass(1500);
		record.performClick();
		avis = new File(FileUtil.recordPath).listFiles();
		// listFiles() has no set order; after sorting, the file at index 1 has the later-sorting
		// name and is taken as the second recording.
		Arrays.sort(avis);
		byte[] avi = Files.readAllBytes(avis[1].toPath());
		assertEquals("streams", 2, ByteBuffer.wrap(avi).order(ByteOrder.LITTLE_ENDIAN).getInt(56));
		// auds marks an audio stream header, and 01wb marks the audio chunks of stream 1.
		assertTrue(new String(avi, "ISO-8859-1").contains("auds"));
		assertTrue(new String(avi, "ISO-8859-1").contains("01wb"));
	}

	// J23: listen plays the camera's sound and talk sends the microphone to it; each opens and closes its audio
	// call, they exclude each other and switch their icons.
	@Test
	public void listenAndTalkOpenCloseAndExcludeEachOther() {
		ByteArrayOutputStream played = Screen.sound();
		// Every microphone read gives 0x5A bytes, so what reaches the camera can be recognised.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] b, int offset, int size, boolean blocking) {
				Arrays.fill(b, offset, offset + size, (byte) 0x5A);
				return size;
			}
		});
		VideoActivity v = video("CAM1001");
		View listen = v.findViewById(R.id.video_listen_icon), speak = v.findViewById(R.id.video_speak_icon);
		listen.performClick();
		assertEquals(1, audioCalls("listens"));
		// a volume key while listening is left to the system
		assertFalse(v.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(R.drawable.video_listen_s, icon(listen));
		// More than 1600 bytes played, and not all of them zero.
		Screen.until("the camera's sound plays", () -> size(played) > 1600);
		byte[] pcm;
		// Copied under the buffer's own lock, the same one size() takes.
		synchronized (played) {
			pcm = played.toByteArray();
		}
		assertTrue("not silence", IntStream.range(0, pcm.length).anyMatch(i -> pcm[i] != 0));
		// Talk ends listening: the listen call closes and its icon goes back.
		speak.performClick();
		assertEquals(0, audioCalls("listens"));
		assertEquals(1, audioCalls("says"));
		assertEquals(R.drawable.video_listen, icon(listen));
		assertEquals(R.drawable.video_speak_s, icon(speak));
		int stopped = size(played);
		Screen.until("the camera receives the microphone", () -> heard("CAM1001").length > 0);
		// Nothing more is played while talking.
		assertEquals(stopped, size(played));
		assertEquals(0x5A, heard("CAM1001")[0]);
		speak.performClick();
		assertEquals(0, audioCalls("says"));
		assertEquals(R.drawable.video_speak, icon(speak));
		int received = heard("CAM1001").length;
		// After talk stops, nothing more reaches the camera within 300 ms.
		Screen.pass(300);
		assertEquals(received, heard("CAM1001").length);
		listen.performClick();
		// Leaving the screen closes the listen call started just before.
		v.goBack(null);
		assertEquals(0, audioCalls("listens"));
	}

	// J24, J25: flip mirrors the camera's picture; the light button lights it up.
	@Test
	public void flipAndLightChangeTheCamera() {
		VideoActivity v = video("CAM1001");
		v.findViewById(R.id.video_flip_icon).performClick();
		// Flip mirrors both axes: 159, 119 becomes 319 - 159 = 160 and 239 - 119 = 120.
		Screen.until("picture flipped", () -> Arrays.equals(new int[] { W - 1 - 159, H - 1 - 119 }, cross(frame(v))));
		ViewGroup bar = (ViewGroup) v.findViewById(R.id.video_topbar);
		for (int i = 0; i < bar.getChildCount(); i++) {
			// The Light button is found by its text among the top bar's children.
			if (Screen.texts(bar.getChildAt(i)).equals("Light\n")) {
				bar.getChildAt(i).performClick();
			}
		}
		// A lit picture: the red part of the top-left pixel rises above 128.
		Screen.until("light on", () -> Color.red(frame(v).getPixel(0, 0)) > 128);
	}

	// J16: a camera without a card says so; with a card its recordings are listed, one is deleted by the swipe menu,
	// another plays in VideoActivity with its progress until the playback-finished dialog, which closes the call.
	@Test
	public void sdRecordingsListDeleteAndPlayToTheEnd() {
		DevListActivity list = Robolectric.buildActivity(DevListActivity.class).setup().get();
		// CAM1004 has no card, so a dialog says so and no screen is started.
		row(list, R.id.dev_lv, "CAM1004", "Online").findViewById(R.id.rl_tool_file).performClick();
		assertEquals(list.getString(R.string.setting_tfinfo_noexist), Screen.dialogText());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		row(list, R.id.dev_lv, "CAM1002", "Online").findViewById(R.id.rl_tool_file).performClick();
		TFFileListActivity tf = (TFFileListActivity) Screen.next();
		ListView lv = tf.getListView();
		String first = Screen.texts(row(tf, android.R.id.list, "12:00:00", "2024/02/10"));
		assertTrue(first, first.contains("2.2 MB"));
		assertEquals("20240210123000.avi", ReflectionHelpers.<xSdFileListAdapter>getField(tf, "adapter").getFileName(1));
		deleteBySwipe(lv, row(tf, android.R.id.list, "12:30:00", "1.2 MB"));
		assertFalse(Screen.texts(lv).contains("12:30:00"));
		String card = OnlineService.getInstance().getLanSysInfo(202, "CAM1002");
		assertTrue(card, card.contains(";use=3;"));
		View hkv = row(tf, android.R.id.list, "12:00:00", "2024/02/10");
		lv.performItemClick(hkv, lv.getPositionForView(hkv), 0);
		Screen.until("playback asked for", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		VideoActivity v = (VideoActivity) Screen.next();
		// Playback, not live, so there is no bottom bar.
		assertFalse(v.getIntent().getBooleanExtra("islive", true));
		assertEquals("CAM1002", ((TextView) v.findViewById(R.id.video_idtitle)).getText().toString());
		assertEquals(View.GONE, v.findViewById(R.id.buttom_ll).getVisibility());
		ProgressBar pb = (ProgressBar) v.findViewById(R.id.record_pb);
		assertEquals(2304000, pb.getMax());
		Screen.until("playback finished", () -> v.getString(R.string.sdfile_play_finish).equals(Screen.dialogText()));
		assertTrue("progress " + pb.getProgress(), pb.getProgress() > 0 && pb.getProgress() <= pb.getMax());
		// the screen goes off and on: the one recording's timer keeps its pace
		int counted = ReflectionHelpers.getField(v, "recordTime");
		Instrumentation in = ShadowInstrumentation.getInstrumentation();
		in.callActivityOnPause(v);
		in.callActivityOnResume(v);
		Screen.idle(1000);
		assertEquals(v.convertTime(counted), ((TextView) v.findViewById(R.id.recordflag_tv)).getText().toString());
		// The dialog's button closes the screen and the call, so closing the call again returns
		// -1.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogBtn).performClick();
		assertTrue(v.isFinishing());
		assertEquals(-1, OnlineService.getInstance().closeLanVideo(v.getIntent().getStringExtra("callid")));
	}

	// J16: the list comes 50 a page (an empty recording left out) and the next page loads when the list rests at its end;
	// a delete the camera refuses keeps the row.
	@Test
	public void sdRecordingsComeFiftyAPageAndARefusedDeleteKeepsTheRow() throws Exception {
		File data = File.createTempFile("sdcard", ".txt");
		// One camera with 55 recordings, one per minute from 08:00; record 1 has size 0.
		StringBuilder cam = new StringBuilder("camera CAM2001\npwd p\nlan 1\nonline 1\nsdcard 7580\n");
		for (int i = 0; i < 55; i++) {
			cam.append(String.format("record 2024030108%02d00.hkv %d\n", i, i == 1 ? 0 : 1536000));
		}
		Files.write(data.toPath(), cam.toString().getBytes("UTF-8"));
		// The property is set before reset() so the new service reads this file. The finally block
		// puts the property back and resets again, so later tests see the usual data.
		String old = System.setProperty("onlineservice.data", data.getPath());
		try {
			OnlineService.reset();
			DevInfo d = new DevInfo();
			d.setDevid("CAM2001");
			d.setHkid(100);
			d.setStatus(1);
			Intent i = new Intent(RuntimeEnvironment.getApplication(), TFFileListActivity.class);
			i.putExtra("devInfo", d);
			TFFileListActivity tf = Robolectric.buildActivity(TFFileListActivity.class, i).setup().get();
			ListView lv = tf.getListView();
			Screen.until("first page", () -> lv.getCount() == 50);
			Screen.pass(300);
			assertEquals(50, lv.getCount());
			// Shows the last row of the first page.
			lv.setSelection(49);
			Screen.idle(0);
			// A slow drag 100 px up: y goes from 300 to 200 over event times 0 to 3000 ms. The
			// list stops at its end instead of flinging, and that loads the next page.
			for (int t = 0; t <= 300; t += 30) {
				touch(lv, t == 0 ? MotionEvent.ACTION_DOWN : t == 300 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, 300 - t / 3, t * 10);
			}
			Screen.until("second page", () -> lv.getCount() == 55);
			// Removing record 54 on the camera first makes the app's own delete of it fail.
			OnlineService.getInstance().doLanDeleteSdFile(100, "20240301085400.hkv");
			deleteBySwipe(lv, row(tf, android.R.id.list, "08:54:00", "2024/03/01"));
			assertEquals(tf.getString(R.string.sdfile_del_fail), ShadowToast.getTextOfLatestToast());
			assertEquals(55, lv.getCount());
		} finally {
			if (old == null) {
				System.clearProperty("onlineservice.data");
			} else {
				System.setProperty("onlineservice.data", old);
			}
			OnlineService.reset();
			data.delete();
		}
	}

	// Playback pacing: a frame stamped 100 ms after the last one, arriving at once, waits part of the gap, in milliseconds.
	@Test
	public void videoSleepWaitsPartOfTheGapBetweenFrames() {
		// The first call sets the base stamp 1000; the second is stamped 1100 with arrival 0.
		VideoSleep.opeartion(1000, 0);
		long start = System.currentTimeMillis();
		VideoSleep.opeartion(1100, 0);
		long slept = System.currentTimeMillis() - start;
		// It waits at least 40 ms of the 100 ms gap, and well under a second.
		assertTrue("slept " + slept, slept >= 40 && slept < 1000);
	}

	/** VideoActivity started as DevListActivity.goVideo does, with a WAN call placed as its playVideo does. */
	private static VideoActivity video(String devid) {
		DevInfo d = new DevInfo();
		d.setDevid(devid);
		d.setName(devid);
		d.setNetType(1);
		d.setStatus(1);
		d.setHkid(100);
		d.setVideotype("H264");
		d.setAudioType("G711");
		String call = OnlineService.getInstance().callWanVideo(devid, "H264", 0, 1, "G711");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class);
		i.putExtra("devInfo", d);
		i.putExtra("callid", call);
		VideoActivity v = Robolectric.buildActivity(VideoActivity.class, i).setup().get();
		// Without a call, no frame will come.
		if (call != null) {
			Screen.until("a frame shown", () -> frame(v) != null);
		}
		return v;
	}

	/** The last frame the display was given. */
	private static Bitmap frame(VideoActivity v) {
		try {
			// frame is private in DisplayView, so it is reached by reflection; a reflection error
			// fails the test.
			Method m = DisplayView.class.getDeclaredMethod("frame");
			m.setAccessible(true);
			return (Bitmap) m.invoke(v._displayManager.currentDisplay());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The centre of the camera's white cross in a frame. */
	private static int[] cross(Bitmap b) {
		// Mean position of pure-white pixels. A frame smaller than W x H makes getPixels throw,
		// and one with no white pixel leaves n at zero, so the division throws.
		int[] px = new int[W * H];
		b.getPixels(px, 0, W, 0, 0, W, H);
		long sx = 0, sy = 0, n = 0;
		for (int i = 0; i < px.length; i++) {
			if (px[i] == 0xFFFFFFFF) {
				sx += i % W;
				sy += i / W;
				n++;
			}
		}
		return new int[] { (int) (sx / n), (int) (sy / n) };
	}

	private static void touch(View v, int action, float x, float y, long t) {
		long now = SystemClock.uptimeMillis();
		// Down time is now; the event time is t ms later.
		MotionEvent e = MotionEvent.obtain(now, now + t, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A fling over the picture by (dx, dy). */
	private static void fling(View v, float dx, float dy) {
		// 300 px in 20 ms, fast enough to count as a fling.
		touch(v, MotionEvent.ACTION_DOWN, 200, 200, 0);
		touch(v, MotionEvent.ACTION_MOVE, 200 + dx / 2, 200 + dy / 2, 10);
		touch(v, MotionEvent.ACTION_UP, 200 + dx, 200 + dy, 20);
	}

	/** The list row that shows the texts, once it shows them. */
	private static View row(Activity a, int listId, String text, String state) {
		ViewGroup lv = (ViewGroup) a.findViewById(listId);
		View[] found = new View[1];
		// Rows appear after loading, so wait until one row holds both texts.
		Screen.until("row " + text, () -> {
			for (int i = 0; i < lv.getChildCount(); i++) {
				String t = Screen.texts(lv.getChildAt(i));
				if (t.contains(text) && t.contains(state)) {
					found[0] = lv.getChildAt(i);
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** Open audio calls of the camera service stand-in ("listens" or "says"). */
	private static int audioCalls(String kind) {
		try {
			// Size of the service's private map named by kind.
			Field f = OnlineService.class.getDeclaredField(kind);
			f.setAccessible(true);
			return ((Map<?, ?>) f.get(OnlineService.getInstance())).size();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static int size(ByteArrayOutputStream out) {
		synchronized (out) {
			return out.size();
		}
	}

	/** What the camera service stand-in's camera received from the phone's microphone. */
	private static byte[] heard(String id) {
		for (Object c : ReflectionHelpers.<List<?>>getField(OnlineService.getInstance(), "cams")) {
			if (id.equals(ReflectionHelpers.getField(c, "id"))) {
				ByteArrayOutputStream out = ReflectionHelpers.getField(c, "heard");
				// Copied while holding the service's monitor.
				synchronized (OnlineService.getInstance()) {
					return out.toByteArray();
				}
			}
		}
		throw new AssertionError(id);
	}

	private static int icon(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	/** The File tab lists the file. */
	private static void assertFileTabShows(String name) {
		FileActivity files = Robolectric.buildActivity(FileActivity.class).setup().get();
		GridView grid = (GridView) files.findViewById(R.id.asset_grid);
		Screen.until("File tab lists " + name, () -> {
			for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
				if (((GridItem) grid.getAdapter().getItem(i)).getName().equals(name)) {
					return true;
				}
			}
			return false;
		});
	}

	/** Swipes the row left to open its menu, then clicks the menu's delete item. */
	private static void deleteBySwipe(ListView lv, View row) {
		float y = row.getTop() + row.getHeight() / 2f;
		// A short first move, then the long one to x 100: 150 px left in all.
		touch(lv, MotionEvent.ACTION_DOWN, 250, y, 0);
		touch(lv, MotionEvent.ACTION_MOVE, 230, y, 10);
		touch(lv, MotionEvent.ACTION_MOVE, 100, y, 20);
		touch(lv, MotionEvent.ACTION_UP, 100, y, 30);
		// The swipe scrolled the row to show its menu; child 1 of the row is the menu, and its
		// first item deletes.
		assertTrue(row.getScrollX() > 0);
		((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0).performClick();
		// Runs pending work so the list reflects the delete.
		Screen.idle(0);
	}

	private static int thumbWidth(Activity a, int id) {
		return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap().getWidth();
	}

	private static void delete(File f) {
		// Children go first, as File.delete() does not remove a non-empty folder; null from
		// listFiles() means a plain file or nothing there.
		File[] in = f.listFiles();
		if (in != null) {
			for (File c : in) {
				delete(c);
			}
		}
		f.delete();
	}
}
