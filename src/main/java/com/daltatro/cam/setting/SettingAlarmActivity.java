/*
 * Shows alarm sensor slots grouped by room, asks the device for the entries it has stored, and
 * lets the user teach a new sensor code into an empty slot, choose a preset for a slot, or delete
 * one. onCreate builds the fixed room and slot lists, registers this object as the OnlineService
 * callback and sends the "209" query. Replies arrive through OnCallbackFunForLanDate or
 * OnCallbackFunForComData, which run on the UI thread and fill codeMap and menciMap, the two maps
 * the adapter draws from. Both maps use "room-position" keys built from group and child indexes.
 * The fields roomName and roomPosition hold the slot last picked; later callbacks, the action
 * sheet and the preset result all act on that slot.
 */
package com.daltatro.cam.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.gg.bean.MenciInfo;
import com.daltatro.bean.DevInfo;
import com.daltatro.ui.ActionSheet;
import com.daltatro.ui.ViewOfSettingSelect;
import com.daltatro.ui.xLoadingDialog;
import com.daltatro.ui.xMenciExpandableListViewAdapter;
import com.daltatro.ui.xToast;
import com.daltatro.vis.R;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import x1.Studio.Core.IVideoDataCallBack;
import x1.Studio.Core.OnlineService;

public class SettingAlarmActivity extends FragmentActivity implements IVideoDataCallBack, ActionSheet.ActionSheetListener {
	private DevInfo devInfo;
	private OnlineService ons;
	private ExpandableListView roomLv;
	private xMenciExpandableListViewAdapter adapter;
	/**
	 * Room titles, one per group; the group index, not the title, goes into slot keys.
	 */
	private ArrayList<String> groundList;
	/**
	 * For each room, the child values 1 to 4 that the adapter shows.
	 */
	private ArrayList<ArrayList<Integer>> chileList;
	/**
	 * Entries parsed from 308 replies; only appended to, and also searched by room name when a
	 * preset is chosen.
	 */
	private ArrayList<MenciInfo> menciList = new ArrayList<MenciInfo>();
	private ArrayList<ArrayList<MenciInfo>> list;
	/**
	 * Slot key to MenciInfo; the adapter is given this same map object, so a key that is present
	 * is drawn as a filled slot.
	 */
	private Map<String, MenciInfo> menciMap = new HashMap<String, MenciInfo>();
	private List<Integer> codeList = new ArrayList<Integer>();

	/**
	 * Slot key to the sensor code stored for that slot.
	 */
	private Map<String, Integer> codeMap = new HashMap<String, Integer>();

	private ProgressDialog progressDialog = null;
	private ProgressDialog progressStatusDialog = null;

	private Dialog addDialog;

	private Dialog progressSettingDialog = null;

	private String roomPosition, roomName, alarmPosition;

	/**
	 * codeValue is the code of the slot being edited and is sent with "210" or with a new preset.
	 * oldCode is the last code accepted from a 307 reply, so an identical repeat is ignored; a
	 * removal resets it to 0.
	 */
	private int codeValue, oldCode;
	/**
	 * Index 0 is the "close" label and 1 to 8 are presets, so a stored alarmPosition number is
	 * used directly as an index.
	 */
	private String[] position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_alarm);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		// The activity must be started with extras holding "devInfo"; without extras getExtras()
		// returns null and this line throws.
		devInfo = (DevInfo) getIntent().getExtras().getSerializable("devInfo");
		ons = OnlineService.getInstance();
		// Registering before getAlarmdata sends its query means the replies reach this activity.
		ons.setCallBackData(this);
		// Both lists must exist before initView hands them to the adapter.
		getGroundData();
		getChildData();
		initView();
		getAlarmdata();
	}

	private void getAlarmdata() {
		// Net type 1 is addressed by devid through the WAN call; any other type by hkid through
		// the LAN call.
		if (devInfo.getNetType() == 1) {
			ons.setWanSysInfo(devInfo.getDevid(), 110, "209", 0);
		} else {
			ons.setLanSysInfo(devInfo.getHkid(), 110, "209", 0);
		}
	}
	
	private void initView() {
		// The status dialog stays up until getData or ShowCloseDialog dismisses it, though the
		// user may cancel it.
		showProgress(2);
		position = new String[] { getString(R.string.setting_close), "1", "2", "3", "4", "5", "6", "7", "8" };
		progressSettingDialog = xLoadingDialog.createLoadingDialog(this);
		roomLv = (ExpandableListView) findViewById(R.id.room_lv);
		adapter = new xMenciExpandableListViewAdapter(this, groundList, chileList, menciMap, new EditOnClickListener());
		roomLv.setAdapter(adapter);
		roomLv.setOnChildClickListener(new ChildOnClickListener());
	}

	/**
	 * Flags 1 and 2 each create one dialog on first use and re-show it later; any other flag does
	 * nothing.
	 */
	private void showProgress(int flag) {
		switch (flag) {
		case 1:
			if (progressDialog == null) {
				String message = getResources().getString(R.string.setting_alarm_studing);
				progressDialog = ProgressDialog.show(this, "", message);
			} else {
				if (!progressDialog.isShowing()) {
					progressDialog.show();
				}
			}
			break;
		case 2:
			if (progressStatusDialog == null) {
				String message = getResources().getString(R.string.setting_alarm_gettingDoorContactState);
				progressStatusDialog = ProgressDialog.show(this, "", message);
				progressStatusDialog.setCancelable(true);
			} else {
				if (!progressStatusDialog.isShowing()) {
					progressStatusDialog.show();
				}
			}
			break;
		}

	}

	class EditOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			TextView tv = (TextView) v;
			// Reacts only while the button text equals the edit label; the tag must be a
			// two-element array of room and position.
			if (tv.getText().toString().equals(getString(R.string.setting_edit))) {
				String[] tag = (String[]) v.getTag();
				roomName = tag[0];
				roomPosition = tag[1];
				// The slot must already have a code, because the Integer from codeMap is unboxed
				// into an int.
				codeValue = codeMap.get(roomName + "-" + roomPosition);
				Log.e("EditOnClickListener", "" + codeValue);
				System.out.println(roomName + ".." + roomPosition + ".." + codeValue);
				showEditMenu();
			}
		}

	}

	@SuppressWarnings("deprecation")
	public void showEditMenu() {
		// The theme is set first so the action sheet takes the IOS7 style.
		setTheme(R.style.ActionSheetStyleIOS7);
		showActionSheet();
	}

	private void updateList() {
		adapter.menciMap = menciMap;
		adapter.notifyDataSetChanged();
	}

	private void setAlram(int code, String roomName, String roomPosition, String alarmPosition) {
		// Sent only for devices whose net type is not 1. For code 12345, room "2", position "3"
		// and point "0" the value is "code=12345;home=2;homeflag=3;point=0;".
		if (devInfo.getNetType() != 1) {
			ons.doSetLan433Alarm(devInfo.getHkid(),
					"code=" + code + ";" + "home=" + roomName + ";" + "homeflag=" + roomPosition + ";" + "point="
							+ alarmPosition + ";", 0);

		}
	}

	class ChildOnClickListener implements ExpandableListView.OnChildClickListener {

		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			// Indexes become the slot key, so group 2 child 3 gives "2-3".
			roomName = groupPosition + "";
			roomPosition = childPosition + "";
			// An empty slot starts learning a code; a filled one opens the edit menu.
			if (menciMap.get(groupPosition + "-" + childPosition) == null) {
				if (devInfo.getNetType() == 1) {
					ons.setWanSysInfo(devInfo.getDevid(), 110, "204", 0);
				} else {
					ons.setLanSysInfo(devInfo.getHkid(), 110, "204", 0);
				}
				// After one "204" send, "208" is resent on a daemon timer starting after one
				// second and then every three seconds.
				mTimerTask = new MyTimerTask();
				timer = new Timer(true);
				timer.schedule(mTimerTask, 1000, 3000);
				showAddDialog();
			} else {
				codeValue = codeMap.get(roomName + "-" + roomPosition);
				showEditMenu();
			}
			// Returning false leaves the list view's default click handling in place.
			return false;
		}

	}

	/**
	 * Runs on the timer thread. The tenth send, about 28 seconds after scheduling (1 + 9 × 3),
	 * calls cleanTime, which cancels this task.
	 */
	class MyTimerTask extends TimerTask {

		int count = 0;

		@Override
		public void run() {
			count++;
			if (devInfo.getNetType() == 1) {
				ons.setWanSysInfo(devInfo.getDevid(), 110, "208", 0);
			} else {
				ons.setLanSysInfo(devInfo.getHkid(), 110, "208", 0);
			}
			if (count == 10) {
				cleanTime();
			}
		}

	}

	public void showActionSheet() {
		// Button 0 chooses a preset and button 1 deletes; the choice arrives in
		// onOtherButtonClick.
		ActionSheet.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle(R.string.cancel)
				.setOtherButtonTitles(getString(R.string.setting_alarm_add_presets),
						getString(R.string.setting_alarm_del_alarm))
				.setCancelableOnTouchOutside(true).setListener(this).show();
	}

	private void showAddDialog() {
		// Built once and reused; its cancel button stops the polling timer.
		if (addDialog == null) {
			addDialog = new AlertDialog.Builder(this).setTitle(R.string.setting_alarm_add_alarm)
					.setMessage(R.string.setting_alarm_alarm_tip)
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							cleanTime();
						}
					}).create();
		}
		if (!addDialog.isShowing()) {
			addDialog.show();
		}
	}

	private void getData() {
		// Relies on the status dialog created by showProgress(2) in initView.
		progressStatusDialog.dismiss();
		list = new ArrayList<ArrayList<MenciInfo>>();
		if (menciList.size() > 0) {
			for (MenciInfo menciInfo : menciList) {
				// Entries with the same room and position overwrite each other; the map is never
				// cleared here, so earlier entries stay.
				menciMap.put(menciInfo.getRoomName() + "-" + menciInfo.getRoomPosition(), menciInfo);
			}
		}
		updateList();
	}

	@Override
	public void OnCallbackFunForDataServer(String CallId, ByteBuffer Buf, int mFrameWidth, int mFrameHeight,
			int mEncode, int mTime) {

	}

	@Override
	public void OnCallbackFunForUnDecodeDataServer(String CallId, byte[] Buf, int mFrameWidth, int mFrameHeight,
			int mEncode, int mTime, int mFream) {

	}

	@Override
	public void OnCallbackFunForLanDate(final String devid, String devType, final int hkid, final int channal,
			int stats, final String audioType) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Here devid carries the reply type, hkid the code or status, channal the
				// last-entry flag and audioType the text.
				if (devid.equals("307")) {
					// A value above 1 is taken as a learned code, which also ends polling and
					// closes the add dialog.
					if (hkid > 1) {
						cleanTime();
						if (oldCode == hkid) {
							return;
						}
						oldCode = hkid;
						// A slot that already has a code keeps it; the toast shows only when the
						// new code equals the stored one.
						if (codeMap.get(roomName + "-" + roomPosition) != null) {
							if (codeMap.get(roomName + "-" + roomPosition) == hkid) {
								xToast.makeText(SettingAlarmActivity.this,
										R.string.setting_alarm_studyFailedMessage_exist).show();
							}
							return;
						}
						// Message 0 shows the setting dialog and message 1 hides it one second
						// later.
						mHandler.sendEmptyMessage(0);
						codeMap.put(roomName + "-" + roomPosition, hkid);
						addAlarm("0");
						setAlram(hkid, roomName, roomPosition, "0");
						updateList();
						mHandler.sendEmptyMessageDelayed(1, 1000);
					}
				} else {
					// This branch runs for every type other than 307, including 308, so any such
					// reply with hkid 1 clears the current slot from both maps.
					if (hkid != 0) {
						if (hkid == 1) {
							menciMap.remove(roomName + "-" + roomPosition);
							codeMap.remove(roomName + "-" + roomPosition);
							oldCode = 0;
							updateList();
						}
					}
				}
				// A 308 value of "av" with hkid <= 0 closes the screen. Any other 308 value is
				// read as "code-room-position-alarmPosition". For example, "12345-2-3-1" stores
				// code 12345 under key "2-3", with preset 1. A value with fewer fields is skipped.
				if (devid.equals("308")) {
					if (audioType.equals("av")) {
						if (hkid <= 0) {
							ShowCloseDialog();
						}
					} else {
						String[] v = audioType.split("-");
						if (v.length > 3) {
							String roomName = v[1];
							String roomPosition = v[2];
							String alarmPosition = v[3];
							// v[0] must be numeric, or Integer.valueOf throws
							// NumberFormatException.
							codeMap.put(roomName + "-" + roomPosition, Integer.valueOf(v[0]));
							menciList.add(new MenciInfo(roomName, roomPosition, alarmPosition));
						}
						// channal 1 marks the last entry, so the maps are built only once the list
						// is complete.
						if (channal == 1) {
							Log.e("GetMenCiStatus", "menci.size = " + menciList.size());
							getData();
						}
					}
				}
			}
		});
	}

	private void addAlarm(String alarmPosition) {
		// Every stored entry whose room name matches gets the new preset, whatever its position;
		// the current slot then gets a fresh MenciInfo in menciMap, replacing any old one.
		for (MenciInfo menInfo : menciList) {
			if (menInfo.getRoomName().equals(roomName)) {
				menInfo.setAlarmPosition(alarmPosition);
			}
		}
		menciMap.put(roomName + "-" + roomPosition, new MenciInfo(roomName, roomPosition, alarmPosition));
		updateList();
	}

	private void ShowCloseDialog() {
		// Closes the screen and tells the user the device has no door contact data.
		progressStatusDialog.dismiss();
		goBack(null);
		xToast.makeText(SettingAlarmActivity.this, R.string.setting_alarm_doorContactStateNoDevice).show();
	}

	public void goBack(View v) {
		finish();
	}

	@Override
	public void OnCallbackFunForRegionMonServer(int iFlag) {

	}

	@Override
	public void OnCallbackFunForComData(final int Type, final int Result, final int AttachValueBufSize,
			final String AttachValueBuf) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Mirrors the LAN callback: Type is the reply type, AttachValueBufSize the code or
				// status, Result the last-entry flag and AttachValueBuf the text.
				if (Type == 307) {
					if (AttachValueBufSize > 1) {
						cleanTime();
						if (oldCode == AttachValueBufSize) {
							return;
						}
						oldCode = AttachValueBufSize;
						if (codeMap.get(roomName + "-" + roomPosition) != null) {
							if (codeMap.get(roomName + "-" + roomPosition) == AttachValueBufSize) {
								xToast.makeText(SettingAlarmActivity.this,
										R.string.setting_alarm_studyFailedMessage_exist).show();
							}
							return;
						}
						mHandler.sendEmptyMessage(0);
						codeMap.put(roomName + "-" + roomPosition, AttachValueBufSize);
						addAlarm("0");
						setAlram(AttachValueBufSize, roomName, roomPosition, "0");
						updateList();
						mHandler.sendEmptyMessageDelayed(1, 1000);
					}
				} else {
					// As in the LAN path, a 308 reply whose value is 1 also clears the current
					// slot.
					if (AttachValueBufSize != 0) {
						if (AttachValueBufSize == 1) {
							menciMap.remove(roomName + "-" + roomPosition);
							codeMap.remove(roomName + "-" + roomPosition);
							oldCode = 0;
							updateList();
						}
					}
				}
				if (Type == 308) {
					if (AttachValueBuf.equals("av")) {
						if (AttachValueBufSize <= 0) {
							ShowCloseDialog();
						}
					} else {
						String[] v = AttachValueBuf.split("-");
						// A 308 reply with fewer than four fields is skipped; the last one still
						// ends the list.
						if (v.length > 3) {
							String roomName = v[1];
							String roomPosition = v[2];
							String alarmPosition = v[3];
							codeMap.put(roomName + "-" + roomPosition, Integer.valueOf(v[0]));
							menciList.add(new MenciInfo(roomName, roomPosition, alarmPosition));
						}
						if (Result == 1) {
							Log.e("GetMenCiStatus", "menci.size = " + menciList.size());
							getData();
						}
					}
				}
			}
		});

	}

	@Override
	public void OnCallbackFunForIPRateData(String Ip) {

	}

	@Override
	public void OnCallbackFunForGetItem(byte[] byteArray, int result) {

	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		switch (index) {
		case 0:
			/* 增加预置位 */
			String alarmPosition = position[0];
			for (MenciInfo menInfo : menciList) {
				if (menInfo.getRoomName().equals(roomName)) {
					alarmPosition = position[Integer.valueOf(menInfo.getAlarmPosition())];
				}
			}
			Log.e("onOtherButtonClick", "alarmPosition=" + alarmPosition);
			goAddPosition(alarmPosition);
			break;
		case 1:
			/* 删除报警 */
			removeAlarm();
			break;
		}
	}

	private void goAddPosition(String alarmPosition) {
		Intent intent = new Intent();
		intent.setClass(SettingAlarmActivity.this, ViewOfSettingSelect.class);
		Bundle mBundle = new Bundle();
		mBundle.putString("function", "position");
		mBundle.putStringArray("info", position);
		mBundle.putString("name", alarmPosition);
		intent.putExtras(mBundle);
		// The picker is opened with request code 7, but onActivityResult tests the result code, so
		// the picker must finish with result code 7.
		startActivityForResult(intent, 7);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For a chosen result of 2, the slot's entries are set to "2" and the stored codeValue is
		// sent again with point=2.
		if (data != null) {
			Bundle bundle = data.getExtras();
			switch (resultCode) {
			case 7:
				int result = bundle.getInt("result");
				addAlarm(result + "");
				setAlram(codeValue, roomName, roomPosition, result + "");
			}
		}
	}

	private void removeAlarm() {
		// Only devices whose net type is not 1 get the "210" request, with codeValue as the
		// number; the maps change only when a reply with value 1 arrives.
		if (devInfo.getNetType() != 1) {
			mHandler.sendEmptyMessage(0);
			ons.setLanSysInfo(devInfo.getHkid(), 110, "210", codeValue);
			mHandler.sendEmptyMessageDelayed(1, 1000);
		}
		updateList();
	}

	/**
	 * The handler is created with the activity on the main thread, so its messages can show and
	 * dismiss dialogs there.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				progressSettingDialog.show();
				break;
			case 1:
				progressSettingDialog.dismiss();
				break;
			}
			super.handleMessage(msg);
		}
	};

	private MyTimerTask mTimerTask;
	private Timer timer;

	/**
	 * Called from the UI thread and the timer thread; every step checks for null, so repeat calls
	 * do nothing more.
	 */
	private synchronized void cleanTime() {
		if (addDialog != null) {
			addDialog.dismiss();
		}
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the timer so it does not keep polling after the screen closes.
		cleanTime();
		super.onDestroy();
	}

	/**
	 * Group order fixes the room index inside every key, so reordering would move stored entries
	 * to other rooms.
	 */
	private void getGroundData() {
		groundList = new ArrayList<String>();
		groundList.add(getString(R.string.setting_alarm_hall));// 客厅
		groundList.add(getString(R.string.setting_alarm_window));// 窗户
		groundList.add(getString(R.string.setting_alarm_balcony));// 阳台
		groundList.add(getString(R.string.setting_alarm_bedroom));// 卧室
		groundList.add(getString(R.string.setting_alarm_kitchen));// 厨房
		groundList.add(getString(R.string.setting_alarm_lock));// 大门
		groundList.add(getString(R.string.setting_alarm_other));// 其他
	}

	private void getChildData() {
		chileList = new ArrayList<ArrayList<Integer>>();
		ArrayList<Integer> list;
		for (int i = 0; i < groundList.size(); i++) {
			list = new ArrayList<Integer>();
			// The adapter shows the values 1 to 4, while keys use the child indexes 0 to 3.
			for (int j = 1; j <= 4; j++) {
				list.add(j);
			}
			chileList.add(list);
		}
	}

}
