/*
 * Lists devices found on the local network and adds a tapped one to the local device database.
 * Each resume starts a new list and calls OnlineService.refreshLan; each discovered id arrives
 * through OnCallbackFunForLanDate, is posted to the main thread and appended by createList, which
 * builds the adapter on first use. Tapping a row asks for the device password; a valid one is
 * saved with the id and the stored user, and on success the activity finishes with ADD_CODE.
 * Type-103 service results close the wait dialog and then fetch the WAN list or show an error.
 */
package com.daltatro.cam;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.daltatro.bean.DevInfo;
import com.daltatro.db.Device;
import com.daltatro.ui.xLanListAdapter;
import com.daltatro.ui.xLoadingDialog;
import com.daltatro.ui.xToast;
import com.daltatro.ui.xToastDialog;
import com.daltatro.ui.xToastEditDialog;
import com.daltatro.util.SharedPreferencesMaganger;
import com.daltatro.util.ValidUtil;
import com.daltatro.vis.R;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import x1.Studio.Core.IVideoDataCallBack;
import x1.Studio.Core.OnlineService;

public class LanDevListActivity extends BaseActivity implements IVideoDataCallBack{
	private xLanListAdapter lanListAdapter = null;
	private ListView devListView;
	private List<String> devInfoList;
	private Handler handler;
	private Device device;
	private Dialog addInputDialog;
	private Dialog waitDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lan_devlist);
		
		ons = OnlineService.getInstance();
		ons.setCallBackData(this);
		
		// Created on the main thread, so runnables posted from service callbacks run there.
		handler = new Handler();
		
		this.device = new Device(this);
		
		this.waitDialog = xLoadingDialog.createLoadingDialog(this);
		
		
		devListView = (ListView)findViewById(R.id.landev_lv);
		
		devListView.setOnItemClickListener(new ListViewItemClickListener());
	}
	
	@Override
	protected void onResume() {
		// A fresh list on each resume, shown at once so that a tap reads the rows on screen.
		// refreshLan then reports each device through OnCallbackFunForLanDate.
		devInfoList = new ArrayList<String>();
		if (lanListAdapter != null) {
			lanListAdapter.DataSource = devInfoList;
			lanListAdapter.notifyDataSetChanged();
		}
		
		ons.refreshLan();
		
		super.onResume();
	}
	
	@Override
	public void OnCallbackFunForLanDate(String devid, String videoType,
			int hkid, int channal, int status, String audioType) {
		// The id "302" is skipped; every other id is posted for adding to the list.
		if(!devid.equals("302")){
			handler.post(new updateListView(devid,videoType,hkid,channal,status,audioType));
		}
	}
	
	private void setDevList(String devid){
		createList(devid);
	}
	
	private class updateListView implements Runnable{
		String devid;
		/**
		 * Only the id is kept; the other values are accepted and dropped.
		 */
		public updateListView(String devid, String videoType, int hkid, int channal, int status, String audioType) {
			this.devid = devid;
		}
		
		@Override
		public void run() {
			setDevList(devid);
		}

	}
	
	public void goBack(View v){
		// Both exits report ADD_CODE to the caller; this one passes no intent, goMain passes an
		// empty one.
		setResult(DevListActivity.ADD_CODE, null);
		finish();
	}
	
	private void goMain(){
		Intent intent = new Intent();
		setResult(DevListActivity.ADD_CODE, intent);
		finish();
	}
	
	private void createList(String devid) {
		// The list can be null here after ButtonListener drops it.
		if (devInfoList == null) {
			devInfoList = new ArrayList<String>();
		}
		devInfoList.add(devid);
		// The first id builds the adapter and attaches it; later ids point DataSource at the same
		// list and refresh. The same id reported twice shows as two rows.
		if (lanListAdapter == null) {
			lanListAdapter = new xLanListAdapter(this,devInfoList);
			devListView.setAdapter(lanListAdapter);
		} else {
			try {
				lanListAdapter.DataSource = devInfoList;
				lanListAdapter.notifyDataSetChanged();

				Log.v("DevList", "notifyDataSetChanged..."
						+ lanListAdapter.DataSource.size());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}
	
	class ListViewItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, final int postion,
				long id) {
			// The dialog shows the tapped id; postion is final so the button listener can read the
			// same row later.
			addInputDialog = xToastEditDialog.createDialog(LanDevListActivity.this, devInfoList.get(postion), new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					EditText e= (EditText)addInputDialog.findViewById(R.id.msg_edit);
					final String pwd = e.getText().toString();
					// An invalid password leaves the dialog open and shows the password hint.
					if(ValidUtil.validPwd(pwd)){
						addInputDialog.dismiss();
						DevInfo devInfo = new DevInfo();
						devInfo.setDevid(devInfoList.get(postion));
						devInfo.setName(devInfoList.get(postion));
						devInfo.setPassword(pwd);
						devInfo.setUserName(SharedPreferencesMaganger.getUser(LanDevListActivity.this));
						// insert returns false when the device is already stored; the dialog is
						// closed by then and the activity stays open.
						if(!device.insert(devInfo)){
							xToast.makeText(LanDevListActivity.this, R.string.device_add_exist).show();
							return;
						}
						goMain();
					}else{
						xToast.makeText(LanDevListActivity.this, R.string.setting_password_new_hint).show();
					}
				}
			});
			addInputDialog.show();
			EditText e = (EditText)addInputDialog.findViewById(R.id.msg_edit);
			e.setHint(R.string.device_add_pwd_hint);
		}
	}
	
	class ButtonListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Dropping the list makes the next discovered id start a new one; the return value of
			// refreshLan is only printed.
			devInfoList = null;
			System.out.println(ons.refreshLan());
		}
	}

	@Override
	public void OnCallbackFunForRegionMonServer(int iFlag) {
		
	}

	@Override
	public void OnCallbackFunForGetItem(byte[] byteArray, int result) {
		
	}

	@Override
	public void OnCallbackFunForDataServer(String CallId, ByteBuffer Buf,
			int mFrameWidth, int mFrameHeight, int mEncode, int mTime) {
		
	}

	@Override
	public void OnCallbackFunForComData(int Type, final int Result, int AttachValueBufSize,  String AttachValueBuf) {
		// Only type 103 is handled; the wait dialog always closes, Result 1 fetches the WAN list,
		// 5 reports a wrong access password and any other value reports a failed add.
		if(Type==103){
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					waitDialog.dismiss();
					switch (Result) {
					case 1:
						ons.getWanListItemEX();
						break;
					case 5:
						xToastDialog.createDialog(LanDevListActivity.this, 
								0, R.string.device_accesspwd_error, null).show();
						break;
					default:
						xToastDialog.createDialog(LanDevListActivity.this, 
								0, R.string.device_add_fail, null).show();
						break;
					}
				}
			});
		}
	}

	@Override
	public void OnCallbackFunForUnDecodeDataServer(String CallId, byte[] Buf,
			int mFrameWidth, int mFrameHeight, int mEncode, int mTime,
			int mFream) {
		
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}

	@Override
	public void OnCallbackFunForIPRateData(String Ip) {
		
	}
	
	 
}
