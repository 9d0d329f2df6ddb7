/*
 * Drives the camera list and the screens it opens in Robolectric against OnlineService, whose
 * answers the tests rely on: CAM1002 and CAM1004 are found on the LAN, CAM1001 plays with password
 * 888888, CAM1002 with admin2, and CAM1003 stays offline. Tests seed the Device table, log in when
 * needed, build DevListActivity and let its LAN search and two-second state poll run through
 * settle. Rows are read by building each adapter view afresh and flattening its texts. Taps, row
 * buttons, swipes, pulls, password prompts and the Add menu are driven directly, and the screens
 * the list asks for are taken from the application shadow's queue and then built or returned by
 * hand.
 */
package com.daltatro.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.daltatro.bean.DevInfo;
import com.daltatro.cam.setting.QuickSettingWifiNew;
import com.daltatro.cam.setting.SettingSoundWifiActivity;
import com.daltatro.db.Device;
import com.daltatro.host.Screen;
import com.daltatro.util.Global;
import com.daltatro.vis.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.time.Duration;

import voice.encoder.DataEncoder;
import x.zxing.ui.CaptureActivity;
import x1.Studio.Core.OnlineService;

@RunWith(RobolectricTestRunner.class)
public class DeviceListJobsTest {
	@Before
	public void setUp() {
		// The service and the login flag are static, so they are cleared before and after each
		// test and no test inherits a login or a LAN state.
		OnlineService.reset();
		Global.isLogin = false;
	}

	@After
	public void tearDown() {
		Global.isLogin = false;
		OnlineService.reset();
	}

	@Test
	public void listShowsSavedAndLanCamerasWithStateAndRefreshReloads() {
		save("CAM1001", "Porch", "888888");
		// Saved without a name, so its row is labelled with the id.
		save("CAM1003", null, "333333");
		login();
		DevListActivity list = list();
		assertTrue(rows(list), row(list, "Porch").contains("Porch Online"));
		assertTrue(row(list, "Porch").contains(" Arm "));
		assertTrue(row(list, "CAM1003").contains("CAM1003 Offline"));
		assertTrue(row(list, "CAM1002").contains("CAM1002 Online"));
		assertTrue(row(list, "CAM1002").contains("Disarm"));
		assertTrue(row(list, "CAM1004").contains("CAM1004 Online"));
		// Two saved cameras and two LAN-only ones make four data rows; header views are not
		// counted.
		assertEquals(4, count(list));
		// a camera saved meanwhile appears on the refresh button, and again on a pull
		save("CAM1009", "Shed", "1234");
		// The refresh button gives way to a progress bar until the reload ends, then shows again.
		list.findViewById(R.id.refresh_img).performClick();
		assertEquals(View.VISIBLE, list.findViewById(R.id.refresh_pb).getVisibility());
		settle(list);
		assertTrue(rows(list), rows(list).contains("Shed Offline"));
		assertEquals(View.VISIBLE, list.findViewById(R.id.refresh_img).getVisibility());
		new Device(list).del("CAM1009");
		// After the camera is deleted from the table, a downward pull reloads the list the same
		// way.
		pull(list);
		settle(list);
		assertFalse(rows(list), rows(list).contains("Shed"));
	}

	@Test
	public void tapPlaysOnlineCameraAfterThePasswordCheck() {
		save("CAM1001", "Porch", "wrong");
		save("CAM1003", "Attic", "333333");
		login();
		DevListActivity list = list();
		// the right password typed for a camera that then sends no picture: the wait ends after 10 s
		tap(list, "Porch");
		Dialog prompt = ShadowDialog.getLatestDialog();
		((EditText) prompt.findViewById(R.id.msg_edit)).setText("888888");
		prompt.findViewById(R.id.okBtn).performClick();
		// The list's own callId is read so the service closes the very call that is waiting.
		OnlineService.getInstance().closeWanVideo("CAM1001", ReflectionHelpers.getField(list, "callId"));
		Screen.idle(10000);
		assertFalse(ReflectionHelpers.<Dialog>getField(list, "callDialog").isShowing());
		assertEquals(list.getString(R.string.video_fail), ShadowToast.getTextOfLatestToast());
		// The right answer was stored; putting "wrong" back sets up the stored-password case
		// below.
		new Device(list).updatePwd("CAM1001", "wrong");
		// a camera not saved yet asks its access password; a wrong answer asks again and saves nothing,
		// the right one is saved and plays
		tap(list, "CAM1002");
		type("wrong2");
		// A wrong answer stores nothing, so CAM1002 stays unsaved until admin2 is accepted.
		assertFalse(new Device(list).isExist("CAM1002"));
		type("admin2");
		assertEquals("CAM1002", playing());
		assertEquals("admin2", new Device(list).GetPassword("CAM1002"));
		// a wrong stored password asks for it; a wrong answer asks again, the right one plays and is stored
		tap(list, "Porch");
		type("111111");
		type("888888");
		assertEquals("CAM1001", playing());
		assertEquals("888888", new Device(list).GetPassword("CAM1001"));
		// now the stored password matches: it plays at once
		tap(list, "Porch");
		assertEquals("CAM1001", playing());
		tap(list, "Attic");
		// Offline Attic is turned away with a toast instead of a prompt.
		assertEquals(list.getString(R.string.device_isoffline), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutLoginATapPlaysAtOnceWithNoPasswordCheck() {
		// Without login, even a stored wrong password plays and stays unchanged, and the unsaved
		// LAN camera CAM1004 plays too.
		save("CAM1002", "Hall", "wrong");
		DevListActivity list = list();
		tap(list, "Hall");
		assertEquals("CAM1002", playing());
		tap(list, "CAM1004");
		assertEquals("CAM1004", playing());
		assertEquals("wrong", new Device(list).GetPassword("CAM1002"));
	}

	@Test
	public void armButtonFlipsTheCameraAlarmAndTheReloadShowsIt() {
		save("CAM1001", "Porch", "888888");
		save("CAM1003", "Attic", "333333");
		login();
		DevListActivity list = list();
		// Each arm button flips that camera's setting in the service, read back through
		// getLanSysInfo(213, id).
		tool(list, "Porch", R.id.rl_tool_armin);
		tool(list, "CAM1002", R.id.rl_tool_armin);
		OnlineService ons = OnlineService.getInstance();
		assertEquals("1", ons.getLanSysInfo(213, "CAM1001"));
		assertEquals("2", ons.getLanSysInfo(213, "CAM1002"));
		// Offline Attic gets a dialog naming it offline and keeps its earlier value.
		tool(list, "Attic", R.id.rl_tool_armin);
		assertTrue(Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(list.getString(R.string.device_isoffline)));
		assertEquals("2", ons.getLanSysInfo(213, "CAM1003"));
		// After a reload the buttons show the flipped states: Porch now offers Disarm and CAM1002
		// Arm.
		list.findViewById(R.id.refresh_img).performClick();
		settle(list);
		assertTrue(row(list, "Porch"), row(list, "Porch").contains("Disarm"));
		assertTrue(row(list, "CAM1002"), row(list, "CAM1002").contains(" Arm "));
	}

	@Test
	public void deleteFromTheSwipeMenuAndFromTheRowButtonAfterConfirming() {
		save("CAM1001", "Porch", "888888");
		save("CAM1003", "Attic", "333333");
		DevListActivity list = list();
		swipeLeft(list, "Attic");
		// The laid-out row sits at its adapter position minus the first visible one; a scrollX
		// above zero means its menu is showing.
		View row = lv(list).getChildAt(pos(list, "Attic") - lv(list).getFirstVisiblePosition());
		assertTrue(row.getScrollX() > 0);
		((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0).performClick();
		// The menu's first button asks for confirmation, and ok deletes the camera from the table
		// and the list.
		ok();
		assertFalse(new Device(list).isExist("CAM1003"));
		assertFalse(rows(list), rows(list).contains("Attic"));
		tool(list, "Porch", R.id.rl_tool_del);
		// Cancel in the row button's dialog keeps the camera; only ok deletes it.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick();
		assertTrue(new Device(list).isExist("CAM1001"));
		tool(list, "Porch", R.id.rl_tool_del);
		ok();
		assertFalse(new Device(list).isExist("CAM1001"));
		assertFalse(rows(list), rows(list).contains("Porch"));
		// CAM1004, never saved, is still listed from the LAN.
		assertTrue(rows(list), rows(list).contains("CAM1004 Online"));
	}

	@Test
	public void lanSearchListsTheCamerasAndSavesThePickedOne() {
		save("CAM1002", "Hall", "admin2");
		DevListActivity list = list();
		Intent asked = menu(list, "Search the local network");
		LanDevListActivity lan = Robolectric.buildActivity(LanDevListActivity.class, asked).setup().get();
		ListView lv = (ListView) lan.findViewById(R.id.landev_lv);
		// The adapter is filled in the background, so the test waits for both LAN cameras.
		Screen.until("LAN cameras listed", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		assertEquals("CAM1002\n", Screen.texts(lv.getAdapter().getView(0, null, lv)));
		assertEquals("CAM1004\n", Screen.texts(lv.getAdapter().getView(1, null, lv)));
		// back on the screen it shows only what the new search reports, the list a tap reads
		Instrumentation in = ShadowInstrumentation.getInstrumentation();
		// Pausing and resuming starts a new search: the list empties at once and then fills again.
		in.callActivityOnPause(lan);
		in.callActivityOnResume(lan);
		assertEquals(0, lv.getAdapter().getCount());
		Screen.until("LAN cameras listed again", () -> lv.getAdapter().getCount() == 2);
		// Row 0 is CAM1002, already saved as Hall, so the right password only brings the
		// already-added toast and the screen stays.
		lv.performItemClick(null, 0, 0);
		type("admin2");
		assertEquals(lan.getString(R.string.device_add_exist), ShadowToast.getTextOfLatestToast());
		assertFalse(lan.isFinishing());
		// Row 1 is CAM1004: a one-character password fails with the hint toast, then lan444 is
		// saved and the screen returns to the list.
		lv.performItemClick(null, 1, 1);
		type("a");
		assertEquals(lan.getString(R.string.setting_password_new_hint), ShadowToast.getTextOfLatestToast());
		type("lan444");
		returnTo(list, lan);
		assertEquals("lan444", new Device(list).GetPassword("CAM1004"));
		assertTrue(rows(list), rows(list).contains("CAM1004 Online"));
		assertTrue(rows(list), rows(list).contains("Hall Online"));
	}

	@Test
	public void addByIdSavesTheCameraAndAnEmptyIdIsRefused() {
		DevListActivity list = list();
		// with no camera saved, the LAN search reporting its cameras again lists each once
		OnlineService.getInstance().refreshLan();
		Screen.pass(300);
		assertEquals(rows(list), 2, count(list));
		Intent asked = menu(list, list.getString(R.string.device_add));
		DeviceAddActivity add = Robolectric.buildActivity(DeviceAddActivity.class, asked).setup().get();
		// Saving with an empty id is refused and the screen stays open.
		click(add.getWindow().getDecorView(), "Save");
		assertEquals(add.getString(R.string.device_add_idempty), ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		((EditText) add.findViewById(R.id.device_id_et)).setText("CAM1003");
		((EditText) add.findViewById(R.id.device_name_et)).setText("Attic");
		((EditText) add.findViewById(R.id.access_password_et)).setText("333333");
		click(add.getWindow().getDecorView(), "Save");
		// After the result the list reloads and shows the new camera offline under its name.
		returnTo(list, add);
		assertEquals("333333", new Device(list).GetPassword("CAM1003"));
		assertTrue(rows(list), rows(list).contains("Attic Offline"));
	}

	@Test
	public void addByScanningAQrCodeOfTheId() throws Exception {
		DevListActivity list = list();
		Intent asked = menu(list, list.getString(R.string.QR));
		CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, asked).setup().get();
		// The activity's camera is read by reflection so frames can be pushed into its preview
		// callback.
		Camera camera = ReflectionHelpers.getField(scan, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// width×height luminance bytes followed by half as many more, as a YUV 4:2:0 frame is laid
		// out; a 640×480 preview gives 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// A flat grey picture holds no code, so the scan must go on.
		java.util.Arrays.fill(frame, 0, size.width * size.height, (byte) 200);
		shadowOf(camera).invokePreviewCallback(frame);
		assertFalse(scan.isFinishing());
		// The code takes three quarters of the shorter side and is centred: for a 640×480 preview
		// the side is 360 and the code starts at row 60, column 140.
		int side = Math.min(size.width, size.height) * 3 / 4;
		BitMatrix qr = new QRCodeWriter().encode("CAM1003", BarcodeFormat.QR_CODE, side, side);
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				// Dark modules become luminance 10 and light ones 240.
				frame[(y + (size.height - side) / 2) * size.width + x + (size.width - side) / 2] = qr.get(x, y) ? (byte) 10 : (byte) 240;
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		// Handing the scan result back makes the list reload, showing the camera offline under its
		// id.
		returnTo(list, scan);
		assertTrue(new Device(list).isExist("CAM1003"));
		assertTrue(rows(list), rows(list).contains("CAM1003 Offline"));
	}

	@Test
	public void quickWifiSetupSendsTheNetworkCountsDownAndEndsWhenACameraAnswers() {
		DevListActivity list = list();
		Intent asked = menu(list, "Sound-wave Wi-Fi setup");
		ActivityController<QuickSettingWifiNew> c = Robolectric.buildActivity(QuickSettingWifiNew.class, asked);
		// The Wi-Fi state is set before setup, so onCreate already sees HomeNet.
		wifi(c.get());
		QuickSettingWifiNew q = c.setup().get();
		View root = q.getWindow().getDecorView();
		ViewFlipper pages = (ViewFlipper) q.findViewById(R.id.flipper);
		// Next and Previous move through the flipper: page 1 shows the SSID, and after one step
		// back and two forward the flipper is on page 3.
		click(root, "Next");
		assertEquals(1, pages.getDisplayedChild());
		assertEquals("HomeNet", ((TextView) q.findViewById(R.id.ssid_text)).getText().toString());
		((EditText) q.findViewById(R.id.wifi_pwd)).setText("secret123");
		click(root, "Next");
		click(root, "Previous");
		assertEquals(1, pages.getDisplayedChild());
		click(root, "Next");
		click(root, "Next");
		assertEquals(3, pages.getDisplayedChild());
		// Audio collection starts before sending, so the first burst of tones is caught.
		ByteArrayOutputStream sound = Screen.sound();
		q.findViewById(R.id.sound_step_4_img).performClick();
		// The sender's network, password, auth mode and running flag are read by reflection.
		Object radio = ReflectionHelpers.getField(q, "IoTManager");
		assertEquals("HomeNet", ReflectionHelpers.getField(radio, "ssid"));
		assertEquals("secret123", ReflectionHelpers.getField(radio, "password"));
		assertEquals((byte) 7, (byte) ReflectionHelpers.getField(radio, "authMode"));
		assertTrue(ReflectionHelpers.<Boolean>getField(radio, "running"));
		heard(sound, "HomeNet", "secret123");
		click(root, "Next");
		assertEquals(4, pages.getDisplayedChild());
		// Moving on to the countdown page stops the sender.
		assertFalse(ReflectionHelpers.<Boolean>getField(radio, "running"));
		// back from the countdown on its last frame, then send again and return
		Screen.until("the countdown's last frame", () -> ReflectionHelpers.<Integer>getField(q, "animIndex") == 4);
		click(root, "Previous");
		q.findViewById(R.id.sound_step_4_img).performClick();
		Screen.pass(300);
		click(root, "Next");
		TextView count = (TextView) q.findViewById(R.id.count_tv);
		assertEquals(q.getString(R.string.setting_sound_step5_tip3, "60"), count.getText().toString());
		// Ten one-second steps of main-looper time bring the count from 60 to 50.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		assertEquals(q.getString(R.string.setting_sound_step5_tip3, "50"), count.getText().toString());
		// a camera that answers this early does not end the setup
		OnlineService.getInstance().refreshLan();
		Screen.pass(300);
		assertFalse(q.isFinishing());
		// 33 more seconds bring the count to 17 (60 − 10 − 33), and the test expects the camera's
		// answer to end the setup there.
		for (int i = 0; i < 33; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		Screen.until("the setup ends when a camera answers", q::isFinishing);
		assertEquals(q.getString(R.string.setting_sound_step5_tip3, "17"), count.getText().toString());
		// the camera that waited for this network and password is now on the LAN
		assertTrue(row(list(), "CAM1005").contains("CAM1005 Online"));
	}

	@Test
	public void olderSoundSetupScreenPlaysTheNetworkAsSound() {
		ActivityController<SettingSoundWifiActivity> c = Robolectric.buildActivity(SettingSoundWifiActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SettingSoundWifiActivity.class));
		wifi(c.get());
		SettingSoundWifiActivity s = c.setup().get();
		View root = s.getWindow().getDecorView();
		assertEquals("HomeNet", ((TextView) s.findViewById(R.id.ssid_text)).getText().toString());
		((EditText) s.findViewById(R.id.wifi_pwd)).setText("short");
		click(root, "Send");
		assertEquals(s.getString(R.string.menu_voice_password_short), ShadowToast.getTextOfLatestToast());
		ByteArrayOutputStream sound = Screen.sound();
		((EditText) s.findViewById(R.id.wifi_pwd)).setText("secret999");
		click(root, "Send");
		assertEquals(View.VISIBLE, s.findViewById(R.id.sound_sending_layout).getVisibility());
		heard(sound, "HomeNet", "secret999");
		click(root, "Back");
		assertTrue(s.isFinishing());
		// Back finishes the screen and leaves bSendVocie at 0.
		assertEquals(0, s.bSendVocie);
		// a wrong password leaves the waiting camera off the LAN
		assertFalse(rows(list()).contains("CAM1005"));
	}

	@Test
	public void settingButtonOpensSettingsBehindThePasswordCheck() {
		save("CAM1001", "Porch", "wrong");
		save("CAM1003", "Attic", "333333");
		login();
		DevListActivity list = list();
		tool(list, "Attic", R.id.rl_tool_setting);
		// Offline Attic gets a dialog naming it offline instead of a prompt.
		assertTrue(Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(list.getString(R.string.device_isoffline)));
		tool(list, "Porch", R.id.rl_tool_setting);
		// Porch's stored password is wrong, so the prompt's right answer opens SettingActivity
		// with that camera's DevInfo.
		type("888888");
		Intent asked = started();
		assertEquals(SettingActivity.class.getName(), asked.getComponent().getClassName());
		assertEquals("CAM1001", ((DevInfo) asked.getSerializableExtra("devInfo")).getDevid());
		// a camera not saved yet is saved with its access password first
		tool(list, "CAM1002", R.id.rl_tool_setting);
		type("admin2");
		asked = started();
		assertEquals(SettingActivity.class.getName(), asked.getComponent().getClassName());
		assertEquals("CAM1002", ((DevInfo) asked.getSerializableExtra("devInfo")).getDevid());
		assertTrue(new Device(list).isExist("CAM1002"));
		// Back from the settings reloads the list
		new Device(list).updateName("CAM1002", "Hall", null);
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, asked).setup().get();
		click(setting.getWindow().getDecorView(), "Back");
		returnTo(list, setting);
		assertTrue(rows(list), rows(list).contains("Hall Online"));
	}

	@Test
	public void doubleBackLeavesTheList() {
		Global.isLogin = true;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		DevListActivity list = (DevListActivity) main.getCurrentActivity();
		// The first back only shows the exit toast; the second logs out and finishes the list.
		back(list);
		assertEquals(list.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		assertTrue(Global.isLogin);
		back(list);
		assertFalse(Global.isLogin);
		assertTrue(list.isFinishing());
	}

	// ---------------------------------------------------------------------------------------

	private static void save(String id, String name, String pwd) {
		DevInfo d = new DevInfo();
		d.setDevid(id);
		d.setName(name);
		d.setPassword(pwd);
		new Device(RuntimeEnvironment.getApplication()).insert(d);
	}

	private static void login() {
		// Marks the session logged in and logs the service in as the demo account at the loopback
		// address.
		Global.user = "demo@example.com";
		Global.password = "123456";
		Global.isLogin = true;
		OnlineService.getInstance().login(Global.user, Global.password, "127.0.0.1");
	}

	/** The device list, started as the tab starts it, after its LAN search and its state poll. */
	private static DevListActivity list() {
		DevListActivity list = Robolectric.buildActivity(DevListActivity.class).setup().get();
		settle(list);
		return list;
	}

	/** Lets the 2-s state poll run and the service answer. */
	private static void settle(DevListActivity list) {
		// pass lets background work run, idleFor moves the main looper on by the two-second poll
		// period, and the last pass lets the service's answers arrive.
		Screen.pass(300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		Screen.pass(400);
	}

	private static ListView lv(Activity a) {
		return (ListView) a.findViewById(R.id.dev_lv);
	}

	private static int count(DevListActivity list) {
		// Header views are part of the adapter count, so they are subtracted.
		return lv(list).getAdapter().getCount() - lv(list).getHeaderViewsCount();
	}

	/** A data row as the list draws it, by its position in the list (header included). */
	private static View rowView(DevListActivity list, int pos) {
		// No recycled view is passed, so each call builds a new row from the adapter's current
		// data.
		return lv(list).getAdapter().getView(pos, null, lv(list));
	}

	private static String rows(DevListActivity list) {
		StringBuilder sb = new StringBuilder();
		ListAdapter a = lv(list).getAdapter();
		for (int i = lv(list).getHeaderViewsCount(); i < a.getCount(); i++) {
			// Rows are joined with '|' and line breaks become spaces, so one string can serve as
			// an assertion message.
			sb.append(Screen.texts(rowView(list, i)).replace('\n', ' ')).append('|');
		}
		return sb.toString();
	}

	private static int pos(DevListActivity list, String name) {
		ListAdapter a = lv(list).getAdapter();
		for (int i = lv(list).getHeaderViewsCount(); i < a.getCount(); i++) {
			// The row's first line must equal the name exactly, so "CAM100" would not match
			// "CAM1002".
			if (Screen.texts(rowView(list, i)).startsWith(name + "\n")) {
				return i;
			}
		}
		throw new AssertionError(name + " not in " + rows(list));
	}

	private static String row(DevListActivity list, String name) {
		return Screen.texts(rowView(list, pos(list, name))).replace('\n', ' ');
	}

	private static void tap(DevListActivity list, String name) {
		int p = pos(list, name);
		// The position doubles as the row id.
		lv(list).performItemClick(rowView(list, p), p, p);
		Screen.pass(100);
	}

	private static void tool(DevListActivity list, String name, int id) {
		rowView(list, pos(list, name)).findViewById(id).performClick();
		Screen.pass(100);
	}

	/** Types into the shown password prompt and confirms it. */
	private static void type(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		// Fails when no prompt is showing, so a tap that skipped the password check is noticed.
		assertTrue(d.isShowing());
		((EditText) d.findViewById(R.id.msg_edit)).setText(text);
		d.findViewById(R.id.okBtn).performClick();
		Screen.pass(300);
	}

	/** The camera of the video screen the list started, with a call open. */
	private static String playing() {
		Intent i = started();
		// A play request must target VideoActivity and carry a call id.
		assertEquals(VideoActivity.class.getName(), i.getComponent().getClassName());
		assertNotNull(i.getStringExtra("callid"));
		return ((DevInfo) i.getSerializableExtra("devInfo")).getDevid();
	}

	private static Intent started() {
		// Waits until some screen is asked for, then takes that request off the queue.
		Screen.until("a screen started", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void ok() {
		ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
		Screen.pass(300);
	}

	private static void back(DevListActivity list) {
		// Calls onKeyDown directly instead of dispatching the event.
		list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Opens the add menu, picks the entry and returns the screen it asked for. */
	private static Intent menu(DevListActivity list, String entry) {
		click(list.getWindow().getDecorView(), "Add");
		// The entry is looked up in the latest popup window's content, which the Add click opens.
		click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), entry);
		return started();
	}

	/** Hands the finished screen's result back to the list, as Android does, and lets it reload. */
	private static void returnTo(DevListActivity list, Activity done) {
		Screen.returnResult(done, list);
		settle(list);
	}

	/** The phone is on the WPA2 network HomeNet. */
	private static void wifi(Activity a) {
		WifiManager wm = (WifiManager) a.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("HomeNet");
		shadowOf(wm).setConnectionInfo(info);
		// An open network and HomeNet with a WPA2-PSK entry, so the setup screens can find the
		// security of the connected network.
		shadowOf(wm).setScanResults(java.util.Arrays.asList(
				ShadowScanResult.newInstance("Cafe", "00:11:22:33:44:01", "[ESS]", -60, 2412),
				ShadowScanResult.newInstance("HomeNet", "00:11:22:33:44:02", "[WPA2-PSK-CCMP][ESS]", -40, 2437)));
		// Every media source reports a 1000-ms duration and no preparation delay, so MediaPlayer
		// can be prepared for any file.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Waits for the first burst of tones and reads its symbols (50-ms tones on the low band) back. */
	private static void heard(ByteArrayOutputStream sound, String ssid, String pwd) {
		String sent = DataEncoder.encodeSSIDWiFi(ssid, pwd);
		// 2205 samples make one 50-ms tone at 44100 samples a second; the wait counts two bytes
		// per 16-bit sample, so a 10-symbol message needs 44100 bytes.
		int n = 2205;
		Screen.until("the tones are played", () -> sound.size() >= sent.length() * n * 2);
		ShortBuffer pcm;
		// The copy is made while holding the stream's lock, in case audio is still being written
		// to it.
		synchronized (sound) {
			pcm = ByteBuffer.wrap(sound.toByteArray()).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
		}
		int[] low = { 4000, 4200, 4600, 4800, 5000, 5200, 5400, 5600, 5800, 6000, 6200, 6400, 6600, 6800, 7000, 7200, 7400, 7600, 7800 };
		StringBuilder got = new StringBuilder();
		// Each 50-ms slice is read by counting sign changes: a tone of f Hz crosses zero 2f times
		// a second, so f is about crossings × 10, and 400 crossings give 4000 Hz.
		for (int at = 0; at < sent.length() * n; at += n) {
			int crossings = 0;
			for (int i = at + 1; i < at + n; i++) {
				crossings += (pcm.get(i - 1) < 0) != (pcm.get(i) < 0) ? 1 : 0;
			}
			int best = 0;
			// The nearest table frequency gives the symbol index, written as a base-19 digit:
			// index 0 is '0', 10 is 'a', 18 is 'i'.
			for (int k = 1; k < low.length; k++) {
				best = Math.abs(low[k] - crossings * 10) < Math.abs(low[best] - crossings * 10) ? k : best;
			}
			got.append(Character.forDigit(best, 19));
		}
		assertEquals(sent, got.toString());
	}

	private static void swipeLeft(DevListActivity list, String name) {
		ListView lv = lv(list);
		int p = pos(list, name);
		// Scrolls the row into view so it has a laid-out child to swipe.
		lv.setSelection(p);
		Screen.pass(100);
		View row = lv.getChildAt(p - lv.getFirstVisiblePosition());
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// Goes down 20 px from the right edge, then moves left in 40-px steps down to x 40; on a
		// 480-px list the moves run from 420 to 60, and the lift comes at 40.
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, lv.getWidth() - 20, y, 0));
		for (int x = lv.getWidth() - 60; x >= 40; x -= 40) {
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 40, y, 0));
		Screen.pass(50);
	}

	private static void pull(DevListActivity list) {
		ListView lv = lv(list);
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		// A downward pull from y 10 to 400 in 40-px steps, all at one event time.
		for (int y = 40; y <= 400; y += 40) {
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	/** Clicks the view under root that shows the text. */
	private static void click(View root, String text) {
		View v = Screen.withText(root, text);
		assertNotNull(text, v);
		v.performClick();
		Screen.pass(50);
	}

}
