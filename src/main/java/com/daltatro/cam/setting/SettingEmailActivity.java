/*
 * Lets the user view and edit a camera's alarm email settings. onCreate registers the activity as
 * the OnlineService data callback and then asks for the current settings, over WAN by devid or
 * over LAN by hkid. The reply arrives through OnCallbackFunForLanDate or OnCallbackFunForComData,
 * which post getData to the UI thread to fill the fields. Security type, picture count and SMTP
 * server are picked in ViewOfSettingSelect, and the chosen index comes back in onActivityResult.
 * setMail builds a "key=value;" string from the fields with processData and sends it through
 * saveData before closing.
 */
package com.daltatro.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daltatro.bean.DevInfo;
import com.daltatro.cam.BaseActivity;
import com.daltatro.ui.ViewOfSettingSelect;
import com.daltatro.vis.R;

import java.nio.ByteBuffer;

import x1.Studio.Core.IVideoDataCallBack;
import x1.Studio.Core.OnlineService;

/**
 * 设置-Email
 * 
 */
public class SettingEmailActivity extends BaseActivity implements IVideoDataCallBack {

    /**
     * Filled by getData from the device reply and read back by processData when saving.
     */
    private EditText receiverEdit, sendEdit, serverEdit, portEdit, passwrodEdit;
    private TextView securityText, picText;
    /**
     * smtpSer and smtpPort are parallel. The selector returns one index, and onActivityResult
     * takes the server and the port at that same index, so both arrays must keep the same order
     * and length (14 each).
     */
    private String[] smtpSer;
    private String[] smtpPort;
    /**
     * The index equals the entype code that is received and sent: 0 is "NO", 1 is "SSL" and 2 is
     * "TSL".
     */
    private String[] security = new String[] {
            "NO", "SSL", "TSL"
    };

    /**
     * The index equals the count value, so for 0 to 3 the text shown and the number sent stay in
     * step.
     */
    private String[] picCount = new String[] {
            "0", "1", "2", "3"
    };

    /**
     * Both are set from the device's reply and from a selector result; a save sends them as they
     * are.
     */
    private int securityValue, picValue;
    private EditText userEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_email);
        initView();
        devInfo = (DevInfo) getIntent().getSerializableExtra("devInfo");
        ons = OnlineService.getInstance();
        // Registering before the request means the reply to it is delivered to this screen.
        ons.setCallBackData(this);
        // Net type 1 reads over WAN by devid; any other value reads over LAN by hkid.
        if (devInfo.getNetType() == 1) {
            ons.getWanAlarmEmail(devInfo.getDevid());
        } else {
            ons.getLanAlarmEmail(devInfo.getHkid());
        }
    }

    private void initView() {
        // Entry i pairs with smtpPort entry i. For example, smtp.gmail.com is index 9, and its
        // port is "587".
        smtpSer = new String[] {
                "smtp.sina.com",
                "smtp.sohu.com",
                "smtp.126.com",
                "smtp.139.com",
                "smtp.163.com",
                "smtp.qq.com",
                "smtp.mail.yahoo.com",
                "smtp.mail.yahoo.com.cn",
                "smtp.live.com",
                "smtp.gmail.com",
                "smtp.foxmail.com",
                "smtp.21cn.com",
                "smtp.china.com",
                "smtp.tom.com",
        };

        smtpPort = new String[] {
                "25", "25", "25", "25", "25", "25", "25", "587", "587", "587", "25", "25", "25",
                "25",
        };

        receiverEdit = (EditText) findViewById(R.id.setting_email_receiver_edit);
        sendEdit = (EditText) findViewById(R.id.setting_email_send_edit);
        serverEdit = (EditText) findViewById(R.id.setting_email_server_edit);
        portEdit = (EditText) findViewById(R.id.setting_email_port_edit);
        passwrodEdit = (EditText) findViewById(R.id.setting_email_password_edit);
        securityText = (TextView) findViewById(R.id.setting_email_security_edit);
        picText = (TextView) findViewById(R.id.setting_email_pic_text);
        serverEdit = (EditText) findViewById(R.id.setting_email_server_edit);
    }

    /**
     * Parses "key=value;key=value;". A segment with no "=" is skipped, as is the one empty
     * segment of an empty reply. Unknown keys are ignored.
     */
    private void getData(String emailInfo) {
        // For "sedemail=a@x;port=25;" this gives two segments. Only the first "=" splits key from
        // value, so a value may itself contain "=".
        String[] data = emailInfo.split(";");
        if (data.length > 0) {
            for (int i = 0; i < data.length; i++) {
                if (data[i].indexOf("=") < 0) {
                    continue;
                }
                String key = data[i].substring(0, data[i].indexOf("="));
                String value = data[i].substring(data[i].indexOf("=") + 1, data[i].length());
                if (key.equals("sedemail")) {
                    sendEdit.setText(value);
                }
                if (key.equals("reemail")) {
                    receiverEdit.setText(value);
                }
                if (key.equals("smtpser")) {
                    serverEdit.setText(value);
                }
                if (key.equals("port")) {
                    portEdit.setText(value);
                }
                if (key.equals("pwd")) {
                    passwrodEdit.setText(value);
                }
                // entype indexes security directly, so the reply is expected to carry 0, 1 or 2
                // here.
                if (key.equals("entype")) {
                    securityValue = Integer.parseInt(value);
                    securityText.setText(security[securityValue]);
                }
                // A count outside 0 to 3 shows "2", while picValue keeps the parsed number, which
                // a later save sends unchanged.
                if (key.equals("count")) {
                    try {
                        picValue = Integer.parseInt(value);
                        picText.setText(picCount[picValue]);

                    } catch (ArrayIndexOutOfBoundsException e) {
                        picText.setText(picCount[2]);
                    }
                }
            }
        }
    }

    /*
     * 保存邮件设置（isTestFlag为0）后返回上级界面
     */
    public void setMail(View v) {
        // Flag 0 marks a plain save. finish follows whatever saveData returned.
        saveData(0);
        finish();
    }

    /**
     * Net type 0 saves over LAN by hkid; any other value saves over WAN by devid. The call's
     * result is returned as is.
     */
    private int saveData(int isTestFlag) {
        int value;
        if (devInfo.getNetType() == 0) {
            value = ons.setLanAlarmEmail(
                    devInfo.getHkid(), processData(isTestFlag));
        } else {
            value = ons.setWanAlarmEmail(
                    devInfo.getDevid(), processData(isTestFlag));
        }
        return value;
    }

    /**
     * Every value is joined unescaped, so a ";" or "=" typed into a field splits the pair on the
     * device side. The "user" pair (the SMTP login) is filled from the sender field. Example
     * with flag 0: "sedemail=a@x;reemail=b@x;...;count=0;flag=0;entype=0;".
     */
    private String processData(int isTestFlag) {
        return "sedemail=" + sendEdit.getText().toString() + ";"
                + "reemail=" + receiverEdit.getText().toString() + ";"
                + "smtpser=" + serverEdit.getText().toString() + ";"
                + "user=" + sendEdit.getText().toString() + ";"
                + "port=" + portEdit.getText().toString() + ";"
                + "pwd=" + passwrodEdit.getText().toString() + ";"
                + "count=" + picValue + ";"
                + "flag=" + isTestFlag + ";"
                + "entype=" + securityValue + ";";
    }

    /**
     * Opens the selector with a function name, the choices and the text now shown. The chosen
     * index comes back in onActivityResult.
     */
    public void goSecurity(View v) {
        Intent intent = new Intent();
        intent.setClass(this, ViewOfSettingSelect.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("function", "security");
        mBundle.putStringArray("info", security);
        mBundle.putString("name", securityText.getText().toString());
        intent.putExtras(mBundle);
        // Request codes are unused; onActivityResult branches on resultCode, so the selector must
        // reply with the code matching each of these screens.
        startActivityForResult(intent, ViewOfSettingSelect.SECURITY_CODE);
    }

    /**
     * Same selector flow as goSecurity, using the picture counts as choices.
     */
    public void goPic(View v) {
        Intent intent = new Intent();
        intent.setClass(this, ViewOfSettingSelect.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("function", "pic");
        mBundle.putStringArray("info", picCount);
        mBundle.putString("name", picText.getText().toString());
        intent.putExtras(mBundle);
        startActivityForResult(
                intent, ViewOfSettingSelect.PIC_CODE);
    }

    /**
     * The selector is given only the server names. onActivityResult fills both server and port
     * from the index it returns.
     */
    public void goSmtp(View v) {
        Intent intent = new Intent();
        intent.setClass(this, ViewOfSettingSelect.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("function", "smtp");
        mBundle.putStringArray("info", smtpSer);
        mBundle.putString("name", serverEdit.getText().toString());
        intent.putExtras(mBundle);
        startActivityForResult(intent, ViewOfSettingSelect.SMTP_CODE);
    }

    public void goBack(View v) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean supRetVal = true;
        switch (keyCode) {
            // Back closes without saving and counts as handled; other keys go to the superclass.
            case KeyEvent.KEYCODE_BACK:
                goBack(null);
                break;

            default:
                supRetVal = super.onKeyDown(keyCode, event);
        }
        return supRetVal;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // With no result intent, every field stays unchanged.
        if (data != null) {
            // result is an index into the array for the screen that resultCode names.
            int result = data.getExtras().getInt(
                    "result");
            if (resultCode == ViewOfSettingSelect.SECURITY_CODE) {
                securityText.setText(security[result]);
                securityValue = result;
            }
            if (resultCode == ViewOfSettingSelect.PIC_CODE) {
                picValue = result;
                picText.setText(picCount[result]);
            }
            // Picking a server overwrites any port typed earlier with the paired default.
            if (resultCode == ViewOfSettingSelect.SMTP_CODE) {
                System.out.println(":" + result);
                serverEdit.setText(smtpSer[result]);
                portEdit.setText(smtpPort[result]);
            }
        }
    }

    /**
     * Only the two callbacks below that carry the settings string do any work; the other interface
     * methods have empty bodies.
     */
    @Override
    public void OnCallbackFunForDataServer(
            final String CallId, final ByteBuffer Buf,
            final int mFrameWidth, final int mFrameHeight,
            final int mEncode, final int mTime) {
    }

    @Override
    public void OnCallbackFunForLanDate(
            final String devid, String devType,
            final int hkid, final int channal,
            final int stats, final String audioType) {
        // Replies tagged "305" carry the settings string in the parameter named audioType. getData
        // touches views, so it runs on the UI thread.
        if (devid.equals("305")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getData(audioType);
                }
            });
        }
    }

    @Override
    public void OnCallbackFunForRegionMonServer(int iFlag) {
    }

    @Override
    public void OnCallbackFunForComData(
            final int Type, final int Result,
            final int AttachValueBufSize,
            final String AttachValueBuf) {
        // Type 120 carries the settings string in AttachValueBuf, which is parsed on the UI thread
        // like the LAN reply.
        if (Type == 120) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getData(AttachValueBuf);
                }
            });
        }
    }

    @Override
    public void OnCallbackFunForGetItem(
            byte[] byteArray, int result) {
    }

    @Override
    public void OnCallbackFunForUnDecodeDataServer(
            String CallId, byte[] Buf, int mFrameWidth,
            int mFrameHeight, int mEncode, int mTime, int mFream) {
    }

    @Override
    public void OnCallbackFunForIPRateData(String Ip) {
    }
}
