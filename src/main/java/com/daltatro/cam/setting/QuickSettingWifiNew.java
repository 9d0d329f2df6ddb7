/*
 * A full-screen five-page wizard sends the phone's current Wi-Fi SSID and a typed password to a
 * device by two means at once: a native smart-connection broadcast and a sound signal played
 * through VoicePlayer. The auth mode comes from matching the SSID against scan results. On page
 * four, setWifi starts both channels and a 300 ms frame animation, and schedules a Handler message
 * that stops sending after 30 s. On page five, a Handler-driven countdown of about 60 s asks
 * OnlineService to refresh its LAN search. A LAN callback closes the screen once a device reports
 * late in the countdown. A non-null sendTimer marks sending in progress, and stopSendSound clears
 * it.
 */
package com.daltatro.cam.setting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.daltatro.vis.R;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import mediatek.android.IoTManager.IoTManagerNative;

import voice.decoder.VoiceRecognizer;
import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;

import x1.Studio.Core.IVideoDataCallBack;
import x1.Studio.Core.OnlineService;

public class QuickSettingWifiNew extends Activity implements IVideoDataCallBack{

	static{
		// Runs once when the class is loaded, before any instance exists.
		System.loadLibrary("voiceRecog");
	}
	
	private ViewFlipper viewFlipper;
	private RelativeLayout helpLayout;
	private ImageView helpImageView;
	private TextView ssidText,countText;
	private EditText pwdEdit;
	private ImageView Step1Img;
	private ImageView sendImg;
	private ImageView Step3Img;
	private Button Step4Img;
	
	private ImageView Step5Img;
	private ImageView rotateImg;
	
	/**
	 * sendTimer is non-null only while credentials are being sent. setWifi and PlaySSIDVoice both
	 * test it.
	 */
	private Timer sendTimer,animTimer;
	private VoicePlayer player;		
	private VoiceRecognizer recognizer;
	private String ssid;
	
	private Locale locale;
	private String language;
	
	 // 当前第几步，用于控制动画切换图片
	private int currentStep = 1;
	/**
	 * Starts at 61 because formatString decrements before formatting, so the first value shown is
	 * 60.
	 */
	private int countSecond = 61;
	/**
	 * Shared index into step4Anim (4 frames) and step5Anim (5 frames). Page changes reset it to 0
	 * so a value of 4 left by page five never indexes step4Anim.
	 */
	private int animIndex = 0;
	
	private WifiManager wifiManager;
	 
	private int step3Anim[];
	private int step4Anim[];
	private int step5Anim[];
	private OnlineService ons;
	
	private IoTManagerNative IoTManager;
	private String mAuthString;
	/**
	 * Stays 0 (open) if Wi-Fi is off or no scan result matches the SSID.
	 */
	private byte mAuthMode;
	/**
	 * These byte values are what StartSmartConnection receives as the auth mode.
	 */
	private byte  AuthModeOpen = 0;					// 无密码认证
	private byte  AuthModeShared = 1;				// WEP认证
	private byte  AuthModeAutoSwitch = 2;			// 自动协商认证
	private byte  AuthModeWPA = 3;					// WPA认证
	private byte  AuthModeWPAPSK = 4;				// WPA-PSK认证
	private byte  AuthModeWPANone = 5;				// WPA-NONE认证
	private byte  AuthModeWPA2 = 6;				// WPA2认证	
	private byte  AuthModeWPA2PSK = 7;				// WPA2-PSK认证	
	private byte  AuthModeWPA1WPA2 = 8;			// WPA or WPA2 认证
	private byte  AuthModeWPA1PSKWPA2PSK = 9;		// WPA-PSK or WPA2-PSK 认证
	
    private MediaPlayer tipPlayer;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏 
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		                      WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.activity_setting_voicewifi_new);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		ons = OnlineService.getInstance();
		locale = this.getResources().getConfiguration().locale; 
		language = locale.getCountry();
		
		// Order matters: init writes to ssidText, which initView looks up, and the anim arrays
		// must exist before any animTimerTask runs.
		initView();
		init();		
		initAnim();

	}
 

	/**
	 * 开始播放声波
	 */
	public void PlaySSIDVoice(){
		// Plays the same payload twice, first on 19 tones from 4000 to 7800 Hz in 200 Hz steps,
		// then on 15000 to 18600 Hz. This runs on the sendTimer thread, so the 3 s sleep blocks
		// only that thread; a stop during the sleep skips the second burst.
		player.setFreqs(new int[]{4000,4200,4600,4800,5000,5200,5400,5600,5800,6000,6200,6400,6600,6800,7000,7200,7400,7600,7800});
		// The payload is rebuilt from the password field on every run, so edits take effect on the
		// next 6 s repeat.
		player.play(DataEncoder.encodeSSIDWiFi(ssid, pwdEdit.getText().toString()),1,200);
		
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// stopSendSound nulls sendTimer, so a stop that arrives during the sleep cancels the
		// high-band burst.
		if(sendTimer == null){
			return;
		}
		player.setFreqs(new int[]{15000,15200,15400,15600,15800,16000,16200,16400,16600,16800,17000,17200,17400,17600,17800,18000,18200,18400,18600});
		player.play(DataEncoder.encodeSSIDWiFi(ssid, pwdEdit.getText().toString()),1,200);
	}
	
	private void init(){
		wifiManager = (WifiManager)getSystemService(WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		// Quotes are stripped, so a reported "\"HomeNet\"" becomes HomeNet before display and scan
		// matching.
		ssid = info.getSSID().replace("\"", "");
		ssidText.setText(ssid);
		IoTManager = new IoTManagerNative();
		// Must precede StartSmartConnection in setWifi.
		IoTManager.InitSmartConnection();
		getWifiInfo();
		
		// Raises the music stream, which the sound signal presumably uses, to full volume before
		// any playback.
		autoSetAudioVolumn();
        
		player = new VoicePlayer();
	}
	/**
	 * The null check makes repeated taps harmless while sending. A later stopSendSound allows a
	 * fresh start.
	 */
	public void setWifi(View v) throws InterruptedException {
		((Button)v).setText("");
		stopHelpTip();
		if(null == sendTimer){
			animTimer = new Timer();
			animTimer.scheduleAtFixedRate(new animTimerTask(), 0, 300);
			String SSID =ssidText.getText().toString();
			String Password =pwdEdit.getText().toString() ;
			// All-ones broadcast MAC, so no single device is targeted.
			String Target = "FF:FF:FF:FF:FF:FF" ;
			Log.e("setWifi..........",SSID+"  "+Target+"   "+mAuthMode);
			// Message 1 after 30000 ms stops both channels but leaves the wizard open.
			mHandler.sendEmptyMessageDelayed(1, 30*1000);
		    IoTManager.StartSmartConnection(SSID,Password,Target,mAuthMode);
			sendTimer = new Timer();
			// The 6000 ms period roughly covers two bursts plus the 3 s pause in PlaySSIDVoice.
			sendTimer.scheduleAtFixedRate(new VoicePalyThrad(), 0, 6000);
		}
		
	}
	public void goBack(View v) {
		finish();
	}
	/**
	 * Created on the main thread, so handleMessage runs on the UI thread. Message 0 stops sending
	 * and closes the screen, 1 only stops sending, and 2 is one countdown tick.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			
			case 0:
				stopSendSound();
				finish();
				break;
			case 1:
				stopSendSound();
				break;
			case 2:
				if(countSecond==0){
					mHandler.sendEmptyMessage(0);
				}else{
					System.out.println(countSecond);
					// countSecond is tested before formatString decrements it, so refreshLan fires
					// at 18, 15, 12, 9, 6 and 3. At 0 the screen closes instead.
					if(countSecond<=20){//倒数到20秒以内时每3秒全局搜索一次设备IP地址
						if (countSecond%3==0) {
							ons.refreshLan();
						}
					}
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							countText.setText(formatString());
							// Re-posting keeps the one-second chain alive until it reaches 0 or
							// message 2 is removed by cleanSendTimerTask or onPause.
							sendEmptyMessageDelayed(2, 1000);
							
						}
					});
					
				}
				break;
			}
			
			super.handleMessage(msg);
		}

	};
	
	
	/**
	 * Runs on the Timer's own thread, so the sleep in PlaySSIDVoice never blocks the UI.
	 */
	class VoicePalyThrad extends TimerTask{

		@Override
		public void run() {
			PlaySSIDVoice();
		}
		
	}
	
	
	/**
	 * Every 300 ms, advances one frame on the UI thread. Pages other than four and five draw
	 * nothing.
	 */
	class animTimerTask extends TimerTask{

		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					switch (currentStep) {
					
					case 4:
						Step4Img.setBackgroundResource(step4Anim[animIndex]);
						animIndex++;
						if(animIndex==4){ // 4是step4Anim的长度
							animIndex=0;
						}
						break;
					
					case 5:
						Step5Img.setBackgroundResource(step5Anim[animIndex]);
						animIndex++;
						if(animIndex==5){ // 5是step5Anim的长度
							animIndex=0;
						}
						break;
					}
				}
			});
		}
		
	}
	
	@Override
	public void onPause() {
		stopSendSound();
		stopAnim();
		// Clearing the queue stops both the countdown and a pending 30 s stop from firing after
		// the screen is left.
		mHandler.removeCallbacksAndMessages(null);
		tipPlayer.stop();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		tipPlayer.release();
		super.onDestroy();
	}

	/**
	 * Stops the animation and countdown only, and leaves sound and smart connection running.
	 */
	private void cleanSendTimerTask(){
		stopAnim();
		mHandler.removeMessages(2);
	}
	
	private void initView(){
		viewFlipper = (ViewFlipper)findViewById(R.id.flipper);
		helpLayout = (RelativeLayout)findViewById(R.id.help_layout);
		helpImageView = (ImageView)findViewById(R.id.help_image);
		ssidText = (TextView)findViewById(R.id.ssid_text);
		pwdEdit = (EditText)findViewById(R.id.wifi_pwd);
		countText = (TextView)findViewById(R.id.count_tv);
		Step1Img = (ImageView)findViewById(R.id.sound_step_1_img);
		Step1Img.setBackgroundDrawable(optionsImg(R.drawable.sound_step1_1));
		Step3Img = (ImageView)findViewById(R.id.sound_step_3_img);
		Step3Img.setBackgroundDrawable(optionsImg(R.drawable.sound_step3_1));		
		Step4Img = (Button)findViewById(R.id.sound_step_4_img);
		Step5Img = (ImageView)findViewById(R.id.sound_step_5_img);	
		playHelpTip(R.raw.sound_help_setp1);		
	}
	/**
	 * Releasing the previous player first means only one prompt plays at a time.
	 */
	private void playHelpTip(int Sound){
		if(tipPlayer != null){
			tipPlayer.release();
		}
		tipPlayer =  MediaPlayer.create(this,Sound);
		tipPlayer.setLooping(false);
		tipPlayer.start();
	}

    private void stopHelpTip(){
		tipPlayer.stop();
    }
	
	/**
	 * Stops any sending and its pending 30 s stop before switching pages. Child indices are
	 * 0-based, so child 1 is step 2.
	 */
	public void showNext(View v){
		stopSendSound();
		stopHelpTip();
		mHandler.removeMessages(1);
		viewFlipper.showNext();
		// A fresh Timer is created on every call, but only page five schedules it here. On page
		// four, setWifi replaces it.
		animTimer = new Timer();
		animIndex = 0;
		switch (viewFlipper.getDisplayedChild()) {
		case 1:
			playHelpTip(R.raw.sound_help_setp2);
			currentStep = 2;
			break;
		case 2:
			playHelpTip(R.raw.sound_help_setp3);
			currentStep = 3;
			break;
		case 3:
			Step4Img.setBackgroundResource(R.drawable.sound_send_btn);
			Step4Img.setText(R.string.setting_sound_step4_tip2);
			playHelpTip(R.raw.sound_help_setp4);
			currentStep = 4;
			break;
		case 4:
			countSecond = 61;
			countText.setText(formatString());
			mHandler.sendEmptyMessageDelayed(2, 1000);
			currentStep = 5;
			System.out.println(""+animTimer);
			animTimer.scheduleAtFixedRate(new animTimerTask(), 0, 300);
			// Registers for OnlineService callbacks so OnCallbackFunForLanDate can end the wizard.
			ons.setCallBackData(this);
			break;
		default:
			break;
		}
	}
	/**
	 * On the first page this leaves the screen. Otherwise it stops prompts, animation and
	 * countdown, then sets currentStep for the new page.
	 */
	public void showPrevious(View v){
		stopHelpTip();
		stopAnim();
		cleanSendTimerTask();
		if(viewFlipper.getDisplayedChild()>0){
			viewFlipper.showPrevious();
			// Reset as in showNext, so page 4 never indexes past its array.
			animIndex = 0;
			switch (viewFlipper.getDisplayedChild()) {
			case 0:
				currentStep = 1;
				break;
			case 1:
				currentStep = 2;
				break;
			case 2:
				currentStep = 3;
				stopSendSound();
				break;
			case 3:
				// Left unscheduled until setWifi starts the page four animation.
				animTimer = new Timer();
				currentStep = 4;
				Step4Img.setBackgroundResource(R.drawable.sound_send_btn);
				Step4Img.setText(R.string.setting_sound_step4_tip2);
				break;
			}
		}else{
			goBack(null);
		}
	}
	public void showHelp(View v){
	}
	public void closeHelp(View v){
		helpLayout.setVisibility(View.GONE);
	}
	/**
	 * RGB_565 stores 2 bytes per pixel instead of 4, halving memory for the large step images.
	 */
	private BitmapDrawable optionsImg(int res){
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;  
        opt.inPurgeable = true;  
        opt.inInputShareable = true;  
        Bitmap bm = BitmapFactory.decodeStream(getResources().openRawResource(res), null, opt);  
        return new BitmapDrawable(getResources(),bm);
	}
	private void initAnim(){
		
		step4Anim = new int[4];
		step4Anim[0] = R.drawable.sound_step4_1;
		step4Anim[1] = R.drawable.sound_step4_2;
		step4Anim[2] = R.drawable.sound_step4_3;
		step4Anim[3] = R.drawable.sound_step4_4;
		
		step5Anim = new int[5];
		step5Anim[0] = R.drawable.sound_step5_1;
		step5Anim[1] = R.drawable.sound_step5_2;
		step5Anim[2] = R.drawable.sound_step5_3;
		step5Anim[3] = R.drawable.sound_step5_4;
		step5Anim[4] = R.drawable.sound_step5_5;
		
	}
	private void stopAnim(){
		try {
			if(animTimer!=null){
				animTimer.cancel();  
				animTimer.purge();
				animTimer = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	public void autoSetAudioVolumn() {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        /* get the max volumn */
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        /* set the ratio of volumn */
        final double ratio = 1;
        // With ratio 1 the volume is set to the maximum, for example 15 of 15.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (max * ratio), 0);

    }
	
	/**
	 * Returns true for every key, so all key presses are consumed, and Back just closes the
	 * screen.
	 */
	public boolean onKeyDown(int KeyCode,KeyEvent e){
		boolean SupRetVal = true;
		switch (KeyCode) {	
		case KeyEvent.KEYCODE_BACK:
			goBack(null);
			break;
		}
		return SupRetVal;
		
	}
	/**
	 * Uses the first scan result with the SSID that carries a known security keyword, checked in
	 * this order: WEP (sent as open), WPA-PSK with WPA2-PSK, WPA2-PSK, WPA-PSK, then the EAP
	 * variants. An open match does not return, so later matches can overwrite it.
	 */
	private void getWifiInfo() {
    	wifiManager = (WifiManager)getSystemService(WIFI_SERVICE);
		if (wifiManager.isWifiEnabled()) {
			int iLen = ssid.length();
			if (iLen == 0)
				{
				return;
			}
			if ((ssid.startsWith("\"") && ssid.endsWith("\""))) {
				ssid = ssid.substring(1, iLen - 1);
			}
			List<ScanResult> ScanResultlist = wifiManager.getScanResults();
			int len = ScanResultlist.size();
			for (int i=0;i<len;i++) {
				ScanResult AccessPoint = ScanResultlist.get(i);
				if (AccessPoint.SSID.equals(ssid)) {
	                // For example, "[WPA-PSK-CCMP][WPA2-PSK-CCMP]" sets both flags and gives mode
	                // 9. "WPA2-PSK" does not contain "WPA-PSK", so the flags stay distinct.
	                boolean WpaPsk = AccessPoint.capabilities.contains("WPA-PSK");
	                boolean Wpa2Psk = AccessPoint.capabilities.contains("WPA2-PSK");
	                boolean Wpa = AccessPoint.capabilities.contains("WPA-EAP");
	                boolean Wpa2 = AccessPoint.capabilities.contains("WPA2-EAP");
					if (AccessPoint.capabilities.contains("WEP")) {
						mAuthString = "OPEN-WEP";
						mAuthMode = AuthModeOpen;
						return;
					}
					if(WpaPsk && Wpa2Psk) {
						mAuthString = "WPA-PSK WPA2-PSK";
						mAuthMode = AuthModeWPA1PSKWPA2PSK;
						return;
					}
					if(Wpa2Psk) {
						mAuthString = "WPA2-PSK";
						mAuthMode = AuthModeWPA2PSK;
						return;
					}
					if(WpaPsk) {
						mAuthString = "WPA-PSK";
						mAuthMode = AuthModeWPAPSK;
						return;
					}
					if(Wpa && Wpa2) {
						mAuthString = "WPA-EAP WPA2-EAP";
						mAuthMode = AuthModeWPA1WPA2;
						return;
					}
					if(Wpa2) {
						mAuthString = "WPA2-EAP";
						mAuthMode = AuthModeWPA2;
						return;
					}
					if(Wpa) {
						mAuthString = "WPA-EAP";
						mAuthMode = AuthModeWPA;
						return;
					}                    
					mAuthString = "OPEN";
					mAuthMode = AuthModeOpen;
				}
			}
			return;
    	}
	}
	
	//stop smart connection and stop animation
	private void stopSendSound(){
		try {
			Step4Img.setBackgroundResource(R.drawable.sound_send_btn);
			Step4Img.setText(R.string.setting_sound_step4_tip2);
			
			IoTManager.StopSmartConnection();
			cleanSendTimerTask();
			player.stop();
			// Nulling sendTimer is what lets setWifi start again.
			if(sendTimer!=null){
				sendTimer.cancel();
				sendTimer.purge();
				sendTimer = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	

	/**
	 * Has a side effect: each call decrements countSecond, for example from 61 to a shown "60".
	 */
	private String formatString(){
		String s = String.valueOf(--countSecond);
		return String.format(getString(R.string.setting_sound_step5_tip3),s);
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
	public void OnCallbackFunForLanDate(String devid, String devType,
			int hkid, int channal, int stats, String devmodel) {
		// Only reacts when fewer than 20 s remain, so LAN reports earlier in the countdown are
		// ignored.
		if(countSecond<20){
			finish();
		}
	}

	@Override
	public void OnCallbackFunForComData(int Type,
			int Result, int AttachValueBufSize, String AttachValueBuf) {
		
	}

	@Override
	public void OnCallbackFunForGetItem(byte[] byteArray, int result) {
		
	}

	@Override
	public void OnCallbackFunForIPRateData(String Ip) {
		
	}

	@Override
	public void OnCallbackFunForRegionMonServer(int iFlag) {
		
	}
}
