/*
 * Changes a device's access password. setting checks the input locally and sends the request
 * through OnlineService. A return of 0 means the request was accepted, and a loading dialog is
 * shown. The outcome arrives later in OnCallbackFunForComData with Type 115: result 1 stores the
 * new password in the local Device table and closes the screen, 0 means the old password was
 * wrong, and other values show a failure. The devInfo and ons fields are not declared here and
 * come from BaseActivity.
 */
package com.daltatro.cam.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daltatro.bean.DevInfo;
import com.daltatro.cam.BaseActivity;
import com.daltatro.db.Device;
import com.daltatro.ui.xLoadingDialog;
import com.daltatro.ui.xToast;
import com.daltatro.util.ValidUtil;
import com.daltatro.vis.R;

import java.nio.ByteBuffer;

import x1.Studio.Core.IVideoDataCallBack;
import x1.Studio.Core.OnlineService;

public class SettingAccpwdActivity extends BaseActivity implements IVideoDataCallBack{

	private EditText oldPwdEt;
	private TextView titleTv;
	private EditText newPwdEt;
	private EditText comPwdEt;
	
	private Device device;
	
	private Dialog updateDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_password);	
		
		// Must be passed under "devInfo". Both setting and the callback read its device id.
		devInfo = (DevInfo)this.getIntent().getSerializableExtra("devInfo");
		updateDialog  = xLoadingDialog.createLoadingDialog(this,0);
		device = new Device(this);
		
		ons = OnlineService.getInstance();
		// Registering here is what routes the Type 115 result to this activity.
		ons.setCallBackData(this);
		initView();
	}
	private void initView() {
		titleTv = (TextView)findViewById(R.id.title_tv);
		titleTv.setText(R.string.setting_password);
		oldPwdEt = (EditText)findViewById(R.id.password_old_et);
		newPwdEt = (EditText)findViewById(R.id.password_new_et);
		comPwdEt = (EditText)findViewById(R.id.affirm_password_et);
	}
	public void setting(View v){
		
		if(!newPwdEt.getText().toString().equals(
				comPwdEt.getText().toString())) {
			xToast.makeText(this, getResources().getString(R.string.setting_password_input_err)).show();
		} else if(newPwdEt.getText().toString().length()<4){
			xToast.makeText(this, getResources().getString(R.string.setting_password_short)).show();
		}else if(!ValidUtil.validPwd(newPwdEt.getText().toString())){
			xToast.makeText(this, getResources().getString(R.string.setting_password_new_hint)).show();
		}else{
			
			// Arguments are device id, new password, then old password.
			if(ons.SetAccessPwdEX(devInfo.getDevid(),
					newPwdEt.getText().toString(),
					oldPwdEt.getText().toString())==0){
				System.out.println(devInfo.getDevid());
				updateDialog.show();
			}else{
				xToast.makeText(this, getResources().getString(R.string.setting_password_update_fail)).show();
			}
			
			
		}
		
	}
	/**
	 * Consumes every key. Back closes the screen.
	 */
	public boolean onKeyDown(int KeyCode,KeyEvent e){	
		if (KeyCode == KeyEvent.KEYCODE_BACK ) {
			goBack(null);
		}
		return true;
	}
	public void goBack(View v){
		finish();
	}
	@Override
	public void OnCallbackFunForUnDecodeDataServer(String CallId, byte[] Buf,
			int mFrameWidth, int mFrameHeight, int mEncode, int mTime,
			int mFream) {
		
	}
	@Override
	public void OnCallbackFunForLanDate(String devid, String devType,
			int hkid, int channal, int stats, String devmodel) {
		
	}
	@Override
	public void OnCallbackFunForComData(int Type,
			final int Result, int AttachValueBufSize, String AttachValueBuf) {
		
		if(Type==115){//修改访问密码
			// Moves the dialog and toast work onto the UI thread.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					updateDialog.dismiss();
					switch (Result) {
					case 0:
						xToast.makeText(SettingAccpwdActivity.this, getResources().getString(R.string.setting_password_old_error)).show();
					break;
					case 1:
						xToast.makeText(SettingAccpwdActivity.this, getResources().getString(R.string.setting_password_update_success)).show();
						// Reads the field again at callback time, so the stored value is whatever
						// it holds when the result arrives.
						device.updatePwd(devInfo.getDevid(), newPwdEt.getText().toString());
						goBack(null);
					break;
					default:xToast.makeText(SettingAccpwdActivity.this, getResources().getString(R.string.setting_password_update_fail)).show();
					break;
					}
				}
			});
		}
		
	}
	@Override
	public void OnCallbackFunForGetItem(byte[] byteArray, int result) {
		
	}
	@Override
	public void OnCallbackFunForDataServer(String CallId, ByteBuffer Buf,
			int mFrameWidth, int mFrameHeight, int mEncode, int mTime) {
		
	}
	@Override
	public void OnCallbackFunForIPRateData(String Ip) {
		
	}
	@Override
	public void OnCallbackFunForRegionMonServer(int iFlag) {
		
	}
}
