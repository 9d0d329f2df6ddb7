/*
 * Shows one camera's settings screen and routes each setting to a child screen or to a direct
 * device call. It takes the device from the launching intent's "devInfo" extra. On every resume it
 * registers itself with the OnlineService singleton and reads two things from the device: the TF
 * card sizes and the alarm sensitivity. Sensitivity and stream choices come back from
 * ViewOfSettingSelect through onActivityResult, which applies and displays them. A child that
 * returns result 8 makes this screen pass the updated device up to its own caller and close.
 */
package com.daltatro.cam;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daltatro.bean.DevInfo;
import com.daltatro.cam.setting.SettingAccpwdActivity;
import com.daltatro.cam.setting.SettingAlarmActivity;
import com.daltatro.cam.setting.SettingEmailActivity;
import com.daltatro.cam.setting.SettingInfoActivity;
import com.daltatro.cam.setting.SettingTFActivity;
import com.daltatro.cam.setting.SettingTFInfoActivity;
import com.daltatro.cam.setting.SettingWifiActivity;
import com.daltatro.db.Device;
import com.daltatro.ui.ViewOfSettingSelect;
import com.daltatro.ui.xLoadingDialog;
import com.daltatro.ui.xToast;
import com.daltatro.ui.xToastDialog;
import com.daltatro.ui.xToastEditDialog;
import com.daltatro.util.FileUtil;
import com.daltatro.util.SharedPreferencesMaganger;
import com.daltatro.vis.R;
import com.umeng.analytics.MobclickAgent;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import x1.Studio.Core.IVideoDataCallBack;
import x1.Studio.Core.OnlineService;

/**
 * 设置画面
 * 
 */
public class SettingActivity extends BaseActivity implements IVideoDataCallBack {
    private Dialog waitDialog;
    private Dialog updateNameDialog;
    private TextView nameTv, tvInfoTv, sensTv, streamTv;
    private String sensValue;
    private String[] sensLevel, streamLevel;
    private Device device;
    /**
     * These stay null until getTFInfo parses a non-zero card size, and goTfInfo does nothing while
     * totalSize is null.
     */
    private String totalSize, freeSize, useSize; // tf卡总容量,剩余容量,已使用容量
    private String CacheCallbackFunForGetItem[];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // getExtras() must be non-null and carry a serialized "devInfo", otherwise this line
        // throws before any view is set up.
        devInfo = (DevInfo) getIntent().getExtras().getSerializable("devInfo");
        CacheCallbackFunForGetItem = getIntent().getExtras().getStringArray("dev");
        // Array order is the value stored on the device, so index 0 is the closed setting and 3 is
        // the highest. getAlarmSens and onActivityResult both index this array with the device
        // value.
        sensLevel = new String[] { getString(R.string.setting_close), getString(R.string.setting_sens_l), getString(R.string.setting_sens_m), getString(R.string.setting_sens_h) };
        // Index 0 is normal and 1 is HD, matching the stream value kept in
        // SharedPreferencesMaganger.
        streamLevel = new String[] { getString(R.string.setting_video_normal), getString(R.string.setting_video_hd), };
        device = new Device(this);
        initView();
    }

    private void initView() {
        // Devices whose id starts with "powe" get no mail settings row.
        if (devInfo.getDevid().startsWith("powe")) {
            findViewById(R.id.mail_layout).setVisibility(View.GONE);
        }
        nameTv = (TextView) findViewById(R.id.setting_name_tv);
        nameTv.setText(devInfo.getName());
        tvInfoTv = (TextView) findViewById(R.id.tfinfo_tv);
        sensTv = (TextView) findViewById(R.id.sens_tv);
        streamTv = (TextView) findViewById(R.id.stream_tv);
        // A stored stream value of 1 shows HD, and any other value shows normal.
        streamTv.setText(SharedPreferencesMaganger.getStream(this, devInfo.getDevid()) == 1 ? R.string.setting_video_hd : R.string.setting_video_normal);
        waitDialog = xLoadingDialog.createLoadingDialog(this);
        updateNameDialog = xToastEditDialog.createDialog(this, R.string.setting_name_input, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateNameDialog.dismiss();
                // The text field is read after dismiss() because it belongs to the dialog's own
                // layout. The name is saved through Device under this device id and the current
                // user, then mirrored into the label without reloading.
                EditText e = (EditText) updateNameDialog.findViewById(R.id.msg_edit);
                device.updateName(devInfo.getDevid(), e.getText().toString(), SharedPreferencesMaganger.getUser(SettingActivity.this));
                nameTv.setText(e.getText().toString());
            }
        });
    }

    /**
     * 修改设备名称
     * 
     * @param v
     */
    public void updateName(View v) {
        updateNameDialog.show();
    }

    /**
     * 修改连接密码
     * 
     * @param v
     */
    public void updatePwd(View v) {
        Intent intent = new Intent(this, SettingAccpwdActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("devInfo", devInfo);
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    /**
     * 前往查看TF卡信息
     * 
     * @param v
     */
    public void goTfInfo(View v) {
        // A null totalSize means the last query returned nothing usable or reported no card, so
        // the tap is ignored.
        if (totalSize != null) {
            // Compares against the formatted text, so this only matches if convertFileSizeForMb
            // renders a zero size exactly as "0 KB".
            if (totalSize.equals("0 KB")) {
                xToast.makeText(this, R.string.setting_tfinfo_noexist).show();
            } else {
                Intent intent = new Intent(this, SettingTFInfoActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("devInfo", devInfo);
                intent.putExtra("freeSize", freeSize);
                intent.putExtra("totalSize", totalSize);
                intent.putExtra("useSize", useSize);
                intent.putExtras(mBundle);
                // Request code 8 matches the result code that onActivityResult forwards upward.
                startActivityForResult(intent, 8);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here; every other key gets its default handling.
        boolean supRetVal = true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            goBack(null);
            break;
        default:
            supRetVal = super.onKeyDown(keyCode, event);
            break;
        }
        return supRetVal;
    }

    public void goBack(View v) {
        Intent intent = new Intent();
        // The result intent carries no data, only DevListActivity.SETTING_CODE for the list
        // screen.
        setResult(DevListActivity.SETTING_CODE, intent);
        finish();
    }

    private void getTFInfo() {
        try {
            // Query 202 returns "key=value" pairs separated by ';'. For example,
            // "size=2048;use=1024;leftsize=1024" yields size=2048. Each number is multiplied by
            // 1024L as a long before conversion, so 2048 becomes 2097152 without int overflow.
            String[] data = ons.getLanSysInfo(202, devInfo.getDevid()).split(";");
            Map<String, Object> sdcardData = new HashMap<String, Object>();
            // With a single segment or an empty reply nothing is parsed, and the labels and size
            // fields keep their previous values.
            if (data.length > 1) {
                for (int i = 0; i < data.length; ++i) {
                    // A segment without '=' makes indexOf return -1 and substring throw. That
                    // exception, like a missing key or a non-numeric value, lands in the catch and
                    // the rest of the update is skipped.
                    sdcardData.put(data[i].substring(0, data[i].indexOf("=")), data[i].substring(data[i].indexOf("=") + 1, data[i].length()));
                }
                // A size of "0" shows the no-card message and leaves the three size fields
                // unchanged.
                if (sdcardData.get("size").toString().equals("0")) {
                    tvInfoTv.setText(R.string.setting_tfinfo_noexist);
                } else {
                    tvInfoTv.setText(formatString(sdcardData.get("leftsize").toString()));
                    totalSize = FileUtil.convertFileSizeForMb(Integer.valueOf(sdcardData.get("size").toString()) * 1024L);
                    useSize = FileUtil.convertFileSizeForMb(Integer.valueOf(sdcardData.get("use").toString()) * 1024L);
                    freeSize = FileUtil.convertFileSizeForMb(Integer.valueOf(sdcardData.get("leftsize").toString()) * 1024L);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goWifi(View v) {
        // When the network type is 1, a tip dialog is shown instead of the Wi-Fi screen.
        if (devInfo.getNetType() == 1) {
            xToastDialog.createDialog(this, R.string.tip, R.string.setting_wifi_tip).show();
        } else {
            Intent intent = new Intent(this, SettingWifiActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("devInfo", devInfo);
            intent.putExtras(mBundle);
            startActivityForResult(intent, 8);
        }
    }

    public void goAlarm(View v) {
        Intent intent = new Intent(this, SettingAlarmActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("devInfo", devInfo);
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    public void goSens(View v) {
        Intent intent = new Intent();
        intent.setClass(this, ViewOfSettingSelect.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("function", "sens");
        mBundle.putStringArray("info", sensLevel);
        mBundle.putString("name", sensTv.getText().toString());
        intent.putExtras(mBundle);
        startActivityForResult(intent, ViewOfSettingSelect.SENS_CODE);
    }

    public void goStream(View v) {
        Intent intent = new Intent();
        intent.setClass(this, ViewOfSettingSelect.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("function", "stream");
        mBundle.putStringArray("info", streamLevel);
        mBundle.putString("name", streamTv.getText().toString());
        intent.putExtras(mBundle);
        startActivityForResult(intent, ViewOfSettingSelect.STREAM_CODE);
    }

    public void goEmail(View v) {
        Intent intent = new Intent(this, SettingEmailActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("devInfo", devInfo);
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    public void goTf(View v) {
        Intent intent = new Intent(this, SettingTFActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("devInfo", devInfo);
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    public void goInfo(View v) {
        // As in goWifi, network type 1 only gets a tip dialog.
        if (devInfo.getNetType() == 1) {
            xToastDialog.createDialog(this, R.string.tip, R.string.setting_info_tip).show();
        } else {
            Intent intent = new Intent(this, SettingInfoActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("devInfo", devInfo);
            intent.putExtras(mBundle);
            startActivityForResult(intent, 8);
        }
    }

    private void getAlarmSens() {
        try {
            // Query 205 uses the same "key=value;" format as getTFInfo.
            String[] data = ons.getLanSysInfo(205, devInfo.getDevid()).split(";");
            Map<String, Object> sdcardData = new HashMap<String, Object>();
            if (data.length > 1) {
                for (int i = 0; i < data.length; ++i) {
                    sdcardData.put(data[i].substring(0, data[i].indexOf("=")), data[i].substring(data[i].indexOf("=") + 1, data[i].length()));
                }
            }
            // If nothing was parsed or "sens" is absent, get returns null and toString throws. A
            // value outside 0 to 3 also throws on the array index. In both cases the catch leaves
            // sensTv unchanged. For example, "sens=2" shows the middle level.
            sensValue = sdcardData.get("sens").toString();
            sensTv.setText(sensLevel[Integer.valueOf(sensValue)]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 页面切换统计
    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        // The callback is registered before the two synchronous queries, so this screen is the
        // OnlineService listener while it is in front. Both queries run on every resume, which
        // refreshes the labels after any child screen closes.
        ons = OnlineService.getInstance();
        ons.setCallBackData(this);
        getTFInfo();
        getAlarmSens();
        super.onResume();
    }

    @Override
    public void OnCallbackFunForGetItem(byte[] byteArray, int result) {
    }

    @Override
    public void OnCallbackFunForDataServer(String CallId, ByteBuffer Buf, int mFrameWidth, int mFrameHeight, int mEncode, int mTime) {
    }

    @Override
    public void OnCallbackFunForUnDecodeDataServer(String CallId, byte[] Buf, int mFrameWidth, int mFrameHeight, int mEncode, int mTime, int mFream) {
    }

    @Override
    public void OnCallbackFunForLanDate(String devid, String devType, int hkid, int channal, int stats, String audioType) {
    }

    @Override
    public void OnCallbackFunForRegionMonServer(int iFlag) {
    }

    @Override
    public void OnCallbackFunForComData(int Type, int Result, int AttachValueBufSize, String AttachValueBuf) {
    }

    /**
     * Takes the card's free-space count, multiplies it by 1024L and inserts the converted size
     * into the setting_tfinfo_space text. A non-numeric count throws NumberFormatException to the
     * caller.
     */
    private String formatString(String count) {
        long l = Integer.valueOf(count) * 1024L;
        return String.format(getString(R.string.setting_tfinfo_space), FileUtil.convertFileSizeForMb(l));
    }

    @Override
    public void OnCallbackFunForIPRateData(String Ip) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle bundle;
        // The branches below test resultCode, not requestCode. ViewOfSettingSelect reports which
        // list was used through its result code, with the chosen index in the "result" extra.
        if (data != null) {
            bundle = data.getExtras();
            if (resultCode == ViewOfSettingSelect.SENS_CODE) {
                int result = bundle.getInt("result");
                // Network type 0 sends the level over the LAN with the device's hkid, and any
                // other type uses the WAN call. The label updates without waiting for a reply.
                if (devInfo.getNetType() == 0) {
                    ons.setLanAlarmSensitivity(devInfo.getDevid(), devInfo.getHkid(), result, 0);
                } else {
                    ons.setWanAlarmSensitivity(devInfo.getDevid(), result, 0);
                }
                sensTv.setText(sensLevel[result]);
            }
            if (resultCode == ViewOfSettingSelect.STREAM_CODE) {
                int result = bundle.getInt("result");
                // The stream choice is only stored locally under the device id and read back by
                // initView.
                SharedPreferencesMaganger.setStream(this, devInfo.getDevid(), result);
                streamTv.setText(streamLevel[result]);
            }
            // Result 8 comes from the TF info, Wi-Fi and info screens. It forwards the returned
            // device, held in a local that shadows the field, to this screen's caller with the
            // same code, then closes.
            if (resultCode == 8) {
                DevInfo devInfo = (DevInfo) data.getExtras().getSerializable("devInfo");
                Intent intent = new Intent();
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("devInfo", devInfo);
                intent.putExtras(mBundle);
                setResult(8, intent);
                finish();
            }
        }
    }
}
