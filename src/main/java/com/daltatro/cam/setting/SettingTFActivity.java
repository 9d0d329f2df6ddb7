/*
 * Shows and edits a camera's SD-card recording settings. On create it fetches a "key=value;" reply
 * with code 202 and parses it into sdcardData, then sets the mode label, the audio and loop
 * switches and the split field from that map. The toggles, the mode picker result and saveData all
 * write "0"/"1" strings into the same map. saveData serialises every entry back with code 108 and
 * closes the screen. Mode choice goes through ViewOfSettingSelect under request code 5, and
 * onActivityResult turns the chosen index into the auto and move flags.
 */
package com.daltatro.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltatro.bean.DevInfo;
import com.daltatro.cam.BaseActivity;
import com.daltatro.ui.ViewOfSettingSelect;
import com.daltatro.vis.R;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import x1.Studio.Core.IVideoDataCallBack;
import x1.Studio.Core.OnlineService;

/**
 * The callback methods below are all empty, and onCreate does not call setCallBackData with this
 * activity.
 */
public class SettingTFActivity extends BaseActivity implements  IVideoDataCallBack{
	
	private EditText   spliteEdit;
	private TextView   modeTv;
	private ImageView  loopSwitch;
	private ImageView  audioSwitch;
	
	private boolean    isAuto = false;
	/**
	 * isAudio and isLoop mirror the "audio" and "loopwr" entries; each toggle flips the flag, the
	 * map value and the drawable together.
	 */
	private boolean    isAudio = false;
	private boolean    isLoop = false;
	/**
	 * Holds every key from the device reply plus the entries written here; saveData casts each
	 * value to String, so only Strings may be stored.
	 */
	private Map<String, Object> sdcardData;
	
	/**
	 * Index 0 is auto, 1 is alarm and 2 is closed; these indices must match the result codes
	 * handled in onActivityResult.
	 */
	private String[] modeLevel;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_tf);
		// ons and devInfo must be set before initView, which reads the device id, and before
		// getData, which queries ons.
		ons = OnlineService.getInstance();
		devInfo = (DevInfo) getIntent().getSerializableExtra("devInfo");
		initView();
		getData();

	}
	/**
	 * 初始化View
	 */
	private void initView(){
		modeLevel = new String[] { 
				getString(R.string.setting_tf_mode_auto),
				getString(R.string.setting_tf_mode_alarm),
				getString(R.string.setting_close)
		};
		modeTv = (TextView) findViewById(R.id.tfmode_tv);
		loopSwitch = (ImageView) findViewById(R.id.tf_loop_switch);
		audioSwitch = (ImageView) findViewById(R.id.tf_audio_switch);
		spliteEdit = (EditText) findViewById(R.id.splite_edit);
		
		// Devices whose id starts with "powe" get the setting_sdcard view hidden.
		if (devInfo.getDevid().startsWith("powe")) {
			findViewById(R.id.setting_sdcard).setVisibility(View.GONE);
		}
	}
	
	private void getData() {
		getSdcardParams();
	}
	/**
	 * 获取sd卡参数
	 */
	private void getSdcardParams() {
		// Reply is "key=value;key=value;...". A single field is ignored, so the map stays empty;
		// a missing key then reads as off, and as an empty split length.
		String[] data = ons.getLanSysInfo(202, devInfo.getDevid()).split(";");				
		sdcardData = new HashMap<String, Object>();
		if (data.length > 1) {			
			for (int i = 0; i < data.length; i++) { 
				// Splits each field at its first '=', so "a=b=c" becomes key "a", value "b=c". A
				// field with no '=' is skipped.
				if (data[i].indexOf("=") < 0) {
					continue;
				}
				sdcardData.put(data[i].substring(0, data[i].indexOf("=")), data[i].substring(data[i].indexOf("=") + 1, data[i].length()));
			}
		}		
		// Auto wins over move: "auto=1;move=1" shows the auto mode, and only neither at "1" falling
		// through shows closed. The order must match modeLevel.
		if ("1".equals(sdcardData.get("auto"))) {
			modeTv.setText(modeLevel[0]);
		}else if ("1".equals(sdcardData.get("move"))) {
			modeTv.setText(modeLevel[1]);
		}else {
			modeTv.setText(modeLevel[2]);
		}
		if ("1".equals(sdcardData.get("audio"))) {
			isAudio = true;
			audioSwitch.setBackgroundResource(R.drawable.switch_on);
		}
		
		if ("1".equals(sdcardData.get("loopwr"))) {
			isLoop = true;
			loopSwitch.setBackgroundResource(R.drawable.switch_on);
		}
		
		spliteEdit.setText((String) sdcardData.get("splite"));
	}
	
	public void setAudio(View v) {
		if (isAudio) {
			audioSwitch.setBackgroundResource(R.drawable.switch_off);
			isAudio = false;
			sdcardData.put("audio", "0");
		}else {
			audioSwitch.setBackgroundResource(R.drawable.switch_on);
			isAudio = true;
			sdcardData.put("audio", "1");
		}
	}
	
	/**
	 * true writes auto=1 and move=0, and false writes auto=0 and move=1, so this cannot select the
	 * closed state. It leaves the label and the isAuto field unchanged.
	 */
	public void setAuto(boolean isAuto) {
		if (isAuto) {
			sdcardData.put("auto", "1");
			sdcardData.put("move", "0");

		}else {
			sdcardData.put("auto", "0");
			sdcardData.put("move", "1");
		}
	}
	
	public void setLoop(View v) {
		if (isLoop) {
			loopSwitch.setBackgroundResource(R.drawable.switch_off);
			isLoop = false;
			sdcardData.put("loopwr", "0");
		}else {
			loopSwitch.setBackgroundResource(R.drawable.switch_on);
			isLoop = true;
			sdcardData.put("loopwr", "1");
		}
	}
	
	public void saveData(View v) {
		// These two puts run last, so they overwrite any "splite" or "devid" value that came from
		// the device reply.
		sdcardData.put("splite", spliteEdit.getText().toString());
		sdcardData.put("devid", devInfo.getDevid());
		
		// Example: a map of {audio=1, loopwr=0} gives "audio=1;loopwr=0;", with a trailing
		// semicolon. HashMap order is unspecified, so the pairs may come out in a different order
		// than the reply had them.
		StringBuffer sb = new StringBuffer();
		Iterator iterator = sdcardData.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			  String key = (String) entry.getKey();
			  String val = (String) entry.getValue();
			  sb.append(key).append("=").append(val).append(";");
		}
		
		// Net type 1 goes through the WAN call by device id. Every other type goes through LAN by
		// hkid.
		if (devInfo.getNetType() == 1) {
			ons.setWanSysInfo(devInfo.getDevid(), 108, sb.toString(), 0);
		}else {
			ons.setLanSysInfo(devInfo.getHkid(), 108, sb.toString(), 0);
		}	
		finish();
	}
	
	/**
	 * The current label goes in as "name" next to the full option list; the picked index comes
	 * back through onActivityResult.
	 */
	public void goMode(View v) {
		Intent intent = new Intent();
		intent.setClass(this, ViewOfSettingSelect.class);
		Bundle mBundle = new Bundle();
		mBundle.putString("function", "mode");
		mBundle.putStringArray("info", modeLevel);
		mBundle.putString("name", modeTv.getText().toString());
		intent.putExtras(mBundle);
		startActivityForResult(intent, 5);

	}
	
	public void goBack(View v) {
		finish();
	}
	/**
	 *返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns true without calling super, so goBack replaces the default back handling;
		// other keys use the superclass result.
		boolean supRetVal = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			goBack(null);
			break;

		default:
			supRetVal = super.onKeyDown(keyCode, event);
			break;
		}
		return supRetVal;
	}
	/**
	 * 处理录像模式选择结果
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Neither requestCode nor resultCode is checked, so any returned intent is read for
		// "result". Example: result 2 writes auto=0 and move=0 and shows modeLevel[2], the closed
		// label; nothing is sent until saveData.
		if (data != null) {
			int result = data.getExtras().getInt("result");
			switch (result) {
			case 0:
				sdcardData.put("auto", "1");
				sdcardData.put("move", "0");
				break;
				
			case 1:
				sdcardData.put("auto", "0");
				sdcardData.put("move", "1");
				break;
				
			case 2:
				sdcardData.put("auto", "0");
				sdcardData.put("move", "0");
				break;

			default:
				break;
			}	
			modeTv.setText(modeLevel[result]);
		}
	}
	
	@Override
	public void OnCallbackFunForDataServer(String CallId, ByteBuffer Buf,
			int mFrameWidth, int mFrameHeight, int mEncode, int mTime) {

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


	@Override
	public void OnCallbackFunForLanDate(String devid, String devType, int hkid,
			int channal, int stats, String audioType) {
		
	}
	
}
