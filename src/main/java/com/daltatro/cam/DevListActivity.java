/*
 * Shows the user's saved camera devices in a pull-to-refresh list with a swipe-to-delete item, and
 * gates live video, settings and playback behind online status and access-password checks.
 * getDevice loads the list from the local Device store, sorts it, binds it to xDeviceListAdapter
 * and schedules a status query two seconds later on the shared OnlineService. Service replies
 * arrive through the IVideoDataCallBack methods and update devList, with UI work passed through
 * runOnUiThread or refreshHandler. The fields devInfo, addCode, addInputPwd and isGosetting carry
 * state from a tap, through the password dialog, to the later service reply. The first video
 * buffer after a call opens VideoActivity.
 */
package com.daltatro.cam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltatro.bean.DevInfo;
import com.daltatro.cam.setting.QuickSettingWifiNew;
import com.daltatro.db.Device;
import com.daltatro.ui.DensityUtil;
import com.daltatro.ui.PullToRefreshSwipeMenuListView;
import com.daltatro.ui.PullToRefreshSwipeMenuListView.IXListViewListener;
import com.daltatro.ui.PullToRefreshSwipeMenuListView.OnMenuItemClickListener;
import com.daltatro.ui.pulltorefresh.RefreshTime;
import com.daltatro.ui.swipemenulistview.SwipeMenu;
import com.daltatro.ui.swipemenulistview.SwipeMenuCreator;
import com.daltatro.ui.swipemenulistview.SwipeMenuItem;
import com.daltatro.ui.xDeviceListAdapter;
import com.daltatro.ui.xLoadingDialog;
import com.daltatro.ui.xToast;
import com.daltatro.ui.xToastCancelDialog;
import com.daltatro.ui.xToastDialog;
import com.daltatro.ui.xToastEditDialog;
import com.daltatro.util.Global;
import com.daltatro.util.SharedPreferencesMaganger;
import com.daltatro.util.TerminalGroupComparator;
import com.daltatro.vis.R;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import x.zxing.ui.CaptureActivity;

import x1.Studio.Core.IVideoDataCallBack;
import x1.Studio.Core.OnlineService;

public class DevListActivity extends Activity  implements IXListViewListener, IVideoDataCallBack {
	/**
	 * Request code for every add screen. onActivityResult compares it against the result code, not
	 * the request code.
	 */
	public static final int ADD_CODE = 20140510;
	/**
	 * Request code for SettingActivity, and also matched as a result code in onActivityResult.
	 */
	public static final int SETTING_CODE = 2;
	public static final int REBOOT_CODE = 3;
	public SwipeMenuCreator creator;
	private xDeviceListAdapter adapter;
	private PullToRefreshSwipeMenuListView devLv;
	private RelativeLayout topRl;
	/**
	 * The three loading dialogs cover the delete wait, the video call and the password add.
	 * inputDialog is rebuilt on each tap with the listener that fits the case.
	 */
	private Dialog waitDiolag, callDialog, deleteDialog, inputDialog, addDialog;
	/**
	 * isPlayVideo is reset before each call and set by the first video buffer, so goVideo runs
	 * once per call. isRefresh stops startRefresh from overlapping itself.
	 */
	private boolean isPlayVideo = false, isRefresh = false;
	private LayoutInflater mInflater;
	private OnlineService ons;
	/**
	 * userDevInfoList is the list as read from the store. devList is the shown copy, which is
	 * re-sorted and can gain LAN-discovered entries.
	 */
	private ArrayList<DevInfo> userDevInfoList;
	private ArrayList<DevInfo> devList;
	/**
	 * Currently selected device, shared by the delete dialog, both password listeners,
	 * timeoutHandler, goVideo and the Type 119 reply.
	 */
	private DevInfo devInfo;
	private Device device;
	private Intent intent;
	private int devCount = 0;
	/**
	 * Chooses what a correct password in onInputPwdOnClickListener opens: settings when true,
	 * video when false.
	 */
	private boolean isGosetting = false;
	private String[] CacheCallbackFunForGetItem;
	private PopupWindow popWind;
	/**
	 * Pending action after adding a device by password: 0 none, 1 play video, 2 open settings.
	 * Read in the Type 119 branch of OnCallbackFunForComData.
	 */
	private int addCode = 0;
	/**
	 * Non-null only while an add waits for its Type 119 reply. This value decides which 119 branch
	 * runs.
	 */
	private String addInputPwd;
	/**
	 * Maps a device id to the call id from callWantest, so timeoutHandler message 1 can close that
	 * call.
	 */
	private Map<String, String> callMap = new HashMap<String, String>();
	private Map<String, Message> msgMap = new HashMap<String, Message>();
	private static String TAG = "DevListActivity";
	/**
	 * True during the two seconds after a first back press. A second press in that window leaves
	 * the screen.
	 */
	private boolean isExit = false;

	/**
	 * Id of the last video call, or null when the call could not be placed. It is used to close
	 * the call on timeout and is passed to VideoActivity.
	 */
	private String callId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initSwipeList because it finds devLv. getDevice creates the
		// Device store that the delete dialog uses, and initAddMenu builds popWind for showMenu.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_devlist);
		intent = getIntent();
		initView();
		initSwipeList();
		initOns();
		getDevice();
		initAddMenu();
	}

	@Override
	protected void onResume() {
		// Registers this activity as the service's data callback again each time it returns to the
		// front.
		initOns();
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Always returns true, so every key is consumed. Only BACK acts; the D-pad keys only
		// print.
		boolean supRetVal = true;
		switch (keyCode) {
		// 上
		case KeyEvent.KEYCODE_DPAD_UP: {
			System.out.println("上");
		}
			break;
		// 下
		case KeyEvent.KEYCODE_DPAD_DOWN: {
			System.out.println("下");
		}
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT: {
			System.out.println("左");
		}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT: {
			System.out.println("右");
		}
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER: {
			System.out.println("中");
		}
			break;
		case KeyEvent.KEYCODE_BACK: {
			exit();
		}
			break;

		}

		return supRetVal;
	}

	@Override
	protected void onPause() {
		// Drops the pending status query, the refresh stop runnable and any video timeout, so none
		// of them fires while another screen is in front.
		refreshHandler.removeCallbacksAndMessages(null);
		timeoutHandler.removeCallbacksAndMessages(null);
		super.onPause();
	}

	/**
	 * Called before each status query, call and reload, so this activity is the registered
	 * callback and both data servers are registered every time.
	 */
	private void initOns() {
		ons = OnlineService.getInstance();
		ons.setCallBackData(this);
		ons.regionVideoDataServer();
		ons.regionAudioDataServer();
	}

	public void showMenu(View v) {
		popUpMyOverflow();
	}

	public void popUpMyOverflow() {
		popWind.showAsDropDown(findViewById(R.id.top_line), 0, 0);// 显示
	}

	/**
	 * The first press shows a toast and starts a Timer that clears isExit on its own thread after
	 * 2000 ms. A press before then clears Global.isLogin and finishes.
	 */
	public void exit() {
		if (!isExit) {
			isExit = true;
			xToast.makeText(this, R.string.exit).show();
			Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {
			Global.isLogin = false;
			finish();
		}
	}

	private void initView() {
		topRl = (RelativeLayout) findViewById(R.id.devlist_top);
		waitDiolag = xLoadingDialog.createLoadingDialog(this);
		callDialog = xLoadingDialog.createLoadingDialog(this);
		addDialog = xLoadingDialog.createLoadingDialog(this);
		// On confirm, the dialog deletes the stored record of the selected devInfo. The list is
		// reloaded only when del reports success.
		deleteDialog = new xToastCancelDialog().createDialog(this, R.string.device_delelte_msg,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteDialog.dismiss();
						if (device.del(devInfo.getDevid())) {
							getDevice();
						}
					}
				});

		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		devLv = (PullToRefreshSwipeMenuListView) findViewById(R.id.dev_lv);

	}

	/**
	 * Message 0 is the status query posted two seconds after getDevice. Message 1 carries a
	 * DevInfo from the Type 119 status reply into updateAlarmState. updateLanListView runnables
	 * are also posted here.
	 */
	Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				System.out.println(">>>>>>getDeviceState");
				getDeviceState();
				break;
			case 1:
				DevInfo devInfo = (DevInfo) msg.obj;
				Log.e(TAG, "refreshHandler:updateAlarmState");
				updateAlarmState(devInfo);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Message 0 is armed for 10 s by playVideo(DevInfo) and by the add listener. Opening
	 * VideoActivity pauses this screen, and onPause removes the message, so it fires only when no
	 * video opened in time. Message 1 closes a WAN test call.
	 */
	Handler timeoutHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				callDialog.dismiss();
				addDialog.dismiss();
				xToast.makeText(DevListActivity.this, R.string.video_fail).show();
				if (callId != null) {
					// Net type 1 is closed as a WAN call with the device id. Any other net type is
					// closed as a LAN call.
					if (devInfo.getNetType() == 1) {
						ons.closeWanVideo(devInfo.getDevid(), callId);
					} else {
						ons.closeLanVideo(callId);
					}
				}
				ons.refreshLanEX();

				break;
			case 1:
				String devid = (String) msg.obj;
				ons.closeWanVideo(devid, callMap.get(devid));
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Works on the devInfo field and does not arm the timeout itself. The DevInfo overload arms
	 * it, and the add path arms it in the add listener. Net type 1 uses the WAN call; others use
	 * the LAN call with the hkid.
	 */
	private void playVideo() {
		initOns();
		if (!callDialog.isShowing()) {
			callDialog.show();
		}
		ons.regionVideoDataServer();
		ons.regionAudioDataServer();
		if (devInfo != null) {
			isPlayVideo = false;
			if (devInfo.getNetType() == 1) {
				callId = ons.callWanVideo(devInfo.getDevid(), devInfo.getVideotype(), 0, 1, devInfo.getAudioType());
			} else {
				callId = ons.callLanVideo(devInfo.getDevid(), devInfo.getHkid(), devInfo.getVideotype(), 0, 1,
						devInfo.getAudioType());
			}

			// A null call id means no call was placed, so the list is reloaded to refresh device
			// data.
			if (callId == null) {
				getDevice();
			}
		}
	}

	private void playVideo(DevInfo devInfo) {
		this.devInfo = devInfo;
		// Clearing first keeps a timeout from an earlier call from cutting this one short.
		timeoutHandler.removeCallbacksAndMessages(null);
		timeoutHandler.sendEmptyMessageDelayed(0, 10 * 1000);

		playVideo();
	}

	private void initAddMenu() {
		View popView = getLayoutInflater().inflate(R.layout.pupop_item_add, null);
		// Full-screen, focusable popup. goScanQr, goAdd, goLan, goVoiceWifi and hideAdd each
		// dismiss it first.
		popWind = new PopupWindow(popView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		Bitmap b = null;
		popWind.setBackgroundDrawable(new BitmapDrawable(this.getResources(), b));
		popWind.setOutsideTouchable(true);// 点击外部popupwindow消失
		popWind.setAnimationStyle(android.R.style.Animation_Dialog);// 动画效果
	}

	private void initSwipeList() {
		/* 创建一个 左滑SwipeMenu */
		creator = new SwipeMenuCreator() {

			// Each row gets one red delete item 80 dp wide, so menu index 0 is always delete.
			@Override
			public void create(SwipeMenu menu) {

				// 设置菜单的选项
				SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
				// 设置背景
				openItem.setBackground(new ColorDrawable(Color.rgb(0xf9, 0x3f, 0x25)));// 深红色
				openItem.setWidth(DensityUtil.dip2px(DevListActivity.this, 80));
				openItem.setTitle(R.string.device_delete);
				openItem.setTitleSize(18);
				openItem.setTitleColor(Color.WHITE);

				menu.addMenuItem(openItem);

			}
		};

		devLv.setMenuCreator(creator);
		devLv.setPullRefreshEnable(true);
		devLv.setXListViewListener(this);
		devLv.setOnMenuItemClickListener(new OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
				case 0:
					devInfo = devList.get(position);
					showDeleteDialog();
					break;
				}

			}
		});

		// 设置单击事件监听器
		devLv.setOnItemClickListener(new OnItemClickListener() {
			// 单击事件响应
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list view has a header row at position 0, so the data index is position-1.
				// The swipe menu callback above uses position unchanged.
				devInfo = devList.get(position - 1);
				System.out.println(devInfo.getDevid() + "." + devInfo.getHkid());
				inputDialog = xToastEditDialog.createDialog(DevListActivity.this, R.string.video_update_pwd_tip,
						new onInputPwdOnClickListener());
				// Any status other than 1 counts as offline here and only shows a toast.
				if (devInfo.getStatus() != 1) {
					xToast.makeText(DevListActivity.this, R.string.device_isoffline).show();
				} else {
					Log.e("onItemClick", "Global.isLogin=" + Global.isLogin);
					// When not logged in, video starts without any password check.
					if (!Global.isLogin) {
						playVideo(devInfo);
					} else {
						// A logged-in user tapping a device not in the local store is asked for
						// its password. addCode 1 makes the Type 119 reply start video once the
						// password passes.
						if (!device.isExist(devInfo.getDevid())) {
							addCode = 1;
							inputDialog = xToastEditDialog.createDialog(DevListActivity.this,
									R.string.video_update_pwd_input, new onAddInputPwdOnClickListener());
							inputDialog.show();
						} else {
							inputDialog = xToastEditDialog.createDialog(DevListActivity.this,
									R.string.video_update_pwd_tip, new onInputPwdOnClickListener());
							// With a stored WAN password, the stored local password is checked
							// against it first. On failure, isGosetting is cleared so a correct
							// retry plays video.
							if (devInfo.getWanPassword() != null) {
								System.out.println(device.GetPassword(devInfo.getDevid() + "..<<<<"
										+ device.GetWanPassword(devInfo.getDevid())));
								if (checkAccPwd(device.GetPassword(devInfo.getDevid()),
										device.GetWanPassword(devInfo.getDevid()))) {
									playVideo(devInfo);
								} else {
									isGosetting = false;
									inputDialog.show();
								}
							} else {
								playVideo(devInfo);
							}
						}
					}
				}

			}
		});
	}

	public void showDeleteDialog() {
		deleteDialog.show();
	}

	/**
	 * Parses the type 202 reply as "key=value;" pairs and returns true only for at least two pairs
	 * whose "size" is not "0". For example, "size=0;free=0" gives false and "size=64;free=8" gives
	 * true. A null reply, a pair without "=", or a missing size throws and is caught as false.
	 */
	private boolean getTFInfo(String devid) {
		boolean isExist = false;
		try {
			String sdcardJson = ons.getLanSysInfo(202, devid);
			String[] data = sdcardJson.split(";");
			Map<String, Object> sdcardInfo = new HashMap<String, Object>();
			if (data.length > 1) {
				for (int i = 0; i < data.length; i++) {
					sdcardInfo.put(data[i].substring(0, data[i].indexOf("=")),
							data[i].substring(data[i].indexOf("=") + 1, data[i].length()));
				}
				if (!sdcardInfo.get("size").toString().equals("0")) {
					isExist = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isExist;
	}

	/**
	 * Builds a fresh devList copy of the stored list, so LAN-only entries added earlier are
	 * dropped on each reload. It then schedules the next status query.
	 */
	private void getDevice() {
		initOns();
		device = new Device(this);
		userDevInfoList = device.GetDevList();
		devList = new ArrayList<DevInfo>();
		for (DevInfo devInfo : userDevInfoList) {
			devList.add(devInfo);
		}
		Log.e(TAG, userDevInfoList.size() + "..");
		createList();
		refreshHandler.sendEmptyMessageDelayed(0, 2000);
	}

	/**
	 * Builds index-keyed ids, such as "devid0=A;devid1=B;" for two devices. A return of -1 while
	 * logged in triggers a new login with the saved user, password and host.
	 */
	private void getDeviceState() {
		if (devList != null) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < devList.size(); i++) {
				sb.append("devid" + i + "=" + devList.get(i).getDevid() + ";");
			}
			Log.e(TAG, sb.toString());
			if (ons.getDevStatusEx(sb.toString(), devList.size()) == -1) {
				if (Global.isLogin) {
					ons.login(Global.user, Global.password, SharedPreferencesMaganger.getHost(this));
				}
			}
		}
	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * Sorting returns the same list, or a new empty list when it is empty. The adapter is created
	 * once with the four row-button listeners; later calls only swap its DataSource.
	 */
	private void createList() {
		try {
			if (devList == null) {
				devList = new ArrayList<DevInfo>();
			}
			devList = SortByOnlineState(devList);
			if (adapter == null) {
				adapter = new xDeviceListAdapter(this, devList, new DeleteBtnOnlick(), new AlarmBtnOnlick(),
						new PlaybackBtnOnlick(), new SettingBtnOnlick());
				devLv.setAdapter(adapter);
			} else {
				adapter.DataSource = devList;
				adapter.notifyDataSetChanged();
			}
			ons.refreshLanEX();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads the type 213 reply for each matching entry. For non-WAN devices, status becomes 1; a
	 * reply containing "1" or "0" sets alarm 1, else one with "2" sets alarm 2, else alarm is
	 * unchanged. For WAN devices not at status -1, "1" or "0" sets 1 and anything else sets 2. For
	 * example, "0" gives alarm 1.
	 */
	private void updateAlarmState(DevInfo devInfo) {
		for (DevInfo d : devList) {
			if (devInfo.getDevid().equals(d.getDevid())) {
				String value = ons.getLanSysInfo(213, devInfo.getDevid());
				if (devInfo.getNetType() != 1) {
					d.setStatus(1);
					if (!(value.contains("1") || value.contains("0"))) {
						if (value.contains("2")) {
							d.setAlarm(2);
						}
					} else {
						d.setAlarm(1);
					}
				} else {
					if (devInfo.getStatus() != -1) {
						if ((value.contains("1") || value.contains("0"))) {
							d.setAlarm(1);
						} else {
							d.setAlarm(2);
						}
					}
				}
			}
		}
		adapter.DataSource = devList;
		adapter.notifyDataSetChanged();
	}

	/**
	 * 提示删除设备
	 */
	class DeleteBtnOnlick implements OnClickListener {
		@Override
		public void onClick(View v) {
			int index = Integer.parseInt(v.getTag().toString());
			System.out.println("index=" + index);
			devInfo = devList.get(index);
			deleteDialog.show();
		}
	}

	class AlarmBtnOnlick implements OnClickListener {

		@Override
		public void onClick(View v) {
			ImageView iv = (ImageView) v.findViewById(R.id.img_tool_armin);
			TextView tv = (TextView) v.findViewById(R.id.tv_tool_armin);
			int index = Integer.parseInt(v.getTag().toString());
			DevInfo devInfo = devList.get(index);
			// Only status 0 is refused here, unlike playback and settings, which refuse anything
			// but 1.
			if (devInfo.getStatus() == 0) {
				xToastDialog.createDialog(DevListActivity.this, 0, R.string.device_isoffline, null).show();
			} else {
				int value = 1;
				ons.getLanSysInfo(213, devInfo.getDevid());
				// Toggles the alarm: a current value of 1 sends 2 with the arm icon, and any other
				// value sends 1 with the disarm icon. The new value is stored before it is sent
				// over WAN or LAN by net type.
				if (devInfo.getAlarm() == 1) {
					value = 2;
					iv.setBackgroundResource(R.drawable.device_tool_armin);
					tv.setText(R.string.device_tool_armin);
				} else {
					iv.setBackgroundResource(R.drawable.device_tool_disarming);
					tv.setText(R.string.device_tool_unarmin);
				}
				devList.get(index).setAlarm(value);
				if (devInfo.getNetType() == 1) {
					ons.setWanAlam(devInfo.getDevid(), value);
				} else {
					ons.setLanAlam(devInfo.getDevid(), devInfo.getHkid(), value);
				}
			}
		}
	}

	/**
	 * 回放
	 */
	class PlaybackBtnOnlick implements OnClickListener {
		@Override
		public void onClick(View v) {
			int index = Integer.parseInt(v.getTag().toString());
			System.out.println("index=" + index);
			DevInfo devInfo = devList.get(index);
			if (devInfo.getStatus() != 1) {
				xToastDialog.createDialog(DevListActivity.this, 0, R.string.device_isoffline, null).show();
			} else {
				// Playback opens only when getTFInfo finds a card with a non-zero size.
				if (!getTFInfo(devList.get(index).getDevid())) {
					xToastDialog.createDialog(DevListActivity.this, 0, R.string.setting_tfinfo_noexist, null).show();
				} else {
					goPlayback(devInfo);
				}
			}
		}
	}

	/**
	 * 进入设备设置
	 */
	class SettingBtnOnlick implements OnClickListener {
		@Override
		public void onClick(View v) {
			int index = Integer.parseInt(v.getTag().toString());
			System.out.println("index=" + index);
			devInfo = devList.get(index);
			if (devInfo.getStatus() != 1) {
				xToastDialog.createDialog(DevListActivity.this, 0, R.string.device_isoffline, null).show();
			} else {
				Log.e("SettingBtnOnlick", "Global.isLogin=" + Global.isLogin);
				if (!Global.isLogin) {
					goSetting(devInfo);
				} else {
					// Mirrors the item-click flow, but addCode 2 and isGosetting true lead to
					// settings instead of video.
					if (!device.isExist(devInfo.getDevid())) {
						addCode = 2;
						inputDialog = xToastEditDialog.createDialog(DevListActivity.this,
								R.string.video_update_pwd_input, new onAddInputPwdOnClickListener());
						inputDialog.show();
					} else {
						inputDialog = xToastEditDialog.createDialog(DevListActivity.this,
								R.string.video_update_pwd_tip, new onInputPwdOnClickListener());
						if (devInfo.getWanPassword() != null) {
							if (checkAccPwd(device.GetPassword(devInfo.getDevid()),
									device.GetWanPassword(devInfo.getDevid()))) {
								goSetting(devInfo);
							} else {
								isGosetting = true;
								inputDialog.show();
							}
						} else {
							goSetting(devInfo);
						}
					}
				}
			}
		}
	}

	class onInputPwdOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			inputDialog.dismiss();
			EditText pwdEdit = (EditText) inputDialog.findViewById(R.id.msg_edit);
			// The typed password is checked against the stored WAN password. On success it is
			// saved after the target screen opens; on failure the same dialog shows again.
			if (checkAccPwd(pwdEdit.getText().toString(), device.GetWanPassword(devInfo.getDevid()))) {
				if (isGosetting) {
					goSetting(devInfo);
				} else {
					playVideo(devInfo);
				}
				device.updatePwd(devInfo.getDevid(), pwdEdit.getText().toString());
			} else {
				inputDialog.show();
			}
		}
	}

	class onAddInputPwdOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Stores the typed password in addInputPwd and devInfo, logs in again when the service
			// reports state -1 for the device, and arms the 10 s timeout. The add finishes in the
			// Type 119 branch.
			addDialog.show();
			inputDialog.dismiss();
			EditText pwdEdit = (EditText) inputDialog.findViewById(R.id.msg_edit);
			addInputPwd = pwdEdit.getText().toString();
			System.out.println("add device " + devInfo.getDevid());
			devInfo.setPassword(addInputPwd);
			if (ons.getState(devInfo.getDevid()) == -1) {
				ons.login(Global.user, Global.password, SharedPreferencesMaganger.getHost(DevListActivity.this));
			}
			timeoutHandler.sendEmptyMessageDelayed(0, 10000);
		}
	}

	/**
	 * True only when doCheckAccessPwd returns 1.
	 */
	private boolean checkAccPwd(String localPwd, String wanPwd) {
		Boolean re;
		/* 校验访问密码是否正确 */
		if (ons.doCheckAccessPwd(localPwd, wanPwd) == 1)
			re = true;
		else
			re = false;

		/* 如果访问密码正确则进入下一步操作 */
		if (re) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sorts the given list in place and returns it. For null or empty input it returns a new empty
	 * list, so callers never get null.
	 */
	public ArrayList<DevInfo> SortByOnlineState(ArrayList<DevInfo> list) {
		ArrayList<DevInfo> result = new ArrayList<DevInfo>();
		if (list != null && !list.isEmpty()) {
			Collections.sort(list, new TerminalGroupComparator());// 按设备状态排序
			result = list;
		}
		return result;
	}

	/**
	 * 刷新设备
	 */
	@Override
	public void onRefresh() {
		// Called by the pull gesture on the list. It passes no view.
		startRefresh(null);
	}

	/**
	 * 刷新设备
	 * 
	 * @param v
	 */
	public void startRefresh(View v) {
		// The removal comes before the post; done after it, the removal would also drop the stop
		// runnable and leave isRefresh true. getDevice then schedules a new status query, and the
		// list stops refreshing after 2 s with the time saved as "MM-dd HH:mm".
		if (!isRefresh) {
			refreshHandler.removeCallbacksAndMessages(null);
			isRefresh = true;
			findViewById(R.id.refresh_img).setVisibility(View.GONE);
			findViewById(R.id.refresh_pb).setVisibility(View.VISIBLE);
			refreshHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
					RefreshTime.setRefreshTime(getApplicationContext(), df.format(new Date()));
					stopRefresh();
				}
			}, 2000);
			getDevice();
		}
	}

	/**
	 * 停止刷新
	 */
	private void stopRefresh() {
		// Restores the refresh icon and hands the saved time to the list header before ending the
		// pull state.
		isRefresh = false;
		findViewById(R.id.refresh_img).setVisibility(View.VISIBLE);
		findViewById(R.id.refresh_pb).setVisibility(View.GONE);
		devLv.setRefreshTime(RefreshTime.getRefreshTime(getApplicationContext()));
		devLv.stopRefresh();
	}

	/**
	 * Places a WAN test call with the per-device stream setting for each entry matching devid and
	 * records its id in callMap. It returns the last id, or null when nothing matches.
	 */
	private String callWantest(String devid) {
		String callid = null;
		for (DevInfo devInfo : devList) {
			if (devInfo.getDevid().equals(devid)) {
				callid = ons.callWanVideotest(devInfo.getDevid(), devInfo.getVideotype(), 0,
						SharedPreferencesMaganger.getStream(DevListActivity.this, devInfo.getDevid()),
						devInfo.getAudioType());
				callMap.put(devid, callid);
			}
		}
		return callid;
	}

	/**
	 * 刷新设备状态
	 */
	private class updateLanListView implements Runnable {
		DevInfo devInfo;
		boolean isExist = false;

		public updateLanListView(DevInfo devInfo, boolean isExist) {
			this.devInfo = devInfo;
			this.isExist = isExist;
		}

		@Override
		public void run() {
			if (devList == null) {
				devList = new ArrayList<DevInfo>();
			}
			if (!isExist) {
				devList.add(devInfo);
			}
			ons.getLanSysDevInfo(devInfo.getHkid(), devInfo.getDevid());
			devList = SortByOnlineState(devList);
			Log.e(TAG, "updateLanListView:updateAlarmState");
			updateAlarmState(devInfo);

		}
	}

	public void goAdddev(View v) {
	}

	/**
	 * Uses SETTING_CODE, so a matching result code reloads the list in onActivityResult.
	 */
	private void goSetting(DevInfo devInfo) {
		Intent i = new Intent();
		i.setClass(this, SettingActivity.class);
		System.out.println("goSetting:" + devInfo.getName());
		Bundle mBundle = new Bundle();
		mBundle.putStringArray("dev", CacheCallbackFunForGetItem);
		mBundle.putSerializable("devInfo", devInfo);
		i.putExtras(mBundle);
		startActivityForResult(i, SETTING_CODE);
	}

	private void goPlayback(DevInfo devInfo) {
		Intent i = new Intent();
		i.setClass(this, TFFileListActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("devInfo", devInfo);
		i.putExtras(mBundle);
		startActivity(i);
	}

	public void goScanQr(View v) {
		popWind.dismiss();
		Intent intent = new Intent();
		intent.setClass(this, CaptureActivity.class);
		startActivityForResult(intent, ADD_CODE);
	}

	public void hideAdd(View v) {
		popWind.dismiss();
	}

	public void goAdd(View v) {
		popWind.dismiss();
		Intent intent = new Intent();
		intent.setClass(this, DeviceAddActivity.class);
		startActivityForResult(intent, ADD_CODE);
	}

	public void goLan(View v) {
		popWind.dismiss();
		Intent intent = new Intent();
		intent.setClass(this, LanDevListActivity.class);
		startActivityForResult(intent, ADD_CODE);
	}

	public void goVoiceWifi(View v) {
		popWind.dismiss();
		Intent intent = new Intent();
		intent.setClass(this, QuickSettingWifiNew.class);
		startActivity(intent);
	}

	/**
	 * Hands VideoActivity the selected device and the call id of the call already placed.
	 */
	private void goVideo() {
		Intent i = new Intent();
		i.setClass(this, VideoActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("devInfo", devInfo);
		mBundle.putString("callid", callId);
		i.putExtras(mBundle);
		startActivity(i);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			System.out.println(requestCode + "................");
			switch (resultCode) {
			case SETTING_CODE:
				getDevice();
				break;
			case ADD_CODE:
				getDevice();
				break;
			case 8:
				if (devInfo != null) {
					intent = null;
					for (DevInfo d : devList) {
						if (d.getDevid().equals(this.devInfo.getDevid())) {
							d.setStatus(0);
						}
					}
					refreshHandler.post(new updateLanListView(this.devInfo, true));
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void OnCallbackFunForComData(int Type, int Result, int AttachValueBufSize, String AttachValueBuf) {
		Log.e("OnCallbackFunForComData", Type + "..." + Result + "..." + AttachValueBuf);
		// Dispatches on Type: 0 registers the WAN service; 113 is a delete result; 105 with result
		// 4 is a failed video call; 119 is either an add reply or a status reply.
		if (Type == 0) {
			ons.doRegWanService();
		}
		if (Type == 113) {
			// 删除设备
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					switch (Result) {
					// A successful delete result asks the service for the WAN list. A failure
					// dismisses the wait dialog and shows a toast.
					case 1:
						ons.getWanListItemEX();
						break;
					case 0:
						waitDiolag.dismiss();
						xToast.makeText(DevListActivity.this, R.string.device_delelte_fail).show();
						break;
					}
				}
			});
		}
		if (Type == 105) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					switch (Result) {
					case 4:
						callDialog.dismiss();
						xToast.makeText(DevListActivity.this, R.string.video_fail).show();
						break;
					}
				}
			});
		}

		if (Type == 119) {
			System.out.println((addInputPwd != null) + "...");
			if (addInputPwd != null) {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							addDialog.dismiss();
						}
					});
					// Type 119 with a pending add password: the reply is split on ";" and "=", and
					// the value of the second pair is taken as the WAN password. A reply without
					// that shape throws, and the catch cancels the pending timeout and the pending
					// add, so later status replies take the status branch.
					String wanPwd = AttachValueBuf.split(";")[1].split("=")[1];
					devInfo.setName(devInfo.getDevid());
					devInfo.setWanPassword(wanPwd);
					if (checkAccPwd(addInputPwd, wanPwd)) {
						// insert returning false is treated as an existing record, so only its
						// password is updated. addCode 1 plays video on the UI thread, while
						// addCode 2 calls goSetting directly.
						if (!device.insert(devInfo)) {
							device.updatePwd(devInfo.getDevid(), addInputPwd);
						}
						switch (addCode) {
						case 1:
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									playVideo();
								}
							});
							break;
						case 2:
							goSetting(devInfo);
							break;
						}
						addCode = 0;
					} else {
						// A wrong password shows the add dialog again with the tip text. addCode
						// is kept for the retry.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								inputDialog = xToastEditDialog.createDialog(DevListActivity.this,
										R.string.video_update_pwd_tip, new onAddInputPwdOnClickListener());
								inputDialog.show();
							}
						});
					}
					// Clearing addInputPwd here means the next 119 reply takes the status-update
					// branch instead of the add branch; addCode stays until a password passes.
					addInputPwd = null;
				} catch (Exception e) {
					timeoutHandler.removeCallbacksAndMessages(null);
					addInputPwd = null;
				}
			} else {
				try {
					// Reads five pairs by position only, keys ignored: id, WAN password, state,
					// video type, audio type. For example, "id=7;pwd=p;state=1;type=t;audio=a"
					// gives id 7 and state 1. Any parse error is swallowed.
					String[] info = AttachValueBuf.split(";");
					String devId = info[0].split("=")[1];
					String wanPwd = info[1].split("=")[1];
					int state = Integer.valueOf(info[2].split("=")[1]);
					String devType = info[3].split("=")[1];
					String audioType = info[4].split("=")[1];
					device.updateWanPwd(devId, wanPwd);
					for (DevInfo devInfo : devList) {
						if (devInfo.getDevid().equals(devId)) {
							// The first entry with this id that is already online ends the
							// callback, so devCount is not incremented. Otherwise the entry
							// becomes a WAN device and its alarm state is refreshed through
							// refreshHandler message 1.
							if (devInfo.getStatus() == 1) {
								return;
							} else {
								devInfo.setNetType(1);
								devInfo.setStatus(state);
								devInfo.setVideotype(devType);
								devInfo.setAudioType(audioType);
								devInfo.setWanPassword(wanPwd);
								ons.getWanSysDevInfo(devId, 0);
								ons.getWanSysDevInfo(devId, 108);
								Message msg = new Message();
								msg.what = 1;
								msg.obj = devInfo;
								refreshHandler.sendMessage(msg);
							}
							break;
						}
					}
					devCount++;
				} catch (Exception e) {

				}
			}
		}

	}

	@Override
	public void OnCallbackFunForDataServer(String CallID, ByteBuffer buffer, int Type, int Format, int frameRate,
			int videoSize) {
		// Only the first buffer after playVideo counts. Later frames do nothing until the next
		// call resets the flag.
		if (!isPlayVideo) {
			isPlayVideo = true;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					callDialog.dismiss();
				}
			});
			goVideo();
		}

	}

	@Override
	public void OnCallbackFunForUnDecodeDataServer(String CallID, byte[] buffer, int Type, int Format, int fps,
			int videoSize, int size) {

	}

	@Override
	public void OnCallbackFunForRegionMonServer(int DevID_MON) {
		// Dismisses both loading dialogs and queries status again on the UI thread. The inner
		// runOnUiThread runs at once because it is already on that thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DevListActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callDialog.dismiss();
						addDialog.dismiss();
						getDeviceState();
					}
				});
			}
		});
	}

	@Override
	public void OnCallbackFunForGetItem(byte[] byteArray, int result) {

	}

	@Override
	public void OnCallbackFunForIPRateData(String ipRate) {

	}

	@Override
	public void OnCallbackFunForLanDate(String devid, String devType, int hkid, int channal, int stats,
			String audioType) {
		// Ids of three characters or fewer are ignored. Each report starts as a LAN device at
		// status 0.
		if (devid.length() > 3) {
			Log.e("OnCallbackFunForLanDate", devid);
			DevInfo d = new DevInfo();
			d.setHkid(hkid);
			d.setDevid(devid);
			d.setVideotype(devType);
			d.setAudioType(audioType);
			d.setNetType(0);
			d.setStatus(0);
			// With an empty saved list only the shown list is checked, so a device reported again
			// is not added twice.
			if (userDevInfoList.size() != 0) {
				boolean Exist = false;
				for (DevInfo devInfo : userDevInfoList) {
					for (int i = 0; i < userDevInfoList.size(); i++) {
						if (d.getDevid().equals(devInfo.getDevid())) {
							Exist = true;
							break;
						}
					}
				}
				if (!Exist) {
					for (DevInfo devInfo : devList) {
						for (int i = 0; i < devList.size(); i++) {
							if (d.getDevid().equals(devInfo.getDevid())) {
								Exist = true;
								break;
							}
						}
					}
				}
				// An unknown device is added through updateLanListView. A known one has its LAN
				// fields refreshed in devList, and a redraw is posted for each matching entry.
				if (!Exist) {
					refreshHandler.post(new updateLanListView(d, false));
				} else {
					for (DevInfo devInfo : devList) {
						if (devInfo.getDevid().equals(d.getDevid())) {
							devInfo.setHkid(d.getHkid());
							devInfo.setVideotype(d.getVideotype());
							devInfo.setAudioType(d.getAudioType());
							devInfo.setStatus(0);
							devInfo.setNetType(0);
							refreshHandler.post(new updateLanListView(d, true));
						}
					}

				}
			} else {
				refreshHandler.post(new updateLanListView(d, isExist(d.getDevid())));
			}

		}
	}

	/**
	 * Linear search of devList by device id.
	 */
	private boolean isExist(String devid) {
		for (DevInfo devInfo : devList) {
			if (devid.equals(devInfo.getDevid())) {
				return true;
			}
		}
		return false;
	}

}
