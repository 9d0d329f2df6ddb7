/*
 * Registers a new account by phone number or by email, then hands the entered credentials back to
 * the calling screen. A swipeable pager holds one form per method; the phone form is added only
 * when the device country is "CN", otherwise only the email form remains and the tab headers are
 * hidden. A phone sign-up needs a four-digit code that this screen generates itself and texts to
 * the number; the code is valid until a 180-second countdown ends. Registration runs in an
 * AsyncTask against the OnlineService singleton. The outcome arrives either as a -1 from the task,
 * as a type-0 callback from the service, or as a 10-second timeout message, whichever comes first.
 */
package com.daltatro.cam;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltatro.ui.ViewPagerAdapter;
import com.daltatro.ui.xLoadingDialog;
import com.daltatro.ui.xToast;
import com.daltatro.ui.xToastDialog;
import com.daltatro.util.SmsUtils;
import com.daltatro.util.ValidUtil;
import com.daltatro.vis.R;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import x1.Studio.Core.IVideoDataCallBack;
import x1.Studio.Core.OnlineService;

public class RegsiterActivity extends BaseActivity implements IVideoDataCallBack {

    /**
     * Shared service instance, fetched on each resume; this activity is set as its data callback
     * so registration results reach OnCallbackFunForComData.
     */
    private OnlineService ons;
    private ViewPager viewPager;
    private TextView textView1, textView2;
    private ImageView imageView;
    private int screenWidth;
    private ViewPagerAdapter adapter;
    private List<View> lists = new ArrayList<View>();
    /**
     * Only read in onPageScrolled to choose the cursor offset formula; it starts at 0.
     */
    private int currentItem;
    private View phoneView, emailView;
    private EditText phoneEt, phonePwdEt, emailEt, emailPwdEt, validateEt;
    private LinearLayout sendLayout;
    private TextView sendTv;
    private CheckBox showPhonePwdCb, showEmailPwdCb;
    private Dialog sendingDialog;

    private Locale locale;
    private String language;

    /**
     * Code last texted to the phone. An empty string means no usable code, which makes validCode()
     * fail; the countdown clears it when it expires.
     */
    private String validateCode = "";
    /**
     * Seconds left before the code expires and the send button is re-enabled; set to 180 after a
     * successful send.
     */
    private int sendTime;

    /**
     * Remembers which form started the request, so the asynchronous success callback returns the
     * right pair of fields.
     */
    private boolean isRegisterPhone = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regsiter);
        locale = getResources().getConfiguration().locale;
        // Only the country part of the locale is kept; initViewPagerView compares it with "CN" to
        // decide whether the phone form is offered.
        language = locale.getCountry();
        initViewPagerView();
    }

    @Override
    protected void onResume() {
        // The callback is re-registered on every resume, so results are delivered to this screen
        // again after another screen has taken the callback.
        ons = OnlineService.getInstance();
        ons.setCallBackData(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Removes only the what=1 registration timeout; countdown ticks (what=0) keep running
        // while the activity is paused.
        stopTimeout();
        super.onPause();
    }

    private void stopTimeout() {
        sendingHandler.removeMessages(1);
    }

    private void initViewPagerView() {
        sendingDialog = xLoadingDialog.createLoadingDialog(this);

        textView1 = (TextView) findViewById(R.id.textView1);
        textView2 = (TextView) findViewById(R.id.textView2);
        imageView = (ImageView) findViewById(R.id.cursor);
        phoneView = getLayoutInflater().inflate(R.layout.register_phone, null);
        emailView = getLayoutInflater().inflate(R.layout.register_email, null);
        phoneEt = (EditText) phoneView.findViewById(R.id.regsiter_phone_et);
        phonePwdEt = (EditText) phoneView.findViewById(R.id.regsiter_phone_pwd);
        validateEt = (EditText) phoneView.findViewById(R.id.validate_et);
        sendLayout = (LinearLayout) phoneView.findViewById(R.id.send_layout);
        sendTv = (TextView) phoneView.findViewById(R.id.send_tv);
        showPhonePwdCb = (CheckBox) phoneView.findViewById(R.id.showpwd_cb);
        showPhonePwdCb.setOnCheckedChangeListener(new ShowPwdOnCheckedChangeListener());
        emailEt = (EditText) emailView.findViewById(R.id.regsiter_email_et);
        emailPwdEt = (EditText) emailView.findViewById(R.id.regsiter_emailpwd_et);
        showEmailPwdCb = (CheckBox) emailView.findViewById(R.id.showpwd_cb);
        showEmailPwdCb.setOnCheckedChangeListener(new ShowPwdOnCheckedChangeListener());
        // Pager order depends on this branch: page 0 is the phone form when it is present,
        // otherwise the email form is the only page.
        if (language.equals("CN")) {
            lists.add(phoneView);
        } else {
            textView1.setVisibility(View.GONE);
            textView2.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        }
        lists.add(emailView);

        initTabLineWidth();
        adapter = new ViewPagerAdapter(lists);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        // Keeps the tab header colours and the sliding underline cursor in step with the visible
        // page.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageSelected(int index) {
                switch (index) {
                case 0:
                    textView1.setTextColor(getResources().getColor(
                            R.color.topbar_bg));
                    textView2.setTextColor(getResources().getColor(
                            R.color.black_font));
                    break;
                case 1:
                    textView1.setTextColor(getResources().getColor(
                            R.color.black_font));
                    textView2.setTextColor(getResources().getColor(
                            R.color.topbar_bg));
                    break;
                }
            }

            @Override
            public void onPageScrolled(int position, float offset,
                    int offsetPixels) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView
                        .getLayoutParams();
                // With currentItem at 0, a swipe on page 0 moves the cursor by offset times half
                // the screen. For example, a screen 1080 px wide with offset 0.5 gives leftMargin
                // 0.5*540 = 270.
                if (currentItem == 0 && position == 0) {// 0->1
                    lp.leftMargin = (int) (offset * (screenWidth * 1.0 / 2) + currentItem
                            * (screenWidth / 2));
                } else if (currentItem == 1 && position == 0) {// 1->0
                    lp.leftMargin = (int) (-(1 - offset) * (screenWidth * 1.0 / 2) + currentItem
                            * (screenWidth / 2));
                } else if (currentItem == 1 && position == 1) {// 1->2
                    lp.leftMargin = (int) (offset * (screenWidth * 1.0 / 2) + currentItem
                            * (screenWidth / 2));
                }
                imageView.setLayoutParams(lp);

            }
        });

        textView1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				viewPager.setCurrentItem(0);
			}
		});
        textView2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				viewPager.setCurrentItem(1);
			}
		});
    }

    /**
     * Sizes the underline cursor to half the screen width to match the two tabs, for example 540
     * px on a screen 1080 px wide. screenWidth is stored here for the scroll math above, so this
     * must run before the pager can scroll.
     */
    private void initTabLineWidth() {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView
                .getLayoutParams();
        lp.width = screenWidth / 2;
        imageView.setLayoutParams(lp);
    }

    /**
     * Checks in order: a valid phone number, a password of at least six characters, then the
     * texted code. Only the first failing check shows its message.
     */
    public void phoneRegsiter(View v) {
        String user = phoneEt.getText().toString();
        String pwd = phonePwdEt.getText().toString();
        if (!ValidUtil.validPhone(user)) {
            xToast.makeText(RegsiterActivity.this,
                    R.string.register_phone_invalidity).show();
        } else if (pwd.length() < 6) {
            xToast.makeText(RegsiterActivity.this,
                    R.string.more_updatepassword_lose).show();
        } else {
            if (validCode()) {
                isRegisterPhone = true;
                register(user, pwd);
            } else {
                xToast.makeText(RegsiterActivity.this,
                        R.string.register_phone_validate_invalidity).show();
            }
        }
    }

    /**
     * Same checks as the phone form but without a code step, since email sign-up needs no SMS.
     */
    public void emailRegsiter(View v) {
        String user = emailEt.getText().toString();
        String pwd = emailPwdEt.getText().toString();
        if (!ValidUtil.validEmail(user)) {
            xToast.makeText(RegsiterActivity.this,
                    R.string.register_mail_notvalid).show();
        } else if (pwd.length() < 6) {
            xToast.makeText(RegsiterActivity.this,
                    R.string.more_updatepassword_lose).show();
        } else {
            isRegisterPhone = false;
            register(user, pwd);
        }
    }

    /**
     * Starts the request and arms a 10-second timeout (message 1). Whichever of the task failure,
     * the service callback or the timeout comes first dismisses the dialog; the first two also
     * cancel the timeout.
     */
    private void register(String user, String pwd) {
        new RegistrTask(user, pwd, getResources().getString(R.string.host))
                .execute();
        sendingDialog.show();
        sendingHandler.sendEmptyMessageDelayed(1, 10 * 1000);
    }

    /**
     * Fails when no code has been sent or the code has expired (empty validateCode), and otherwise
     * needs an exact string match.
     */
    private boolean validCode() {
        return validateCode.length() > 0 && validateEt.getText().toString().equals(validateCode);
    }

    public void goBack(View v) {
        finish();
    }

    /**
     * Disables the send button before the network work, so repeated taps cannot start parallel
     * sends. It is re-enabled either on failure or when the countdown reaches zero.
     */
    public void send(View v) {
        sendingDialog.show();
        enabledTv(false);
        new Thread() {
            public void run() {
                // getCode() both creates and stores the code before the SMS goes out, so
                // validCode() compares against the value actually sent.
                final int sendResult = SmsUtils.send(getCode(), getPhoneNum());
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        sendingDialog.dismiss();
                        // Only -1 from SmsUtils.send counts as failure; any other return value
                        // starts the 180-second countdown.
                        if (sendResult != -1) {
                            sendTime = 180;
                            sendingHandler.sendEmptyMessage(0);
                            xToast.makeText(RegsiterActivity.this,
                                    R.string.register_phone_validate_success)
                                    .show();
                        } else {
                            enabledTv(true);
                            xToast.makeText(RegsiterActivity.this,
                                    R.string.register_phone_validate_fail)
                                    .show();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Toggles both the clickability of the send area and its colour, so the grey text always means
     * taps are ignored.
     */
    private void enabledTv(boolean isEnable) {
        if (isEnable) {
            sendLayout.setClickable(true);
            sendTv.setTextColor(getResources().getColor(R.color.topbar_bg));
        } else {
            sendLayout.setClickable(false);
            sendTv.setTextColor(getResources().getColor(R.color.gray_font));
        }
    }

    private String getPhoneNum() {
        return phoneEt.getText().toString();
    }

    private String getCode() {
        // nextInt(9000) returns 0..8999; adding 1000 gives 1000..9999, so the code always has four
        // digits.
        int ran = new SecureRandom().nextInt(9000) + 1000;
        validateCode = String.valueOf(ran);
        return validateCode;
    }

    /**
     * Runs the blocking registration call off the UI thread. Its Integer result only reports an
     * immediate failure; success and server refusals arrive through OnCallbackFunForComData.
     */
    class RegistrTask extends AsyncTask<Integer, Integer, Integer> {
        String user, pwd, host;

        public RegistrTask(String user, String pwd, String host) {
            super();
            this.user = user;
            this.pwd = pwd;
            this.host = host;
        }

        @Override
        protected Integer doInBackground(Integer... arg0) {
            // The user name is passed twice, as the account and as the third argument, so the
            // phone number or email fills both.
            return ons.doRegistrationUser(user, pwd, user, host);
        }

        protected void onPostExecute(Integer result) {
            // On -1 the timeout is cancelled first, so a late message 1 cannot show a second
            // failure toast after this dialog.
            if (result == -1) {
                stopTimeout();
                sendingDialog.dismiss();
                xToastDialog.createDialog(RegsiterActivity.this, 0,
                        R.string.register_fail, null).show();
            }
            super.onPostExecute(result);
        }

    }

    /**
     * Both checkboxes share this logic and each one switches both password fields between visible
     * and masked.
     */
    class ShowPwdOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                phonePwdEt.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                emailPwdEt.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                phonePwdEt.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                emailPwdEt.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }

    }

    /**
     * Drives two jobs on the UI thread: what=0 is the per-second countdown after an SMS, and
     * what=1 is the registration timeout posted by register().
     */
    Handler sendingHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
            case 0:
                // Each tick shows the current value, then decrements and re-posts, so starting at
                // 180 the text shows 180 down to 1. The next tick at 0 ends the countdown.
                if (sendTime > 0) {
                    sendTv.setText(formatString());
                    sendTime--;
                    sendEmptyMessageDelayed(0, 1000);
                } else if (sendTime == 0) {
                    enabledTv(true);
                    validateCode = "";
                    sendTv.setText(R.string.register_phone_validate_send_again);
                }
                break;

            case 1:
                xToast.makeText(RegsiterActivity.this,
                        R.string.register_fail).show();
                sendingDialog.dismiss();
                break;
            }
            super.dispatchMessage(msg);
        }
    };

    /**
     * The resource string is used as a format pattern with sendTime as its single argument.
     */
    private String formatString() {
        return String.format(
                getString(R.string.register_phone_validate_send_again_time),
                sendTime);
    }

    /**
     * Returns result code 1 with "user" and "pwd" extras taken from the form that registered, then
     * closes this screen.
     */
    private void goBackForRrsult(boolean isPhone) {
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        if(isPhone){
            mBundle.putString("user", phoneEt.getText().toString());
            mBundle.putString("pwd", phonePwdEt.getText().toString());
        }else{
            mBundle.putString("user", emailEt.getText().toString());
            mBundle.putString("pwd", emailPwdEt.getText().toString());
        }
        intent.putExtras(mBundle);
        setResult(1, intent);
        finish();
    }

    /**
     * The video, LAN, region, item and IP callbacks of the interface are not used by this screen
     * and are left empty.
     */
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

    /**
     * Service callbacks may arrive off the UI thread, so all handling is moved onto it before
     * views are touched.
     */
    @Override
    public void OnCallbackFunForComData(final int Type, final int Result,
            final int AttachValueBufSize, final String AttachValueBuf) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Only type 0 is handled as the registration reply; it closes the dialog and
                // cancels the timeout before acting on Result.
                if (Type == 0) {
                    sendingDialog.dismiss();
                    stopTimeout();
                    Log.e("AttachValueBufSize",String.valueOf(Result));
                    // Result 0 is success and returns the credentials; 1 is a general failure; 9
                    // means the account already exists. Any other value closes the dialog without
                    // a message.
                    switch (Result) {
                    case 0:
                        goBackForRrsult(isRegisterPhone);
                        break;
                    case 1:
                        xToast.makeText(RegsiterActivity.this,
                                R.string.register_fail).show();
                        break;
                    case 9:
                        xToast.makeText(RegsiterActivity.this,
                                R.string.register_isexist).show();
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void OnCallbackFunForGetItem(byte[] byteArray, int result) {
    }

    @Override
    public void OnCallbackFunForIPRateData(String Ip) {

    }
}
