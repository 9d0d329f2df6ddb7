package com.daltatro.cam;

import android.app.Activity;

import com.daltatro.bean.DevInfo;

import x1.Studio.Core.OnlineService;

public class BaseActivity extends Activity {
	protected OnlineService ons;
	protected DevInfo devInfo;
}
