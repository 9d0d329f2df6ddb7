/*
 * Sends the phone's current Wi-Fi name and a typed password as sound through VoicePlayer. setWifi
 * checks the password, then calls mHandler directly to switch to the sending view and schedule a
 * stop after 90000 ms, then starts VoicePalyThrad. That thread plays a spoken tip, waits, and then
 * repeatedly plays the encoded data, alternating a low and a high frequency set, while bSendVocie
 * stays 1. The timed stop, the back key and goBack clear the flag and stop the player, which ends
 * the loop at its next check.
 */
package com.daltatro.cam.setting;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltatro.ui.xToast;
import com.daltatro.vis.R;

import java.util.Locale;

import voice.decoder.VoiceRecognizer;
import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;

public class SettingSoundWifiActivity extends Activity {

	private VoicePlayer player;
	private VoiceRecognizer recognizer;
	private WifiManager wifiManager;
	private String ssid;
	private TextView ssidText;
	private EditText pwdEdit;
	/**
	 * 1 while sending. It is written by the UI thread and read by the sender thread, hence
	 * volatile.
	 */
	public volatile int bSendVocie = 1;
	private MediaPlayer tipPlayer;
	private ImageView sendImg, rotateImg;
    private LinearLayout imgLayout, inputLayout;
    private AnimationDrawable frameAnimation;

	static {
		// Loaded once when the class initialises, before onCreate runs.
		System.loadLibrary("voiceRecog");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_setting_voicewifi);
		initView();
		init();
	}

	/**
	 * PlaySSIDVoice sleeps for seconds at a time, so it runs on this thread rather than on the UI
	 * thread.
	 */
	class VoicePalyThrad extends Thread {
		public void run() {
			PlaySSIDVoice();
		}
	}

	/*
	 * 播放SSID语音
	 */
	public void PlaySSIDVoice() {
		AudioManager am;
		am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		int systemVolume = am
				.getStreamVolume(AudioManager.STREAM_SYSTEM);

		Locale locale = getResources().getConfiguration().locale;
		// The earlier tip player is released before a new one replaces it, so repeated sends do
		// not keep the old one.
		if (tipPlayer != null) {
			tipPlayer.release();
		}
		// Devices set to country CN hear tip2; every other locale hears tip_en.
		if (!locale.getCountry().equals("CN")) {
			tipPlayer = MediaPlayer.create(SettingSoundWifiActivity.this,
					R.raw.tip_en);
		} else {
			tipPlayer = MediaPlayer.create(SettingSoundWifiActivity.this,
					R.raw.tip2);
		}

		// The stream level from 0 to max is scaled to the 0.0 to 1.0 that setVolume expects.
		float volume = (float) systemVolume / am.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
		// For example, a system volume of 5 out of 7 plays the tip at about 0.71.
		tipPlayer.setVolume(volume, volume);
		tipPlayer.setLooping(false);
		tipPlayer.start();

		try {
			// The tones start 4500 ms after the tip starts playing.
			Thread.sleep(4500);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		// 交替使用低频和高频两组频率发送
		while (true) {
			if (bSendVocie == 1) {
				// Both sets have 19 values, the low set from 4000 to 7800 and the high set from
				// 15000 to 18600. The same encoded SSID and password are sent with each.
				int freqs1[] = new int[] {
						4000, 4200, 4600, 4800, 5000, 5200, 5400, 5600,
						5800, 6000, 6200, 6400, 6600, 6800, 7000, 7200,
						7400, 7600, 7800
				};
				player.setFreqs(freqs1);
				// The password is read from the field each round, so an edit made during sending
				// changes what later rounds send.
				player.play(
						DataEncoder.encodeSSIDWiFi(ssid,
								pwdEdit.getText().toString()), 1, 200);

				try {
					Thread.sleep(4000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// The flag is checked again between the two halves. A stop during a sleep takes
				// effect at the next check, up to 4000 ms later.
				if (bSendVocie == 1) {
					int freqs2[] = new int[] {
							15000, 15200, 15400, 15600, 15800, 16000,
							16200, 16400, 16600, 16800, 17000, 17200,
							17400, 17600, 17800, 18000, 18200, 18400,
							18600
					};
					player.setFreqs(freqs2);

					player.play(
							DataEncoder.encodeSSIDWiFi(ssid,
									pwdEdit.getText().toString()), 1, 200);

					try {
						Thread.sleep(4000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					bSendVocie = 0;
					break;
				}
			} else {
				break;
			}
		}
	}

	private void init() {
		wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		// getSSID wraps the name in double quotes; they are removed before the name is shown and
		// encoded.
		ssid = info.getSSID().replace("\"", "");
		ssidText.setText(ssid);
		autoSetAudioVolumn();

		player = new VoicePlayer();
	}

	/*
	 * 设置Wifi 
	 */
	public void setWifi(View v) throws InterruptedException {
		// An empty password, or one of 8 or more characters, is accepted; 1 to 7 characters only
		// shows a toast, so for example "1234567" is rejected.
		if (pwdEdit.getText().toString().length() == 0
				|| pwdEdit.getText().toString().length() >= 8) {

			Message msg = new Message();
			msg.what = 0;
			// Called directly, not posted, so the stop timer and the sending view are set before
			// the thread starts.
			mHandler.handleMessage(msg);

			bSendVocie = 1;
			new VoicePalyThrad().start();
		} else {
			xToast.makeText(SettingSoundWifiActivity.this,
					R.string.menu_voice_password_short).show();
		}
	}

	public void goBack(View v) {
		bSendVocie = 0;// 停止播放
		player.stop();
		finish();
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				msg = this.obtainMessage(1);
				// Sending stops itself 90000 ms after it starts. Starting again clears the earlier
				// timer first.
				removeMessages(1);
				sendMessageDelayed(msg, 90000);
				startSendSound();
				break;
			case 1:
				stopSendSound();
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	protected void onDestroy() {
		// Dropping the pending stop keeps it from running after the screen is gone.
		mHandler.removeMessages(1);
		if (tipPlayer != null) {
			tipPlayer.release();
		}
		super.onDestroy();
	}

	private void initView() {
		ssidText = (TextView) findViewById(R.id.ssid_text);
		pwdEdit = (EditText) findViewById(R.id.wifi_pwd);
		
		inputLayout = (LinearLayout) findViewById(R.id.sound_input_layout);
        imgLayout = (LinearLayout) findViewById(R.id.sound_sending_layout);

        sendImg = (ImageView) findViewById(R.id.sound_sending);
        // The background must be set here, before initSendSoundAnim casts it to AnimationDrawable.
        sendImg.setBackgroundResource(R.anim.send_sound_wifi);
        rotateImg = (ImageView) findViewById(R.id.sound_inside);
        initSendSoundAnim();
	}
	
    private void initSendSoundAnim() {
        frameAnimation = (AnimationDrawable) sendImg.getBackground();
        // The frame animation loops until stopSendSoundAnim stops it.
        frameAnimation.setOneShot(false);
    }

    private void startSendSoundAnim() {
        try {
            // The frame animation is started only when idle, while the rotation restarts on each
            // call.
            if (!frameAnimation.isRunning()) {
                frameAnimation.start();
            }
            Animation rotateAnim = AnimationUtils.loadAnimation(this,
                    R.anim.sound_wifi_rotate);
            LinearInterpolator lir = new LinearInterpolator();
            rotateAnim.setInterpolator(lir);
            rotateImg.startAnimation(rotateAnim);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void stopSendSoundAnim() {
        try {
            frameAnimation.stop();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

	public void autoSetAudioVolumn() {
		AudioManager mAudioManager;
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Music volume is forced to full for the tones.
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				max, 0);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean supRetVal = true;
		switch (keyCode) {
		// Back stops sending and closes the screen. Every key returns true, so none reaches the
		// superclass.
		case KeyEvent.KEYCODE_BACK:
			stopSendSound();
			finish();
			break;
		default:
			break;
		}
		return supRetVal;
	}
	
    private void startSendSound() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startSendSoundAnim();
                inputLayout.setVisibility(View.GONE);
                imgLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    private void stopSendSound() {

        // The view changes go through runOnUiThread, while the flag change and player.stop run at
        // once on the calling thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopSendSoundAnim();
                inputLayout.setVisibility(View.VISIBLE);
                imgLayout.setVisibility(View.GONE);
            }
        });
        bSendVocie = 0;
        player.stop();

    }
}
