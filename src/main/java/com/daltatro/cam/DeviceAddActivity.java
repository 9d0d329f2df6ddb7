package com.daltatro.cam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.daltatro.bean.DevInfo;
import com.daltatro.db.Device;
import com.daltatro.ui.xToast;
import com.daltatro.util.SharedPreferencesMaganger;
import com.daltatro.util.ValidUtil;
import com.daltatro.vis.R;

/**
 * Adds a camera by id, optional name and access password to the local device list.
 */
public class DeviceAddActivity extends Activity {
	private EditText idEt, nameEt, pwdEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_add);
		idEt = (EditText) findViewById(R.id.device_id_et);
		nameEt = (EditText) findViewById(R.id.device_name_et);
		pwdEt = (EditText) findViewById(R.id.access_password_et);
	}

	public void goBack(View v) {
		finish();
	}

	public void save(View v) {
		String devid = idEt.getText().toString().trim();
		String name = nameEt.getText().toString().trim();
		String pwd = pwdEt.getText().toString();
		if (devid.length() == 0) {
			xToast.makeText(this, R.string.device_add_idempty).show();
			return;
		}
		if (!ValidUtil.validPwd(pwd)) {
			xToast.makeText(this, R.string.setting_password_new_hint).show();
			return;
		}
		DevInfo devInfo = new DevInfo();
		devInfo.setDevid(devid);
		devInfo.setName(name.length() == 0 ? devid : name);
		devInfo.setPassword(pwd);
		devInfo.setUserName(SharedPreferencesMaganger.getUser(this));
		if (!new Device(this).insert(devInfo)) {
			xToast.makeText(this, R.string.device_add_exist).show();
			return;
		}
		setResult(DevListActivity.ADD_CODE, new Intent());
		finish();
	}
}
