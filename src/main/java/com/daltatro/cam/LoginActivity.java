/*
 * A login screen that fills the user and password fields from saved preferences and then signs in
 * through the shared OnlineService instance. On resume it either starts an automatic login with a
 * 5000 ms fallback or, after a logout, waits for the user. loginHandler drives the timing: message
 * 1 resends the login, message 2 opens MainActivity, and message 0 hides the startup image.
 * Results come back through IVideoDataCallBack. A Type 0 result of 0 saves the credentials and
 * calls doRegWanService, a result of 1 shows a user error, and OnCallbackFunForRegionMonServer
 * leads to goDevice, which clears pending messages and opens MainActivity.
 */
package com.daltatro.cam;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.daltatro.bean.AccountInfo;
import com.daltatro.bean.DevInfo;
import com.daltatro.db.Account;
import com.daltatro.db.Device;
import com.daltatro.ui.xLoadingDialog;
import com.daltatro.ui.xToast;
import com.daltatro.ui.xToastDialog;
import com.daltatro.util.Global;
import com.daltatro.util.PingUtil;
import com.daltatro.util.SharedPreferencesMaganger;
import com.daltatro.vis.R;
import com.umeng.analytics.MobclickAgent;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import x1.Studio.Core.IVideoDataCallBack;
import x1.Studio.Core.OnlineService;

public class LoginActivity extends BaseActivity implements IVideoDataCallBack {

	private  EditText userEdit;
	private  EditText pwdEdit;
	private  Dialog dialog; // 加载框
	private  Dialog loginDialog;
	private  Device device; // 设备信息表操作类
	private  Account account; // 用户信息表操作类
	/**
	 * True selects login handling in OnCallbackFunForComData and the login dialog in
	 * dismissDialog; false selects the "forgot" success toast and the other dialog.
	 */
	private boolean isDoLogin = true; // 是否应该做登陆
	private int timeoutCount = 0; // 登陆时超时用的变量
	private boolean isTimeout = true; // 登陆超时监听
	private  String log = "LoginActivity"; // TAG
	private boolean isNewpwd = false;
	/**
	 * Set from the "logout" extra or by returning from LoginHistory; when true, onResume skips
	 * auto-login and only hides the startup image.
	 */
	private boolean isLogout = false;
	/**
	 * Reallocated as 20 null slots on every resume and set to null by message 2; saveDevice parses
	 * an array of this shape.
	 */
	private String[] CacheCallbackFunForGetItem;
	private List<AccountInfo> accountList = new ArrayList<AccountInfo>();
	private List<DevInfo> devList = new ArrayList<DevInfo>();
	/**
	 * Static, so all instances share it; it stays true for 2000 ms after the first back press.
	 */
	private static Boolean isExit = false; // 双击退出时退出判断
	private ImageView startupImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		// LoginPasswordActivity.goLogin puts this extra as true after a password change.
		isLogout = getIntent().getBooleanExtra("logout", false);
		initView();
	}

	private void initView() {
		account = new Account(this);
		startupImg = (ImageView) findViewById(R.id.staetup_img);
		device = new Device(this);
		// Two loading dialogs exist; dismissDialog picks which to close from isDoLogin.
		dialog = xLoadingDialog.createLoadingDialog(LoginActivity.this, R.string.forgot_sending, null);
		loginDialog = xLoadingDialog.createLoadingDialog(LoginActivity.this, R.string.logining, null);
		userEdit = (EditText) findViewById(R.id.user_et);
		pwdEdit = (EditText) findViewById(R.id.pwd_et);
		// A null stored user becomes empty text rather than being passed to setText.
		userEdit.setText(SharedPreferencesMaganger.getUser(LoginActivity.this) == null ? "" : SharedPreferencesMaganger
				.getUser(LoginActivity.this));
		if (!isNewpwd) {
			pwdEdit.setText(SharedPreferencesMaganger.getLoginPwd(LoginActivity.this) == null ? "" : SharedPreferencesMaganger.getLoginPwd(LoginActivity.this));
		}
	}

	// Logs in on a background thread once the network is reachable
	private void autoLogin() {
		ons.initLan();
         new Thread(){
        	 @Override
        	public void run() {
        		 if (PingUtil.ping()) {
        				Log.e("autoLogin", "PingUtil.ping() = true");
        					Global.isLogin = true;
        					// Cancels the pending message 2 so that a reachable network leads to a
        					// real login instead of the 5000 ms fallback into MainActivity.
        					loginHandler.removeMessages(2);
        						System.out.println(SharedPreferencesMaganger.getUser(LoginActivity.this) + "..");
                       login();
        				} else {
        					Log.e("autoLogin", "PingUtil.ping() = false");
        					// LoginPasswordActivity.setting refuses to send a password change
        					// while this is false.
        					Global.isLogin = false;
        				}
        		
        	}	
         }.start();
		
	}

	private boolean validEmail() {
		Pattern p = Pattern.compile("\\w+@(\\w+.)+[a-z]{2,3}");
		String str = userEdit.getText().toString(); 
		Matcher m = p.matcher(str);
		return m.find();
	}

	public void goRegister(View view) {

	}

	public void register(View view) {
		Intent i = new Intent();
		i.setClass(LoginActivity.this, RegsiterActivity.class);
		// Request code 1; onActivityResult reads the "user" and "pwd" extras this screen may
		// return.
		startActivityForResult(i, 1);
	}

	public void login(View v) {
		// Only the password is checked for emptiness; an empty user name still goes to the
		// service.
		if (pwdEdit.getText().toString().length() == 0) {
			xToastDialog.createDialog(LoginActivity.this, 0, R.string.login_password_empty, null).show();
		} else {
			loginDialog.show();
			login();
		}
	}

	// Retries until the login request is accepted
	private void login() {
		// Values copied to Global here are the ones persisted when the service reports result 0.
		Global.user = userEdit.getText().toString();
		Global.password = pwdEdit.getText().toString();
		if (ons.login(Global.user,Global.password, SharedPreferencesMaganger.getHost(this)
				) == -1) {
			// On -1, message 1 calls this method again after 1000 ms and re-reads both fields;
			// this repeats until the call returns something else or the messages are cleared.
			loginHandler.sendEmptyMessageDelayed(1, 1000);
		}
	}

	public void goForgot(View v) {
		startActivity(new Intent(this, ForgotActivity.class));
	}

	public void goHistory(View v) {
		Intent intent = new Intent();
		intent.setClass(LoginActivity.this, LoginHistory.class);
		// LoginHistory returns HISTORY_CODE (9) as its result code, and onActivityResult checks
		// for that value.
		startActivityForResult(intent, LoginHistory.HISTORY_CODE);
	}

	private void goDevice() {
		// Removes any queued retry, fallback or hide message so nothing fires after leaving this
		// screen.
		loginHandler.removeCallbacksAndMessages(null);
		try {
			dismissDialog();
			// The video, audio and SD data servers are registered before MainActivity starts; if
			// any step throws, the trace is printed and this screen stays open.
			ons.regionVideoDataServer();
			ons.regionAudioDataServer();
			ons.regionSdDataServer();
			Intent i = new Intent();
			i.setClass(LoginActivity.this, MainActivity.class);
			startActivity(i);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returns true for every key, so back is consumed here and no key reaches the superclass.
		boolean supRetVal = true;
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			exitBy2Click();
			break;
		default:
			break;
		}

		return supRetVal;

	}

	public void exitBy2Click() {
		// The first press arms isExit and a Timer clears it 2000 ms later; a second press inside
		// that window ends the process.
		if (!isExit) {
			isExit = true;
			xToast.makeText(LoginActivity.this, R.string.exit).show();
			Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {
			System.exit(0);
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	private void dismissDialog() {
		if (isDoLogin) {
			loginDialog.dismiss();
		} else {
			dialog.dismiss();
		}
	}

	@Override
	protected void onPause() {
		// Paused screens stop retrying and drop the fallback; onResume schedules them again.
		stopTimeout();
		super.onPause();
	}

	private void stopTimeout() {
		loginHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result intent is ignored; LoginHistory always returns a non-null empty intent.
		if (data != null) {
			Bundle bundle = data.getExtras();
			if (resultCode == LoginHistory.HISTORY_CODE) {
				// onActivityResult runs before onResume, so this makes the following resume skip
				// auto-login and keep the history choice on screen.
				isLogout = true;
				userEdit.setText(SharedPreferencesMaganger.getUser(LoginActivity.this));
				pwdEdit.setText(SharedPreferencesMaganger.getLoginPwd(LoginActivity.this));
			} else {
				String username = bundle.getString("user");
				String pwd = bundle.getString("pwd");
				if (username != null && pwd != null) {
					userEdit.setText(username);
					pwdEdit.setText(pwd);
				}

			}
		}
	}

	@Override
	protected void onResume() {
		
		CacheCallbackFunForGetItem = new String[20];
		ons = OnlineService.getInstance();
		// Makes this activity the receiver of the service callbacks below; done on every resume so
		// it takes effect again after other screens set their own.
		ons.setCallBackData(this);
		// Fallback: if the ping thread has not cancelled it within 5000 ms, message 2 opens
		// MainActivity without a login.
		// After a logout the screen waits for the user instead.
		if (!isLogout) {
			loginHandler.sendEmptyMessageDelayed(2, 5000);
			autoLogin();
		} else {
			// With no auto-login, the startup image is hidden immediately so the form is usable.
			loginHandler.sendEmptyMessage(0);
		}
		super.onResume();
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
	public void OnCallbackFunForIPRateData(String ip) {

	}

	@Override
	public void OnCallbackFunForLanDate(String devid, String devType, int hkid, int channal, int stats,
			String audioType) {

	}

	@Override
	public void OnCallbackFunForRegionMonServer(int iFlag) {
		goDevice();

	}

	@Override
	public void OnCallbackFunForComData(int Type, final int Result, int AttachValueBufSize, String AttachValueBuf) {
		// Only Type 0 results are handled, and they are posted to the UI thread because they touch
		// dialogs and views.
		if (Type == 0) {
			System.out.println(">OnCallbackFunForComData:" + Result);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					switch (Result) {
					case 0:
						if (!isDoLogin) {
							xToastDialog.createDialog(LoginActivity.this, 0, R.string.forgot_success, null).show();
							isDoLogin = true;
						} else {
							// Credentials are stored in preferences and the account table only
							// after the service accepts them; doRegWanService is then requested.
							SharedPreferencesMaganger.setUser(LoginActivity.this, Global.user);
							SharedPreferencesMaganger.setLoginPwd(LoginActivity.this, Global.password);
							AccountInfo accountInfo = new AccountInfo();
							accountInfo.setUser(Global.user);
							accountInfo.setPassword(Global.password);
							account.insert(accountInfo);
							ons.doRegWanService();
						}
						break;
					case 1:
						if (isDoLogin) {
							System.out.println(">OnCallbackFunForComData:" + Result);
							// Clears the retry and fallback messages so a rejected login doesn't
							// keep resending or jump to MainActivity.
							stopTimeout();
							loginDialog.dismiss();
							xToastDialog.createDialog(LoginActivity.this, 0, R.string.logout_usererror, null).show();
							// Hides the startup image so the user can correct the fields.
							startupImg.setVisibility(View.GONE);
						}
						break;
					}
				}
			});
		}
	}

	/**
	 * Created during activity construction, so its messages run on the UI thread: 1 = resend
	 * login, 2 = give up waiting and open MainActivity, 0 = hide the startup image.
	 */
	private Handler loginHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				login();
				break;

			case 2:
				CacheCallbackFunForGetItem = null;
				goDevice();
				break;

			case 0:
				startupImg.setVisibility(View.GONE);
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void OnCallbackFunForGetItem(byte[] byteArray, int result) {

	}

	private void saveDevice(String[] CacheCallbackFunForGetItem) {
		// Deletes every stored device before parsing, so the table ends up holding only this
		// array's entries.
		device.delAllDevice();
		if (CacheCallbackFunForGetItem != null) {
			for (int i = 0; i < CacheCallbackFunForGetItem.length; i++) {
				try {
					// Each entry holds key/value pairs, with "%comma%" between pairs and "%equal%"
					// inside a pair; for "devid%equal%ABC%comma%name%equal%x", only devid ABC is
					// used.
					String[] fields = CacheCallbackFunForGetItem[i].split("%comma%");
					DevInfo devInfo = new DevInfo();
					for (int j = 0; j < fields.length; j++) {
						String[] dev = fields[j].split("%equal%");
						if (dev.length == 2) {
							if (dev[0].equals("devid")) {
								// Two info requests are sent for each device id before it is
								// stored.
								ons.getWanSysDevInfo(dev[1], 0x0);
								ons.getWanSysDevInfo(dev[1], 0x6c);
								devInfo.setDevid(dev[1]);
							}
						}
					}
					// An entry with no devid pair is still inserted, with only the user name and
					// net type 1.
					devInfo.setUserName(userEdit.getText().toString());
					devInfo.setNetType(1);
					device.insert(devInfo);
				} catch (Exception e) {
					// An entry that throws while parsing (a null slot, for example) is replaced
					// with an empty string and skipped.
					CacheCallbackFunForGetItem[i] = "";
				}
			}
		}
	}

}
