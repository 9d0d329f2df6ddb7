/*
 * Lets the user switch the device's Wi-Fi on or off and join a scanned or typed network. onCreate
 * registers for callbacks and passes the code 204 reply to getWifiMac. That fills the mac, the
 * switch, the current SSID and the security types, and asks the device to scan. Scan results come
 * back through OnCallbackFunForLanDate with devid "301" and are appended to wifiInfoList after a
 * fixed manual-input row. A scanned row, after its password dialog, or the manual form both end in
 * savedata. It sends the string from processData through setLanWifi and, on success, shows a
 * dialog whose button returns result 8 with devInfo.
 */
package com.daltatro.cam.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daltatro.bean.DevInfo;
import com.daltatro.bean.WifiInfo;
import com.daltatro.cam.BaseActivity;
import com.daltatro.ui.FormatUtil;
import com.daltatro.ui.xToast;
import com.daltatro.ui.xToastDialog;
import com.daltatro.ui.xToastEditDialog;
import com.daltatro.ui.xWifiListAdapter;
import com.daltatro.vis.R;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import x1.Studio.Core.IVideoDataCallBack;
import x1.Studio.Core.OnlineService;

public class SettingWifiActivity extends BaseActivity implements  IVideoDataCallBack{

	private ProgressBar getWifiPb;//获取wifi数据等待框
	private String info;
	private ListView wifiListView;
	private xWifiListAdapter adapter;
	private Dialog inputDialog;
	private Dialog rebootDialog;
	private ImageView wifiSwitchImg;
	/**
	 * 1 means Wi-Fi on and 0 off; it is the second argument to setLanWifi and also decides whether
	 * the parameter layout is shown.
	 */
	private int open = 1;
	/**
	 * Position 0 is the manual-input placeholder added in initView. Scanned entries follow it, and
	 * the adapter shows this same list, so a ListView position is also an index here.
	 */
	private List<WifiInfo> wifiInfoList = new ArrayList<WifiInfo>();//wifi参数列表
	private EditText ssidEdit;
	private EditText pwdEdit;
	private String[] ssid;
	private TextView ssidTv;
	private TextView titleTv;
	private LinearLayout mainLl;
	private LinearLayout inputLl;
	private final static int wifi_CODE = 1;
	private int wifiIndex;
	/**
	 * Set by showSettinWifiDialog and read by the password dialog's click handler.
	 */
	private String currSsid = "";
	private String wifiSatype;
	private String wifiEntype;
	/**
	 * True while the manual input layout is shown; goBack then returns to the main view instead of
	 * finishing.
	 */
	private boolean isInputWifi = false;
	/**
	 * Sent as "mac=" in every string built by processData.
	 */
	private String wifiMac;//ZWIFI mac地址
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_wifi);
		devInfo = (DevInfo) getIntent().getSerializableExtra("devInfo");
		ons = OnlineService.getInstance();
		ons.setCallBackData(this);
		info = getIntent().getStringExtra("info");
		initView();
		// Called after initView, because parsing writes into ssidTv and the switch views.
		getWifiMac(ons.getLanSysInfo(204, devInfo.getDevid()));

	}
	/**
	 *获取当前连接的wifi的mac地址
	 */
	private void getWifiMac(String sysInfo) {
		String[] data = sysInfo.split(";");
		if (data.length > 1) {			
			for (int i = 0; i < data.length; i++) {
				if (data[i].indexOf("=") < 0) {
					continue;
				}
				String key = data[i].substring(0, data[i].indexOf("="));
				String value = data[i].substring(data[i].indexOf("=") + 1, data[i].length());
				//获取wifimac地址
				if (key.equals("mac")) {
					wifiMac = value;
					// The scan is requested as soon as a "mac" key is parsed; without that key no
					// scan is requested and the progress bar stays visible.
					SearchWifi(value);
				}
				if (key.equals("open")) {
					open = Integer.parseInt(value);
					getWifiSwitch();
				}
				if (key.equals("sid")) {
					// A reported SSID of "(null)" is shown as empty text.
					ssidTv.setText(value.equals("(null)") ? "" : value);
				}	
				if (key.equals("satype")) {
					wifiSatype = value;
				}	
				if (key.equals("entype")) {
					wifiEntype = value;
				}	
					
			}
		}
	}
	
	/**
	 *获取选择的wifi信息，为解析数据准备
	 */
	private void showSettinWifiDialog(int index) {
		
		// Overwrites the security types with the selected network's, so savedata sends that
		// network's values rather than the device's.
		currSsid = wifiInfoList.get(index).getSSID();
		wifiSatype = wifiInfoList.get(index).getSafeType();
		wifiEntype = wifiInfoList.get(index).getEncryType();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		mainLl = (LinearLayout) findViewById(R.id.setting_wifi_center_layout);
		inputLl = (LinearLayout) findViewById(R.id.setting_wifi_input_layout);
		ssidEdit = (EditText) findViewById(R.id.setting_wifi_input_name);
		pwdEdit = (EditText) findViewById(R.id.setting_wifi_input_pwd);
		wifiInfoList.add(new WifiInfo(getString(R.string.setting_wifi_password_input)));
		adapter = new xWifiListAdapter(this, wifiInfoList);
		titleTv = (TextView) findViewById(R.id.wifi_title);
		ssidTv = (TextView) findViewById(R.id.setting_wifi_SSID_text);
		wifiSwitchImg = (ImageView) findViewById(R.id.setting_wifi_swich_img);
		wifiListView = (ListView) findViewById(R.id.wifi_list);
		wifiListView.setAdapter(adapter);
		
		getWifiPb = (ProgressBar) findViewById(R.id.getwifi_pb);

		wifiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row 0 opens the manual form; any other row asks for a password and sends the
				// row's SSID.
				if (position == 0) {
					showInputView();
				}else {
					showSettinWifiDialog(position);
					inputDialog = xToastEditDialog.createDialog(SettingWifiActivity.this, FormatUtil.formatString(SettingWifiActivity.this, R.string.setting_wifi_config, currSsid), new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							inputDialog.dismiss();
							EditText e = (EditText) inputDialog.findViewById(R.id.msg_edit);
							e.setHint(R.string.setting_wifi_password_hint);
							String pwd = e.getText().toString();
							savedata(currSsid, pwd);
						}
					});
					inputDialog.show();
				}

			}
		});
	}	
	/**
	 * 获取wifi名称列表
	 */
	private void SearchWifi(String mac) {
		ons.getLanGetWifiSid(devInfo.getHkid(), mac, 0);
	}
	
	public void goBack(View v) {
		if (isInputWifi) {
			showMainView();
		}else {
			finish();
		}
	}
	/**
	 * 获取wifi列表，给wifi列表添加数据
	 */
	private void getData(String[] data) {
		// Runs on the UI thread, because wifiInfoList is the adapter's own list.
		if (data.length > 0) {
			for (int i = 0; i < data.length; i++) {
				// Each entry is "ssid;safetype;encrytype"; empty types are kept as empty strings,
				// and an empty ssid is skipped.
				String[] info = data[i].split(";", -1);				
				// Entries are only appended, never cleared, so a second scan reply adds its
				// networks after the first.
				WifiInfo wifiInfo=new WifiInfo();
				if (!info[0].equals("")) {
					wifiInfo.setSSID(info[0]);
					wifiInfo.setSafeType(info[1]);
					wifiInfo.setEncryType(info[2]);
					wifiInfoList.add(wifiInfo);
				}
			}
			buildWifiList(wifiInfoList);
		}
	}
	/**
	 * 将获取的wifi列表加到UI列表上
	 */
	private void buildWifiList(final List<WifiInfo> wifiInfoList){
		// Called from getData on the UI thread; runOnUiThread then runs the update at once.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					adapter.DataSource = wifiInfoList;
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public void setWifiSwitch(View v) {
		if (open == 1) {
			findViewById(R.id.setting_wifi_param_layout).setVisibility(View.GONE);
			wifiSwitchImg.setBackgroundResource(R.drawable.switch_off);
			open = 0;
		}else {
			findViewById(R.id.setting_wifi_param_layout).setVisibility(View.VISIBLE);
			wifiSwitchImg.setBackgroundResource(R.drawable.switch_on);
			open = 1;
		}
	}

	/**
	 * Only the off state sets the switch drawable; the on state leaves the drawable from the
	 * layout.
	 */
	private void getWifiSwitch() {
		if (open == 1) {
			findViewById(R.id.setting_wifi_param_layout).setVisibility(View.VISIBLE);
		}else {
			findViewById(R.id.setting_wifi_param_layout).setVisibility(View.GONE);
			wifiSwitchImg.setBackgroundResource(R.drawable.switch_off);
		}		
	}

	
	/**
	 * 设置wifi参数
	 */
	public void setting(View v) {
		// The manual path forces "auto" for both types, replacing whatever the device reply or a
		// selected row had set.
		wifiSatype = "auto";
		wifiEntype = "auto";
		if (open == 0) {
			// With Wi-Fi off, empty SSID and password are sent together with open=0.
			savedata("", "");
		}else {
			savedata(ssidEdit.getText().toString(), pwdEdit.getText().toString());
		}
	}
	/**
	 * 设置wifi参数
	 */
	public void savedata(String ssid, String pwd) {

		// The first argument is always 1 here; -1 counts as failure, and any other value shows the
		// reboot dialog.
		if (ons.setLanWifi(1, open, processData(ssid, pwd, wifiSatype, wifiEntype)) != -1) {
			showRebootDialog();
		}else {
			xToast.makeText(SettingWifiActivity.this, R.string.setting_wifi_fail).show();
		}
	}
	
	private void showInputView() {
		isInputWifi = true;
		titleTv.setText(R.string.setting_wifi_input_title);
		inputLl.setVisibility(View.VISIBLE);
		mainLl.setVisibility(View.GONE);
	}
	
	private void showMainView() {
		isInputWifi = false;
		titleTv.setText(R.string.setting_wifi);
		inputLl.setVisibility(View.GONE);
		mainLl.setVisibility(View.VISIBLE);
	}
	
	private void showRebootDialog() {
		rebootDialog =  xToastDialog.createDialog(this, R.string.setting_wifi_success, R.string.setting_wifi_success_msg, new onClickListener());
		rebootDialog.show();	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean supRetVal = true;
		// Returns true for every key and never calls super, so only back does anything.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			goBack(null);
			break;

		default:
			break;
		}
		return supRetVal;
	}

	class onClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			rebootDialog.dismiss();
			Intent intent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("devInfo", devInfo);
            intent.putExtras(mBundle);
            setResult(8, intent);
            finish();
		}

	}
	
	@Override
	public void OnCallbackFunForDataServer(String CallId, ByteBuffer Buf,
			int mFrameWidth, int mFrameHeight, int mEncode, int mTime) {

	}
	
	private String processData(String sid, String pwd, String satype, String entype) {
		
		// '=' and ';' in the SSID and password are escaped so they cannot break the "key=value;"
		// format. Example: password "a=b;c" becomes "a^equalb^scolonc". The mac is added
		// unescaped.
		String s = "sid=" + sid.replace("=", "^equal").replace(";", "^scolon") + ";pswd=" + pwd.replace("=", "^equal").replace(";", "^scolon") + ";mac=" + wifiMac;
		
		if (wifiInfoList != null) {
			s = s+ ";satype=" + satype + ";" + "entype=" + entype + ";";	
		}else {
			s = s + ";satype=" + wifiSatype + ";" + "entype=" + wifiEntype + ";";
		}
			
		return s;
	}

	@Override
	public void OnCallbackFunForRegionMonServer(int iFlag) {

	}

	@Override
	public void OnCallbackFunForComData(int Type, int Result,
			int AttachValueBufSize, String AttachValueBuf) {

	}

	@Override
	public void OnCallbackFunForGetItem(byte[] byteArray, int result) {

	}

	@Override
	public void OnCallbackFunForUnDecodeDataServer(String CallId, byte[] Buf,
			int mFrameWidth, int mFrameHeight, int mEncode, int mTime,
			int mFream) {

	}
	@Override
	public void OnCallbackFunForIPRateData(String Ip) {
		
	}
	
	/**
     * 设备数据返回
     */
	@Override
	public void OnCallbackFunForLanDate(String devid, String devType, int hkid,
			int channal, int stats, String audioType) {
		// Only devid "301" is handled, as a scan reply; the list update and spinner change run
		// through runOnUiThread.
		if (devid.equals("301")) {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					getWifiPb.setVisibility(View.INVISIBLE);
					// devType holds the networks separated by ':'. Example:
					// "Home;WPA2;AES:Guest;;" gives two entries, the second with an SSID of
					// "Guest" and empty types.
					String[] data = devType.split(":");
					getData(data);
				}
			});
		}
	}

}
