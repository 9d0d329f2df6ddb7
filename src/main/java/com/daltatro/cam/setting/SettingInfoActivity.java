/*
 * Shows a device's IP address, gateway, MAC, firmware version and status, and sends it reboot,
 * factory-restore or update commands. onCreate fetches a "key=value;" string with getLanSysInfo,
 * and getData writes it into the views, so initView must run first. Each button opens a confirm
 * dialog, and on confirm the matching setLanSysInfo call is made with the MAC taken from the
 * reply. Unless that call returns -1, a wait dialog shows for 3000 ms, and then mHandler closes
 * the screen with result 8.
 */
package com.daltatro.cam.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.daltatro.bean.DevInfo;
import com.daltatro.cam.BaseActivity;
import com.daltatro.ui.xLoadingDialog;
import com.daltatro.ui.xToastCancelDialog;
import com.daltatro.vis.R;

import x1.Studio.Core.OnlineService;

/**
 * 设置-关于
 * 
 */
public class SettingInfoActivity extends BaseActivity {
    private TextView ipText, getwayText, macText, verText, stateText;
    /**
     * mac is set by getData and sent with every command; it stays null if the reply has no mac
     * pair.
     */
    private String info, mac;
    private Dialog reBootDialog, reFactoryDialog, updateDialog, waitDialog;

    /**
     * Every message, whichever dialog sent it, ends the wait and closes the screen through
     * goReboot.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            waitDialog.dismiss();
            goReboot();
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_info);
        // ons and devInfo are set before getLanSysInfo, which uses both.
        ons = OnlineService.getInstance();
        devInfo = (DevInfo) getIntent().getSerializableExtra("devInfo");
        // The call returns its string directly, and getData parses it once the views exist.
        info = ons.getLanSysInfo(201, devInfo.getDevid());
        initView();
        getData();
    }

    private void getData() {
        String[] data = info.split(";");
        // split never returns null, so the null check adds nothing; segments without "=" are
        // skipped as in the email screen.
        if (data.length > 0 || data != null) {
            for (int i = 0; i < data.length; i++) {
                if (data[i].indexOf("=") < 0) {
                    continue;
                }
                // Only the first "=" splits, so a value may itself contain "=".
                String key = data[i].substring(0, data[i].indexOf("="));
                String value = data[i].substring(data[i]
                        .indexOf("=") + 1, data[i].length());
                if (key.equals("ip")) {
                    ipText.setText(value);
                }
                if (key.equals("mac")) {
                    macText.setText(value);
                    mac = value;
                }
                if (key.equals("wet")) {
                    getwayText.setText(value);
                }
                if (key.equals("ver")) {
                    // For example, a ver of 15 shows as "V2.0.15".
                    verText.setText("V2.0." + value);
                }
                if (key.equals("status")) {
                    if (value.equals("200")) {
                        stateText.setText(R.string.setting_info_state_success);
                    } else if (value.equals("1")) {
                        stateText.setText(R.string.setting_info_state_fail);
                    } else if (value.equals("3")) {
                        stateText.setText(R.string.setting_info_state_error);
                    } else {
                        stateText.setText("...");
                    }
                    // 200成功 1失败 3异常
                }
            }
        }
    }

    private void initView() {
        ipText = (TextView) findViewById(R.id.setting_info_ip_text);
        getwayText = (TextView) findViewById(R.id.setting_info_getway_text);
        macText = (TextView) findViewById(R.id.setting_info_mac_text);
        verText = (TextView) findViewById(R.id.setting_info_ver_text);
        stateText = (TextView) findViewById(R.id.setting_info_state_text);
        waitDialog = xLoadingDialog.createLoadingDialog(this);
        reBootDialog = new xToastCancelDialog().createDialog(this,
                R.string.setting_info_reboot, R.string.setting_info_reboot_tip,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reboot sends command code 201, restore 202 and update 106. For reboot, a
                        // -1 result leaves the dialog open; otherwise the wait dialog covers the
                        // 3000 ms before the screen closes.
                        if (ons.setLanSysInfo(devInfo.getHkid(), 201, mac, 0) != -1) {
                            reBootDialog.dismiss();
                            waitDialog.show();
                            mHandler.sendEmptyMessageDelayed(0, 3000);
                        }
                    }
                });

        reFactoryDialog = new xToastCancelDialog().createDialog(this,
                R.string.setting_info_restore,
                R.string.setting_info_restore_tip,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ons.setLanSysInfo(devInfo.getHkid(), 202, mac, 0) != -1) {
                            reFactoryDialog.dismiss();
                            waitDialog.show();
                            mHandler.sendEmptyMessageDelayed(0, 3000);
                        } else {
                            // Only the restore dialog refreshes the LAN list when its command
                            // returns -1, and its dialog stays open.
                            ons.refreshLan();
                        }
                    }
                });

        updateDialog = new xToastCancelDialog().createDialog(this,
                R.string.setting_info_update,
                R.string.setting_info_update_tip,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ons.setLanSysInfo(devInfo
                                .getHkid(), 106, mac, 0) != -1) {
                            updateDialog.dismiss();
                            waitDialog.show();
                            mHandler.sendEmptyMessageDelayed(0, 3000);
                        }
                    }
                });
    }

    /**
     * reboot, restore and update only show their dialog; each command is sent from that dialog's
     * click handler.
     */
    public void reboot(View v) {
        reBootDialog.show();
    }

    public void restore(View v) {
        reFactoryDialog.show();
    }

    public void update(View v) {
        updateDialog.show();
    }

    public void goBack(View v) {
        finish();
    }

    private void goReboot() {
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("devInfo", devInfo);
        intent.putExtras(mBundle);
        // The caller gets devInfo back under result code 8.
        setResult(8, intent);
        finish();
    }
}
