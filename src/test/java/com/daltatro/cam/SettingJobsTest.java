/*
 * Robolectric tests drive the device settings screen and each screen it opens through their own
 * views, then often build a fresh settings screen to prove a value was read back from
 * OnlineService rather than only shown. Every settings screen comes from setting(), which puts a
 * DevInfo built by cam() into the intent; child screens are taken with Screen.next() and their
 * results fed back with Screen.returnResult(). Several checks join view texts with "|" so one
 * assertion covers a whole screen. The helpers walk adapters, expandable list rows, dialogs and
 * view trees to find views by the text they show.
 */
package com.daltatro.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daltatro.bean.DevInfo;
import com.daltatro.cam.setting.SettingAccpwdActivity;
import com.daltatro.cam.setting.SettingAlarmActivity;
import com.daltatro.cam.setting.SettingEmailActivity;
import com.daltatro.cam.setting.SettingInfoActivity;
import com.daltatro.cam.setting.SettingTFActivity;
import com.daltatro.cam.setting.SettingTFInfoActivity;
import com.daltatro.cam.setting.SettingWifiActivity;
import com.daltatro.db.Device;
import com.daltatro.host.Screen;
import com.daltatro.util.FileUtil;
import com.daltatro.util.Global;
import com.daltatro.vis.R;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import x1.Studio.Core.OnlineService;

/** J26-J35: the device settings screen and the screens it opens, against the camera service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
	/**
	 * Resetting OnlineService and clearing Global.isLogin before each test gives every test the
	 * same starting camera values, which the first assertion of most tests depends on.
	 */
	@Before
	public void setUp() {
		OnlineService.reset();
		Global.isLogin = false;
	}

	@Test
	public void j26RenameShowsInSettingsAndDeviceList() {
		// The device has to be in the local Device table for DevListActivity to list it; the row
		// is then located by its shown name "Cam CAM1002".
		new Device(app()).insert(cam("CAM1002"));
		DevListActivity list = Robolectric.buildActivity(DevListActivity.class).setup().get();
		// The row's setting button is pressed only after the row shows the online string.
		Screen.until("the LAN search marks the camera online",
				() -> Screen.texts(row(list, "Cam CAM1002")).contains(list.getString(R.string.device_online)));
		row(list, "Cam CAM1002").findViewById(R.id.rl_tool_setting).performClick();
		SettingActivity s = (SettingActivity) Screen.next();
		// updateName opens the rename dialog, and dialog() returns that latest dialog, so the
		// EditText and OK button are looked up inside it.
		s.updateName(null);
		((EditText) dialog().findViewById(R.id.msg_edit)).setText("Porch");
		dialog().findViewById(R.id.okBtn).performClick();
		assertEquals("Porch", text(s, R.id.setting_name_tv));
		// goBack finishes the settings screen; returnResult hands its result to the list, which
		// must then show the new name in place of the old one.
		s.goBack(null);
		Screen.returnResult(s, list);
		assertNotNull(row(list, "Porch"));
		assertNull(row(list, "Cam CAM1002"));
	}

	@Test
	public void j27AccessPasswordChecksThenOldPasswordDecides() {
		new Device(app()).insert(cam("CAM1002"));
		SettingActivity s = setting("CAM1002");
		s.updatePwd(null);
		SettingAccpwdActivity p = (SettingAccpwdActivity) Screen.next();
		// The first three cases fail on the new entries alone (mismatch, then too short, then
		// "ab-cd" rejected with the new-password hint), before the old password matters; only the
		// fourth reaches the old-password check.
		assertEquals(s.getString(R.string.setting_password_input_err), pwd(p, "admin2", "abc", "abd"));
		assertEquals(s.getString(R.string.setting_password_short), pwd(p, "admin2", "abc", "abc"));
		assertEquals(s.getString(R.string.setting_password_new_hint), pwd(p, "admin2", "ab-cd", "ab-cd"));
		assertEquals(s.getString(R.string.setting_password_old_error), pwd(p, "wrong1", "front9", "front9"));
		// A wrong old password leaves the screen open, so the user can try again.
		assertFalse(p.isFinishing());
		assertEquals(s.getString(R.string.setting_password_update_success), pwd(p, "admin2", "front9", "front9"));
		assertTrue(p.isFinishing());
		// Success also stores the new password in the local Device table.
		assertEquals("front9", new Device(app()).GetPassword("CAM1002"));
		// The settings screen still holds the DevInfo built with "admin2", so this second attempt
		// shows the camera itself now refuses the old password.
		s.updatePwd(null);
		assertEquals("the camera no longer takes the old one", s.getString(R.string.setting_password_old_error),
				pwd((SettingAccpwdActivity) Screen.next(), "admin2", "other7", "other7"));
	}

	@Test
	public void j28SensitivityReachesCameraAndShowsOnReopen() {
		SettingActivity s = setting("CAM1001");
		assertEquals(s.getString(R.string.setting_sens_m), text(s, R.id.sens_tv));
		s.goSens(null);
		// The select screen's "name" extra carries the current value so the picker can mark it.
		Activity select = pick(s, 0);
		assertEquals(s.getString(R.string.setting_sens_m), select.getIntent().getStringExtra("name"));
		assertEquals(s.getString(R.string.setting_close), text(s, R.id.sens_tv));
		// A new SettingActivity reads the sensitivity again, so this checks the camera kept the
		// change.
		assertEquals(s.getString(R.string.setting_close), text(setting("CAM1001"), R.id.sens_tv));
	}

	@Test
	public void j29QualityIsKeptPerCamera() {
		SettingActivity s = setting("CAM1002");
		assertEquals(s.getString(R.string.setting_video_normal), text(s, R.id.stream_tv));
		s.goStream(null);
		pick(s, 1);
		assertEquals(s.getString(R.string.setting_video_hd), text(s, R.id.stream_tv));
		// Picking row 0 on CAM1001 must leave CAM1002's HD setting as it was, which the last
		// assertion checks.
		SettingActivity other = setting("CAM1001");
		other.goStream(null);
		pick(other, 0);
		assertEquals(s.getString(R.string.setting_video_hd), text(setting("CAM1002"), R.id.stream_tv));
	}

	@Test
	public void j30CardSpaceAndFormat() {
		SettingActivity s = setting("CAM1002");
		assertEquals("3.7 GB free", text(s, R.id.tfinfo_tv));
		s.goTfInfo(null);
		SettingTFInfoActivity tf = (SettingTFInfoActivity) Screen.next();
		assertEquals("3.7 GB|3.7 GB|4.0 MB", text(tf, R.id.free_tv) + "|" + text(tf, R.id.total_tv) + "|" + text(tf, R.id.use_tv));
		tf.format(null);
		dialog().findViewById(R.id.okBtn).performClick();
		// Screen.idle(3000) advances past the delay before the format success toast appears.
		Screen.idle(3000);
		assertEquals(s.getString(R.string.setting_tf_format_success), Screen.toast());
		Screen.returnResult(tf, s);
		// A finished format closes both the card screen and the settings screen with result code
		// 8.
		assertResult8(s);
		SettingActivity again = setting("CAM1002");
		again.goTfInfo(null);
		assertEquals("0 KB", text(Screen.next(), R.id.use_tv));
		// The formatter is checked directly with a small input, which stays in the KB unit.
		assertEquals("500 KB", FileUtil.convertFileSizeForMb(500));

		// 4194304 MB divided by 1024 gives 4096 GB, shown with one decimal as "4096.0 GB" both on
		// the settings row and the card screen.
		cardSize(4194304);
		SettingActivity big = setting("CAM1002");
		assertEquals("4096.0 GB free", text(big, R.id.tfinfo_tv));
		big.goTfInfo(null);
		assertEquals("4096.0 GB", text(Screen.next(), R.id.total_tv));
	}

	/** Gives the stand-in's camera CAM1002 a card of this many MB. */
	private static void cardSize(int mb) {
		// Reaches by reflection into OnlineService's cams list; index 1 is taken to be CAM1002, so
		// a different list order would change another camera.
		Object cam = ReflectionHelpers.<List<?>>getField(OnlineService.getInstance(), "cams").get(1);
		ReflectionHelpers.setField(cam, "sdSize", mb);
	}

	@Test
	public void j31RecordingSettingsRoundTrip() {
		SettingActivity s = setting("CAM1001");
		s.goTf(null);
		SettingTFActivity tf = (SettingTFActivity) Screen.next();
		// tfState reads mode, audio switch, loop switch and split length in that order.
		assertEquals(s.getString(R.string.setting_tf_mode_alarm) + "|on|on|10", tfState(tf));
		tf.goMode(null);
		pick(tf, 0);
		// setAudio flips the audio switch from on to off, as the read-back after saving shows.
		tf.setAudio(null);
		((EditText) tf.findViewById(R.id.splite_edit)).setText("30");
		tf.saveData(null);
		assertTrue(tf.isFinishing());
		s.goTf(null);
		assertEquals(s.getString(R.string.setting_tf_mode_auto) + "|off|on|30", tfState((SettingTFActivity) Screen.next()));
		// CAM1009 is not reached by the service, so the screen falls back to the close mode, both
		// switches off and an empty split field.
		setting("CAM1009").goTf(null);
		assertEquals("a camera the service does not reach", s.getString(R.string.setting_close) + "|off|off|",
				tfState((SettingTFActivity) Screen.next()));
	}

	@Test
	public void j32WifiScanChooseAndType() {
		SettingActivity s = setting("CAM1002");
		s.goWifi(null);
		SettingWifiActivity w = (SettingWifiActivity) Screen.next();
		assertEquals("HomeNet", text(w, R.id.setting_wifi_SSID_text));
		assertEquals(View.VISIBLE, w.findViewById(R.id.setting_wifi_param_layout).getVisibility());
		ListView lv = w.findViewById(R.id.wifi_list);
		// Four rows means the password-input row followed by the three scanned networks.
		Screen.until("the scan lists what the camera sees", () -> lv.getAdapter().getCount() == 4);
		assertEquals(w.getString(R.string.setting_wifi_password_input) + "\nHomeNet\nNeighbour\nGuest\n", rows(lv));
		// Row 0 is the input row, so position 2 is Neighbour.
		lv.performItemClick(null, 2, 2);
		assertTrue(Screen.texts(dialog().getWindow().getDecorView()).contains("Password for Neighbour"));
		((EditText) dialog().findViewById(R.id.msg_edit)).setText("pa;ss=1");
		dialog().findViewById(R.id.okBtn).performClick();
		// dialogBtn belongs to the dialog shown after OK; pressing it ends the Wi-Fi screen so its
		// result can be passed back.
		dialog().findViewById(R.id.dialogBtn).performClick();
		Screen.returnResult(w, s);
		assertResult8(s);

		SettingActivity s2 = setting("CAM1002");
		s2.goWifi(null);
		SettingWifiActivity w2 = (SettingWifiActivity) Screen.next();
		assertEquals("Neighbour", text(w2, R.id.setting_wifi_SSID_text));
		((ListView) w2.findViewById(R.id.wifi_list)).performItemClick(null, 0, 0);
		((EditText) w2.findViewById(R.id.setting_wifi_input_name)).setText("Attic 5G");
		((EditText) w2.findViewById(R.id.setting_wifi_input_pwd)).setText("secret1");
		w2.setting(null);
		dialog().findViewById(R.id.dialogBtn).performClick();
		Screen.returnResult(w2, s2);
		assertResult8(s2);
		SettingActivity s3 = setting("CAM1002");
		s3.goWifi(null);
		assertEquals("Attic 5G", text(Screen.next(), R.id.setting_wifi_SSID_text));
	}

	@Test
	public void j33DoorSensorsLearnLinkDelete() {
		SettingAlarmActivity a = alarm("CAM1002");
		// The loading dialog must be closed once the sensor list has been shown.
		assertFalse("the loading dialog goes with the list", dialog().isShowing());
		// Each room's group view shows its name and how many of its four slots hold a sensor.
		assertEquals(a.getString(R.string.setting_alarm_bedroom) + "\n1/4\n", room(a, 3));
		assertEquals(a.getString(R.string.setting_alarm_hall) + "\n0/4\n", room(a, 0));
		// Tapping an empty slot starts learning; the count changes only when the camera reports
		// the new sensor.
		slot(a, 0, 1);
		Screen.until("a new sensor is learned", () -> room(a, 0).contains("1/4"));
		assertEquals("2\nEdit\n", slotText(a, 0, 1));
		// Tapping the learned slot opens an ActionSheet; its add-presets button opens a picker
		// where row 3 is chosen.
		slot(a, 0, 1);
		tap(a, a.getString(R.string.setting_alarm_add_presets));
		pick(a, 3);
		assertEquals("2\n" + a.getString(R.string.setting_alarm_add_presets) + "\nEdit\n", slotText(a, 0, 1));
		// The same sheet deletes the bedroom's existing sensor, and the count falls to 0/4 only
		// after the camera acknowledges.
		slot(a, 3, 2);
		tap(a, a.getString(R.string.setting_alarm_del_alarm));
		Screen.until("the camera acknowledges the delete", () -> room(a, 3).contains("0/4"));

		SettingAlarmActivity again = alarm("CAM1002");
		assertEquals(a.getString(R.string.setting_alarm_bedroom) + "\n0/4\n", room(again, 3));
		assertEquals(a.getString(R.string.setting_alarm_hall) + "\n1/4\n", room(again, 0));
		slot(again, 0, 1);
		tap(again, a.getString(R.string.setting_alarm_add_presets));
		// The picker opened for the learned sensor carries "3", the preset picked earlier, so the
		// link was stored on the camera.
		assertEquals("the picker marks the stored preset", "3", Screen.next().getIntent().getStringExtra("name"));
	}

	@Test
	public void j34EmailSettingsPickersAndSave() {
		SettingEmailActivity e = email("CAM1002");
		// emailState reads receiver, server, port, security and picture count in that order.
		assertEquals("test@example.com|smtp.example.com|465|SSL|2", emailState(e));
		e.goSmtp(null);
		// Picking server row 9 also changes the port, as the read-back shows 587 in place of 465.
		pick(e, 9);
		e.goPic(null);
		pick(e, 3);
		e.setMail(null);
		assertTrue(e.isFinishing());
		assertEquals("test@example.com|smtp.gmail.com|587|SSL|3", emailState(email("CAM1002")));
		// The CAM1002 entry's email map is read by reflection to show the sender account was used
		// as the login user.
		Object cam2 = ((List<?>) ReflectionHelpers.getField(OnlineService.getInstance(), "cams")).get(1);
		assertEquals("the mail account logs in as the sender", "cam2@example.com",
				((Map<?, ?>) ReflectionHelpers.getField(cam2, "email")).get("user"));
		e = email("CAM1001");
		assertEquals("WAN camera via ComData 120", "demo@example.com|smtp.example.com|25|NO|1", emailState(e));
		e.goSecurity(null);
		// Security row 2 is read back as "TSL" exactly as the screen spells it.
		pick(e, 2);
		e.setMail(null);
		assertEquals("demo@example.com|smtp.example.com|25|TSL|1", emailState(email("CAM1001")));
	}

	@Test
	public void j35DeviceInfoRebootResetUpdate() {
		SettingActivity s = setting("CAM1002");
		s.goInfo(null);
		SettingInfoActivity info = (SettingInfoActivity) Screen.next();
		assertEquals("192.168.1.102|00:E0:4C:36:00:02|192.168.1.1|V2.0.2.4.1|" + s.getString(R.string.setting_info_state_success),
				text(info, R.id.setting_info_ip_text) + "|" + text(info, R.id.setting_info_mac_text) + "|"
						+ text(info, R.id.setting_info_getway_text) + "|" + text(info, R.id.setting_info_ver_text) + "|"
						+ text(info, R.id.setting_info_state_text));
		// Each confirmed action ends with result 8; reopening afterwards shows the firmware
		// version raised to end in .2.
		info.update(null);
		confirm(s, info);
		s = setting("CAM1002");
		s.goInfo(null);
		info = (SettingInfoActivity) Screen.next();
		assertEquals("V2.0.2.4.2", text(info, R.id.setting_info_ver_text));
		info.reboot(null);
		confirm(s, info);
		s = setting("CAM1002");
		// Sensitivity is changed first so the restore has something to undo.
		s.goSens(null);
		pick(s, 3);
		s.goInfo(null);
		info = (SettingInfoActivity) Screen.next();
		info.restore(null);
		confirm(s, info);
		assertEquals("the reset brings back the camera's own sensitivity", s.getString(R.string.setting_sens_l),
				text(setting("CAM1002"), R.id.sens_tv));
	}

	/** The guards: WAN cameras get tips instead of the LAN-only screens; no card, no card screen; no 433 module, no sensor screen. */
	@Test
	public void lanOnlyScreensCardAndSensorModuleGuards() {
		// goWifi and goInfo on a WAN camera show tip dialogs instead of starting their screens.
		SettingActivity wan = setting("CAM1001");
		wan.goWifi(null);
		assertTrue(Screen.texts(dialog().getWindow().getDecorView()).contains(wan.getString(R.string.setting_wifi_tip)));
		wan.goInfo(null);
		assertTrue(Screen.texts(dialog().getWindow().getDecorView()).contains(wan.getString(R.string.setting_info_tip)));
		// Neither call started an activity.
		assertNull(Screen.next());
		SettingActivity lan = setting("CAM1004");
		// CAM1004 has no card, so its card row shows the no-card text and tapping it opens
		// nothing.
		assertEquals(lan.getString(R.string.setting_tfinfo_noexist), text(lan, R.id.tfinfo_tv));
		lan.goTfInfo(null);
		assertNull(Screen.next());
		SettingAlarmActivity a = alarm("CAM1004");
		// With no sensor module the screen closes itself, hides its loading dialog and shows a
		// toast.
		Screen.until("no module closes the sensor screen", a::isFinishing);
		assertFalse(dialog().isShowing());
		assertEquals(a.getString(R.string.setting_alarm_doorContactStateNoDevice), Screen.toast());
	}

	/** The other branches the screens read: a camera with Wi-Fi switched off, and a WAN camera's sensors (ComData 308). */
	@Test
	public void wifiSwitchedOffAndWanSensorList() {
		SettingActivity lan = setting("CAM1004");
		lan.goWifi(null);
		SettingWifiActivity w = (SettingWifiActivity) Screen.next();
		// With Wi-Fi switched off the SSID is empty, the parameter block is hidden and the switch
		// shows off.
		assertEquals("", text(w, R.id.setting_wifi_SSID_text));
		assertEquals(View.GONE, w.findViewById(R.id.setting_wifi_param_layout).getVisibility());
		assertEquals("off", sw(w, R.id.setting_wifi_swich_img));
		SettingAlarmActivity a = alarm("CAM1001");
		// The WAN camera's sensor list fills the hall and lock rooms, including a preset already
		// linked in the lock room.
		assertEquals(a.getString(R.string.setting_alarm_hall) + "\n1/4\n", room(a, 0));
		assertEquals(a.getString(R.string.setting_alarm_lock) + "\n1/4\n", room(a, 5));
		assertEquals("2\n" + a.getString(R.string.setting_alarm_add_presets) + "\nEdit\n", slotText(a, 5, 1));
	}

	// --- helpers ---

	private static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The camera as DevListActivity.goSetting hands it on: WAN CAM1001, LAN ones with the stand-in's hkid. */
	private static DevInfo cam(String id) {
		// hkid comes from the digits after index 6: CAM1002 gives 100 + 2 - 1 = 101 and CAM1004
		// gives 103, while the WAN camera CAM1001 gets 0.
		DevInfo d = new DevInfo();
		d.setDevid(id);
		d.setName("Cam " + id);
		// Each camera gets the password the service expects, so CAM1002 starts with "admin2" as
		// j27 relies on.
		d.setPassword(id.equals("CAM1001") ? "888888" : id.equals("CAM1002") ? "admin2" : "lan444");
		d.setStatus(1);
		d.setNetType(id.equals("CAM1001") ? 1 : 0);
		d.setHkid(id.equals("CAM1001") ? 0 : 100 + Integer.parseInt(id.substring(6)) - 1);
		d.setVideotype(id.equals("CAM1001") ? "H264" : "MJPEG");
		d.setAudioType(id.equals("CAM1004") ? "ADPCM" : "G711");
		return d;
	}

	private static SettingActivity setting(String id) {
		Intent i = new Intent(app(), SettingActivity.class);
		Bundle b = new Bundle();
		// The "dev" array is left null; the screen reads the camera from "devInfo".
		b.putStringArray("dev", null);
		b.putSerializable("devInfo", cam(id));
		i.putExtras(b);
		// setup() drives the activity through create, start and resume so its views and first
		// requests are ready.
		return Robolectric.buildActivity(SettingActivity.class, i).setup().get();
	}

	private static SettingAlarmActivity alarm(String id) {
		setting(id).goAlarm(null);
		SettingAlarmActivity a = (SettingAlarmActivity) Screen.next();
		// Screen.pass(300) runs before returning, so callers see the screen after its first load
		// and the loading dialog is already gone.
		Screen.pass(300);
		return a;
	}

	private static SettingEmailActivity email(String id) {
		setting(id).goEmail(null);
		SettingEmailActivity e = (SettingEmailActivity) Screen.next();
		// An empty sender field means the e-mail settings have not arrived yet.
		Screen.until("the e-mail settings arrive", () -> text(e, R.id.setting_email_send_edit).length() > 0);
		return e;
	}

	private static String emailState(SettingEmailActivity e) {
		return text(e, R.id.setting_email_receiver_edit) + "|" + text(e, R.id.setting_email_server_edit) + "|"
				+ text(e, R.id.setting_email_port_edit) + "|" + text(e, R.id.setting_email_security_edit) + "|"
				+ text(e, R.id.setting_email_pic_text);
	}

	private static String tfState(SettingTFActivity tf) {
		return text(tf, R.id.tfmode_tv) + "|" + sw(tf, R.id.tf_audio_switch) + "|" + sw(tf, R.id.tf_loop_switch) + "|"
				+ text(tf, R.id.splite_edit);
	}

	private static String sw(Activity a, int id) {
		// The switch state is read from the drawable resource its background was created from; any
		// other resource yields "?" so an unexpected state shows in the failure.
		int res = shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
		return res == R.drawable.switch_on ? "on" : res == R.drawable.switch_off ? "off" : "?";
	}

	/** Fills the three password fields, taps the button and returns the toast it brings (after the camera's answer). */
	private static String pwd(SettingAccpwdActivity p, String old, String now, String again) {
		// Clearing old toasts lets the wait below end only on the toast this tap brings.
		ShadowToast.reset();
		((EditText) p.findViewById(R.id.password_old_et)).setText(old);
		((EditText) p.findViewById(R.id.password_new_et)).setText(now);
		((EditText) p.findViewById(R.id.affirm_password_et)).setText(again);
		p.setting(null);
		Screen.until("an answer", () -> ShadowToast.getLatestToast() != null);
		return Screen.toast();
	}

	/** Taps a row of the ViewOfSettingSelect the parent just opened and hands its result back. */
	private static Activity pick(Activity parent, int row) {
		// Screen.next() is the select screen the parent just started.
		Activity select = Screen.next();
		((ListView) select.findViewById(R.id.setting_select_list)).performItemClick(null, row, row);
		Screen.returnResult(select, parent);
		return select;
	}

	/** Confirms the info screen's dialog; after its 3 s the result 8 closes the settings too. */
	private static void confirm(SettingActivity s, SettingInfoActivity info) {
		// The OK button confirms, idle(3000) lets the delayed step run, and the result is passed
		// back so the settings screen closes with 8.
		dialog().findViewById(R.id.okBtn).performClick();
		Screen.idle(3000);
		Screen.returnResult(info, s);
		assertResult8(s);
	}

	private static void assertResult8(SettingActivity s) {
		assertTrue(s.isFinishing());
		assertEquals(8, shadowOf(s).getResultCode());
	}

	private static void slot(SettingAlarmActivity a, int group, int child) {
		ExpandableListView lv = a.findViewById(R.id.room_lv);
		// The group must be expanded first, because getFlatListPosition only gives a position for
		// a child that is visible.
		lv.expandGroup(group);
		lv.performItemClick(null, lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), child);
		// idle(0) runs tasks already queued on the main looper, such as the sheet opened by the
		// click.
		Screen.idle(0);
	}

	private static String room(SettingAlarmActivity a, int group) {
		ExpandableListView lv = a.findViewById(R.id.room_lv);
		// A fresh group view is built from the adapter so its text reflects the adapter's current
		// data.
		return Screen.texts(lv.getExpandableListAdapter().getGroupView(group, false, null, lv));
	}

	private static String slotText(SettingAlarmActivity a, int group, int child) {
		ExpandableListView lv = a.findViewById(R.id.room_lv);
		return Screen.texts(lv.getExpandableListAdapter().getChildView(group, child, false, null, lv));
	}

	/** Taps the ActionSheet button with this title (buttons built in code inside the content). */
	private static void tap(Activity a, String title) {
		// The search starts at the content root because the sheet's buttons are added in code
		// inside it.
		Button b = button(a.findViewById(android.R.id.content), title);
		assertNotNull(title, b);
		b.performClick();
		Screen.idle(0);
	}

	private static Button button(View v, String title) {
		// The search is depth-first and returns the first match in child order, or null when no
		// button has this title.
		if (v instanceof Button && title.equals(((Button) v).getText().toString())) {
			return (Button) v;
		}
		// The instanceof test in the loop condition stops the walk at views that have no children.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			Button b = button(((ViewGroup) v).getChildAt(i), title);
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	private static String rows(ListView lv) {
		StringBuilder sb = new StringBuilder();
		ListAdapter ad = lv.getAdapter();
		for (int i = 0; i < ad.getCount(); i++) {
			// Each row's texts end in a newline, so the joined string matches the expected lines
			// in j32.
			sb.append(Screen.texts(ad.getView(i, null, lv)));
		}
		return sb.toString();
	}

	/** The device list row that shows this text, or null. */
	private static View row(DevListActivity list, String shown) {
		ListView lv = list.findViewById(R.id.dev_lv);
		ListAdapter ad = lv.getAdapter();
		// The adapter may still be null before the list loads, in which case no row is found.
		for (int i = 0; ad != null && i < ad.getCount(); i++) {
			View v = ad.getView(i, null, lv);
			// Adding "\n" makes the whole line match, so "Porch" would not match a row showing
			// "Porch2".
			if (Screen.texts(v).contains(shown + "\n")) {
				return v;
			}
		}
		return null;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Dialog dialog() {
		// This is the latest dialog shown anywhere, so callers read it right after the action that
		// opens it.
		return ShadowDialog.getLatestDialog();
	}

}
