/*
 * Shows an SD card's free, total and used sizes and formats the card on request. The first values
 * come from the intent extras. getTfInfo can instead read code 202 from the device and fill the
 * views with converted sizes. Confirming the format dialog calls the LAN or WAN format; when the
 * call is accepted, a fixed delay follows, then success is shown and devInfo is handed back with
 * result code 8.
 */
package com.daltatro.cam.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.daltatro.bean.DevInfo;
import com.daltatro.cam.BaseActivity;
import com.daltatro.ui.xLoadingDialog;
import com.daltatro.ui.xToast;
import com.daltatro.ui.xToastCancelDialog;
import com.daltatro.util.FileUtil;
import com.daltatro.vis.R;

import java.nio.ByteBuffer;

import x1.Studio.Core.IVideoDataCallBack;
import x1.Studio.Core.OnlineService;

public class SettingTFInfoActivity extends BaseActivity implements IVideoDataCallBack{

	public TextView freeTv;
	public TextView totalTv;
	public TextView useTv;
	private DevInfo devInfo;
	private Dialog  formatDialog;
	private Dialog loadingDialog;
	String freeSize;
	String useSize;
	String totalSize;
	
	private OnlineService ons;
	/**
	 * Created in initView on the main thread, so the runnable posted after formatting runs there
	 * and can touch the dialogs.
	 */
	Handler formatHandler;  
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_tfinfo);

		// initView must run first, because initData writes into the TextViews it looks up; initSdk
		// then registers this activity as the callback receiver.
		initView();
		initData();
		initSdk();
	}
	
	private void initSdk() {
		ons = OnlineService.getInstance();
		ons.setCallBackData(this);
	}
	/**
	 * 初始化View
	 */
	private void initView(){
		formatHandler = new Handler();
		// Both dialogs are built once here and then shown or dismissed as needed.
		loadingDialog =  xLoadingDialog.createLoadingDialog(this, R.string.setting_tf_formating);
		formatDialog = new xToastCancelDialog().createDialog(this, R.string.setting_tf_format_tip, new formatOnClickListener());
		
		freeTv = (TextView) findViewById(R.id.free_tv);
		totalTv = (TextView) findViewById(R.id.total_tv);
		useTv = (TextView) findViewById(R.id.use_tv);	
	}
	
	private void initData(){
		devInfo = (DevInfo) getIntent().getSerializableExtra("devInfo");
		freeTv.setText(getIntent().getStringExtra("freeSize"));
		totalTv.setText(getIntent().getStringExtra("totalSize"));
		useTv.setText(getIntent().getStringExtra("useSize"));
	}
	
	private void getTfInfo() {
		// Only the "size" and "use" fields are kept; each field is cut at its first '=' to get the
		// key.
		String[] data = ons.getLanSysInfo(202, devInfo.getDevid()).split(";");
		
		if (data.length > 1) {			
			for (int i = 0; i < data.length; i++) {	
				if (data[i].substring(0, data[i].indexOf("=")).equals("size")) {
					totalSize = data[i].substring(data[i].indexOf("=") + 1, data[i].length());
				}
				if (data[i].substring(0, data[i].indexOf("=")).equals("use")) {
					useSize = data[i].substring(data[i].indexOf("=") + 1, data[i].length());
				}
			}
			// Sizes in MB are multiplied by 1024 in long, to KB. Example: 1000 gives 1,024,000.
			long total = Integer.valueOf(totalSize) * 1024L;
			long use = Integer.valueOf(useSize) * 1024L;
			// Example: size 1000 and use 400 give 1,024,000 minus 409,600, so free is 614,400.
			long free = total - use;

			totalTv.setText(FileUtil.convertFileSizeForMb(total));
			useTv.setText(FileUtil.convertFileSizeForMb(use));
			freeTv.setText(FileUtil.convertFileSizeForMb(free));
		}
	
	}
	
	public void format(View v) {
		showDialog();
	}
	
	
	public void showDialog(){

		formatDialog.show();
	}
	
	private void finishActivity(){
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key without calling super, so keys other than back are consumed
		// and ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack(null);
			
		} 
		return true;
	}
	
	/**
	 * Closes with result code 8 and devInfo in the extras.
	 */
	private void goReboot() {
		Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("devInfo", devInfo);
        intent.putExtras(mBundle);
        setResult(8, intent);
        finish();
	}
	
	
	public void goBack(View v) {
		finishActivity();
	}

	class formatOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			formatDialog.dismiss();
			loadingDialog.show();
			// Net type 0 uses the LAN format by hkid, and any other type uses WAN by device id; a
			// return of -1 counts as failure.
			int ret = -1;
			// Net type 0 formats over LAN by hkid. Every other type uses WAN by device id.
			if (devInfo.getNetType() == 0) {
				ret = ons.doLanFormatSD(devInfo.getHkid());
			}else {
				ret = ons.doWanFormatSD(devInfo.getDevid());
			}
			if (ret == -1) {
				xToast.makeText(SettingTFInfoActivity.this, R.string.setting_tf_format_fail).show();
				loadingDialog.dismiss();
			}else {
				// Any return other than -1 is treated as started. After 3000 ms success is shown
				// whatever the device did, with no further check.
				formatHandler.postDelayed(new Runnable() {
	    	    	@Override
	    	    	public void run() {
	    	    		loadingDialog.dismiss();
	    	    		xToast.makeText(SettingTFInfoActivity.this, R.string.setting_tf_format_success).show();
	    	    		goReboot();
	    	    	}
	                }, 3000);
			}
		}

	}

	@Override
	public void OnCallbackFunForDataServer(String CallId, ByteBuffer Buf,
			int mFrameWidth, int mFrameHeight, int mEncode, int mTime) {

	}

	@Override
	public void OnCallbackFunForUnDecodeDataServer(String CallId, byte[] Buf,
			int mFrameWidth, int mFrameHeight, int mEncode, int mTime,
			int mFream) {

	}

	@Override
	public void OnCallbackFunForLanDate(String devid, String devType, int hkid,
			int channal, int stats, String audioType) {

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
	public void OnCallbackFunForIPRateData(String Ip) {

	}
}
