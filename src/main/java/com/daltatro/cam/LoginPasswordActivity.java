/*
 * Changes the login password. setting validates the entries, sends the new password with
 * OnlineService.sysUpdatePasswd, and on success saves it to preferences and the account table.
 * Confirming the success dialog quits the service session and reopens LoginActivity with the
 * "logout" extra, so it waits for a manual login. All callback methods are empty, so success is
 * judged only from the return value of sysUpdatePasswd.
 */
package com.daltatro.cam;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daltatro.bean.AccountInfo;
import com.daltatro.bean.DevInfo;
import com.daltatro.db.Account;
import com.daltatro.ui.xToast;
import com.daltatro.ui.xToastDialog;
import com.daltatro.util.Global;
import com.daltatro.util.SharedPreferencesMaganger;
import com.daltatro.util.ValidUtil;
import com.daltatro.vis.R;

import java.nio.ByteBuffer;

import x1.Studio.Core.IVideoDataCallBack;
import x1.Studio.Core.OnlineService;

public class LoginPasswordActivity extends BaseActivity implements IVideoDataCallBack {

	private EditText oldPwdEt;
	private EditText newPwdEt;
	private EditText comPwdEt;
	private TextView titleTv;
	private Dialog dialog;
	private  OnlineService ons;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_password);
		ons = OnlineService.getInstance();
		// Registers this screen as the service callback target, replacing the previous one.
		ons.setCallBackData(this);
		devInfo = (DevInfo)getIntent().getSerializableExtra("devInfo");
		initView();
	}

	private void initView() {
		titleTv = (TextView) findViewById(R.id.title_tv);
		titleTv.setText(R.string.setting_password_login);
		oldPwdEt = (EditText) findViewById(R.id.password_old_et);
		newPwdEt = (EditText) findViewById(R.id.password_new_et);
		comPwdEt = (EditText) findViewById(R.id.affirm_password_et);
	}

	
    /**
     * Validates the entered passwords and sends the new login password.
     * @param view
     */
	public void setting(View view) {
		// Checks run in order and the first failure shows its toast and stops: confirmation match,
		// old password, length of at least 4 (so "abc" fails), ValidUtil rules, login state, then
		// the service call.
		if (!newPwdEt.getText().toString().equals(comPwdEt.getText().toString())) {
			xToast.makeText(this, R.string.setting_password_input_err).show();
		} else if (!checkOldPwd()) {
			xToast.makeText(this, R.string.setting_password_old_error).show();
		} else if (newPwdEt.getText().toString().length() < 4) {
			xToast.makeText(this, getResources().getString(R.string.setting_password_short)).show();
		} else if (!ValidUtil.validPwd(newPwdEt.getText().toString())) {
			xToast.makeText(this, getResources().getString(R.string.setting_password_new_hint)).show();
		} else if (!Global.isLogin) {
			xToast.makeText(this, R.string.setting_password_update_fail).show();
		} else if (ons.sysUpdatePasswd(newPwdEt.getText().toString()) == -1) {
			xToast.makeText(this, R.string.setting_password_update_fail).show();
		} else {
			// Local copies are updated only after the service call returns something other than
			// -1.
			SharedPreferencesMaganger.setLoginPwd(this, newPwdEt.getText().toString());
			AccountInfo accountInfo = new AccountInfo();
			accountInfo.setUser(SharedPreferencesMaganger.getUser(this));
			accountInfo.setPassword(newPwdEt.getText().toString());
			new Account(this).insert(accountInfo);
			// The dialog's click listener depends on this field being set before the dialog is
			// shown.
			dialog = xToastDialog.createDialog(LoginPasswordActivity.this, 0, R.string.setting_password_update_success, new onClickListener());
			dialog.show();
		}

	}

	private boolean checkOldPwd() {
		// Compares against the password saved in preferences at the last successful login or
		// change.
		return SharedPreferencesMaganger.getLoginPwd(LoginPasswordActivity.this).equals(oldPwdEt.getText().toString());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key is consumed; back finishes the screen without saving anything.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack(null);
		}
		return true;

	}

	public void goBack(View view) {
		finish();
	}

	@Override
	public void OnCallbackFunForLanDate(String devid, String devType, int hkid, int channal, int stats,
			String audioType) {
		
	}
	class onClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			dialog.dismiss();
			goLogin();
		}
	}

	private void goLogin() {
		// Ends the service session first; the "logout" extra then makes LoginActivity skip
		// auto-login and show its form.
		ons.quitSysm();
		Intent i = new Intent();
		i.setClass(LoginPasswordActivity.this, LoginActivity.class);
		i.putExtra("logout", true);
		startActivity(i);
		finish();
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
	public void OnCallbackFunForIPRateData(String Ip) {
		
	}

	@Override
	public void OnCallbackFunForRegionMonServer(int iFlag) {
		
	}

	@Override
	public void OnCallbackFunForComData(int Type, int Result, int AttachValueBufSize, String AttachValueBuf) {
		
	}

	@Override
	public void OnCallbackFunForGetItem(byte[] buf, int Result) {
		
	}


}
