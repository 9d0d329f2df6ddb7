/*
 * Asks the server to send a forgotten password for the account typed in the field, which starts
 * out holding the saved user. The input must pass as an email or a phone number before
 * OnlineService.doForgotPassword is called. A loading dialog then stays up until a type-0 result
 * arrives through OnCallbackFunForComData or a 10-second timeout message fires, and the callback
 * cancels the timeout. The activity registers as the service's callback target in onCreate and
 * ignores the other callbacks.
 */
package com.daltatro.cam;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.daltatro.ui.xLoadingDialog;
import com.daltatro.ui.xToast;
import com.daltatro.util.SharedPreferencesMaganger;
import com.daltatro.util.ValidUtil;
import com.daltatro.vis.R;

import java.nio.ByteBuffer;

import x1.Studio.Core.IVideoDataCallBack;
import x1.Studio.Core.OnlineService;

public class ForgotActivity extends BaseActivity implements IVideoDataCallBack {

    private EditText userEt;
    private Dialog waitDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);

        // Sets the inherited ons field to the shared service and routes its results to this
        // activity.
        ons = OnlineService.getInstance();
        ons.setCallBackData(this);

        initView();
    }

    private void initView() {
        userEt = (EditText) findViewById(R.id.forgot_et);
        waitDialog = xLoadingDialog.createLoadingDialog(this, R.string.forgot_sending);

        userEt.setText(SharedPreferencesMaganger.getUser(this));
    }

    public void sendPwd(View v) {
        String user = userEt.getText().toString();

        // Input is rejected only when it is neither a valid email nor a valid phone.
        if (!ValidUtil.validEmail(user) && !ValidUtil.validPhone(user)) {
            xToast.makeText(this, R.string.forgot_error).show();
            return;
        }

        // The field's text goes in both of the first two arguments; -1 means the request was not
        // sent, so no wait dialog is shown.
        if (ons.doForgotPassword(userEt.getText().toString(), userEt.getText().toString(), getString(R.string.host)) == -1) {
            xToast.makeText(this, R.string.forgot_fail).show();
            return;
        }

        this.waitDialog.show();
        // Timeout after 10000 ms; a reply removes this message first.
        sendHandler.sendEmptyMessageDelayed(0, 10000);
    }

    public void goBack(View v) {
        finish();
    }

    @Override
    public void OnCallbackFunForDataServer(String CallId, ByteBuffer Buf, int mFrameWidth, int mFrameHeight, int mEncode,
            int mTime) {
    }

    @Override
    public void OnCallbackFunForUnDecodeDataServer(String CallId, byte[] Buf, int mFrameWidth, int mFrameHeight, int mEncode,
            int mTime, int mFream) {
    }

    @Override
    public void OnCallbackFunForComData(final int Type, final int Result, final int AttachValueBufSize, final String AttachValueBuf) {
        // The service may call back off the UI thread, so dialog and toast work is posted to it.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (Type == 0) {
                    waitDialog.dismiss();
                    sendHandler.removeMessages(0);

                    // Result 0 shows success and 1 shows failure; any other result only closes the
                    // dialog.
                    switch (Result) {
                        case 0:
                            // send success
                            xToast.makeText(ForgotActivity.this, R.string.forgot_success).show();
                            break;
                        case 1:
                            xToast.makeText(ForgotActivity.this, R.string.forgot_fail).show();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Every message, including the timeout, closes the dialog before normal handling; there is no
     * handleMessage, so nothing else happens.
     */
    Handler sendHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            waitDialog.dismiss();
            super.dispatchMessage(msg);
        }

    };

    @Override
    public void OnCallbackFunForLanDate(String devid, String devType, int hkid, int channal, int stats, String audioType) {
    }

    @Override
    public void OnCallbackFunForRegionMonServer(int iFlag) {
    }

    @Override
    public void OnCallbackFunForGetItem(byte[] byteArray, int result) {
    }

    @Override
    public void OnCallbackFunForIPRateData(String Ip) {
    }
}
