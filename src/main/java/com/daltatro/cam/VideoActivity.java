/*
 * Runs a full-screen viewer for one camera, either live or as playback of a recorded file, chosen
 * by the "islive" intent extra. OnlineService (ons) opens and closes video, talk, listen,
 * recording, PTZ and preset calls, and delivers decoded frames back through the IVideoDataCallBack
 * methods, which draw them on the single DisplayManagerView pane. Several Handlers on the UI
 * thread drive timed work: a 10-second load watchdog, the recording and viewing clocks,
 * auto-hiding of the bars after 3 seconds, and a swipe-driven PTZ move-then-stop. Eight preset
 * slots keep snapshot files named by device id and slot number, which decide whether a tap recalls
 * or stores a position. Every exit path runs through goBack, which tears down the calls in a fixed
 * order.
 */
package com.daltatro.cam;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.microembed.displaymodule.DisplayManagerView;
import com.microembed.displaymodule.DisplayView;
import com.daltatro.bean.DevInfo;
import com.daltatro.ui.xToast;
import com.daltatro.ui.xToastDialog;
import com.daltatro.ui.xToastPresetDialog;
import com.daltatro.util.CueTone;
import com.daltatro.util.FileUtil;
import com.daltatro.vis.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.nio.ByteBuffer;

import x1.Studio.Core.IVideoDataCallBack;
import x1.Studio.Core.OnlineService;

public class VideoActivity extends Activity implements IVideoDataCallBack,
        DisplayManagerView.OnDisplayManagerViewListener {

    /**
     * Read from the "devInfo" extra; getNetType() == 1 sends each device call down the WAN variant
     * keyed by getDevid(), and any other value uses the LAN variant keyed by getHkid().
     */
    private DevInfo devInfo;
    /**
     * Id of the already opened video call passed in the "callid" extra; closeVideo sends nothing
     * when it is null, and startRecord then skips all ons recording calls.
     */
    private String callID;
    /**
     * Assigned in onResume, not onCreate, so every method that calls ons relies on the activity
     * having been resumed at least once.
     */
    private OnlineService ons;
    /**
     * 对讲
     */
    private boolean isSpeak = false;
    /**
     * 监听
     */
    private boolean isListen = false;
    /**
     * 录像
     */
    private boolean isRecord = false;

    public DisplayManagerView _displayManager;

    private ImageView listenBtn;
    private ImageView speakBtn;
    private ImageView captureBtn;
    private ImageView recordBtn;
    private ImageView filpBtn;
    private ImageView presetBtn;

    /**
     * Set by openSpeak and reset to null by closeSpeak; because closeSpeak only calls ons while it
     * is non-null, closing twice sends a single close request.
     */
    private String audioSayID;
    /**
     * Same life cycle as audioSayID, but for the listen session opened by openListen and released
     * by closeListen.
     */
    private String audioCallID;

    /**
     * 预置点
     */
    private boolean IsPresetCall = true;

    /**
     * Set by the long-press Replace button; the next PresetClickListener call forces a new
     * snapshot even when one exists, then clears it.
     */
    private boolean IsReplacePostion = false;

    /**
     * Set by the long-press Delete button; the next PresetClickListener call removes the slot's
     * file instead of recalling or storing, then clears it.
     */
    private boolean IsDeletePostion = false;

    private LinearLayout subPanelOfPresetposition;

    private LinearLayout recordFlag;

    private CueTone curTone;

    private TextView idTitle;

    private TextView recordTimeTv;

    private TextView viewTimeTv;

    /**
     * The Replace/Delete dialog built on each long press; its two buttons dismiss it through this
     * field.
     */
    private Dialog presetDialog;

    /**
     * 是否显示全屏布局 默认显示
     */
    private boolean isShowUI = true;

    /**
     * 监听返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is consumed here, running the full shutdown in goBack. Other keys, such as
        // volume, keep their default action.
        boolean supRetVal = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack(null);
                break;
            default:
                supRetVal = super.onKeyDown(keyCode, event);
        }
        return supRetVal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        System.out.println("IsVideo.................");
        // Requires the starting intent to carry extras; getExtras() is dereferenced with no null
        // check.
        devInfo = (DevInfo) getIntent().getExtras().getSerializable("devInfo");
        callID = getIntent().getExtras().getString("callid");
        // Missing "islive" means live view; missing "filesize" leaves 0, which becomes the
        // playback progress bar maximum.
        isLive = getIntent().getExtras().getBoolean("islive", true);
        fileSize = getIntent().getExtras().getInt("filesize");
        curTone = new CueTone(this);
        // 不锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initView();

        // Load watchdog: if no frame clears it within 10 seconds, handler shows a failure toast
        // and calls goBack.
        handler.sendEmptyMessageDelayed(0, 10 * 1000);
    }

    private boolean isLive;
    private int fileSize = 0;
    private int playSize = 0;

    private ProgressBar loadPb;
    private ProgressBar recordPb;

    private void initView() {
        try {
            // Runs before the views below are looked up; that is fine because showUI(true) only
            // touches views found by id, and the hide that uses subPanelOfPresetposition fires 3
            // seconds later.
            showUI(true);

            loadPb = (ProgressBar) findViewById(R.id.load_pb);

            idTitle = (TextView) findViewById(R.id.video_idtitle);
            recordTimeTv = (TextView) findViewById(R.id.recordflag_tv);
            viewTimeTv = (TextView) findViewById(R.id.viewtime_tv);
            recordPb = (ProgressBar) findViewById(R.id.record_pb);
            // Playback progress is counted in the same units as fileSize;
            // OnCallbackFunForDataServer adds mNoteType per frame to playSize.
            recordPb.setMax(fileSize);
            // 回放
            if (!isLive) {
                // Playback has no control bar; showUI also leaves buttom_ll hidden while isLive is
                // false.
                findViewById(R.id.buttom_ll).setVisibility(View.GONE);
                recordPb.setVisibility(View.VISIBLE);
                idTitle.setText(devInfo.getDevid());
            } else {
                idTitle.setText(devInfo.getName());
            }

            recordFlag = (LinearLayout) findViewById(R.id.recordflag_ll);

            _displayManager = (DisplayManagerView) findViewById(R.id.displayManagerView);
            // One pane in layout 1, exclusive, with this activity receiving touch, swipe and
            // selection events.
            _displayManager.setDisplayNum(1);
            _displayManager.setLayout(1);
            _displayManager.setOnDisplayManagerViewListener(this);
            _displayManager.setExclusive(true);

            listenBtn = (ImageView) findViewById(R.id.video_listen_icon);
            speakBtn = (ImageView) findViewById(R.id.video_speak_icon);
            captureBtn = (ImageView) findViewById(R.id.video_capture_icon);
            recordBtn = (ImageView) findViewById(R.id.video_record_icon);
            filpBtn = (ImageView) findViewById(R.id.video_flip_icon);
            presetBtn = (ImageView) findViewById(R.id.video_preset_icon);
            subPanelOfPresetposition = (LinearLayout) findViewById(R.id.SubPanelOfPresetposition);
            // 获取预置点
            presetHandler.sendEmptyMessage(0);
            presetHandler.sendEmptyMessage(1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 截图
     * 
     * @param v
     */
    public void capture(View v) {
        curTone.playKeySound(1);
        showUI(true);
        FileUtil.CheckFilePath(FileUtil.capturePath);
        ons.capture(FileUtil.capturePath, FileUtil.getFileName(true));
    }

    /**
     * 开启/关闭对讲 true 为开启 false 关闭
     */
    public void speak(View v) {
        showUI(true);
        // Talk and listen never stay on together; starting either one closes the other first.
        if (isListen) {
            closeListen();
        }
        if (isSpeak) {
            closeSpeak();
        } else {
            openSpeak();
        }
    }

    private void openSpeak() {
        isSpeak = true;
        speakBtn.setBackgroundResource(R.drawable.video_speak_s);
        // WAN talk is opened by device id, LAN talk by hkid; the returned id is kept for
        // closeSpeak.
        if (devInfo.getNetType() == 1) {
            audioSayID = ons.callWanAudioSay(devInfo.getDevid(), devInfo.getAudioType());
        } else {
            audioSayID = ons.callLanAudioSay(devInfo.getHkid(), devInfo.getAudioType());
        }
    }

    private void closeSpeak() {
        isSpeak = false;
        speakBtn.setBackgroundResource(R.drawable.video_speak);
        if (audioSayID != null) {
            if (devInfo.getNetType() == 1) {
                ons.closeWanAudioSay(devInfo.getDevid(), audioSayID);
            } else {
                ons.closeLanAudioSay(audioSayID);
            }
            audioSayID = null;
        }
    }

    /**
     * 开启/关闭监听 true 为开启 false 关闭
     */
    public void listen(View v) {
        showUI(true);
        if (isSpeak) {
            closeSpeak();
        }
        if (isListen) {
            closeListen();
        } else {
            openListen();
        }
    }

    private void openListen() {
        isListen = true;
        listenBtn.setBackgroundResource(R.drawable.video_listen_s);
        if (devInfo.getNetType() == 1) {
            audioCallID = ons.callWanAudioListen(devInfo.getDevid(), devInfo.getAudioType());
        } else {
            // Only the LAN path adds audio to a running recording when listen starts; the WAN path
            // does not.
            if (isRecord) {
                ons.aviRecordAudio();
            }
            audioCallID = ons.callLanAudioListen(devInfo.getHkid(), devInfo.getAudioType());
        }
    }

    private void closeListen() {
        isListen = false;
        listenBtn.setBackgroundResource(R.drawable.video_listen);
        if (audioCallID != null) {
            if (devInfo.getNetType() == 1) {
                ons.closeWanAudio(devInfo.getDevid(), audioCallID);
            } else {
                ons.closeLanAudio(audioCallID);
            }
            audioCallID = null;
        }
    }

    /**
     * 关闭视频播放
     */
    private void closeVideo() {
        if (callID != null) {
            if (devInfo.getNetType() == 1) {
                ons.closeWanVideo(devInfo.getDevid(), callID);
            } else {
                ons.closeLanVideo(callID);
            }
        }
    }

    /**
     * 开启/停止录制 true 为开始 false 结束
     */
    public void record(View v) {
        showUI(true);
        if (!isRecord) {
            startRecord();
        } else {
            stopRecord();
        }
    }

    private void startRecord() {
        isRecord = true;
        // The flag and clock start even when callID is null, though no recording call is then sent
        // to ons.
        recordFlag.setVisibility(View.VISIBLE);
        String path = FileUtil.recordPath;
        FileUtil.CheckFilePath(path);
        countTimeHandler.sendEmptyMessage(0);
        String fileName = FileUtil.getFileName(false);
        // Defaults are audio type 3 and video type 0; "MJPEG" switches video to 1 and "G711"
        // switches audio to 4, so an MJPEG/G711 device gives initAviInfo(1, 12, 4, path, name).
        int m_audioType = 3;
        int m_videoType = 0;
        if (callID != null) {
            if (devInfo.getVideotype().equals("MJPEG")) {
                m_videoType = 1;
            }
            if (devInfo.getAudioType().equals("G711")) {
                m_audioType = 4;
            }
            ons.initAviInfo(m_videoType, 12, m_audioType, path, fileName);
            ons.aviRecordVideo();
            recordBtn.setBackgroundResource(R.drawable.video_record_s);
            // If listening, audio is added to the file 1 second after video recording starts,
            // through uiHandler; uiHandler.removeCallbacksAndMessages also drops this pending
            // step.
            if (isListen) {
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ons.aviRecordAudio();
                    }
                }, 1000);
            }
        }
    }

    private void stopRecord() {
        // Guarded so goBack can call it when nothing is recording without a toast or a stop call
        // to ons.
        if (isRecord) {
            isRecord = false;
            recordFlag.setVisibility(View.GONE);
            xToast.makeText(this, R.string.video_record_success).show();
            ons.stopRecordClose();
            recordBtn.setBackgroundResource(R.drawable.video_record);
            // Stops the once-per-second tick and resets the counter, so the next recording shows
            // 00:00 again.
            countTimeHandler.removeMessages(0);
            recordTime = 0;
        }
    }

    /**
     * 转换成时分秒
     * 
     * @param time
     * @return
     */
    public String convertTime(int time) {
        // Splits whole seconds; 3725 gives hour 1, minute 2, second 5, returned as "01:02:05",
        // while 65 gives hour 0 and the shorter "01:05".
        long hour = time / 3600;
        long minute = time % 3600 / 60;
        long second = time % 60;
        String secondPad = "";
        String minutePad = "";
        String hourPad = "";
        if (second < 10) {
            secondPad = "0";
        }
        if (minute < 10) {
            minutePad = "0";
        }
        if (hour < 10) {
            hourPad = "0";
        }
        // The hour part is shown only from 3600 seconds up; below that only minutes and seconds
        // are returned.
        if (hour >= 1) {
            return hourPad + hour + ":" + minutePad + minute + ":" + secondPad + second;
        } else {
            return minutePad + minute + ":" + secondPad + second;
        }
    }

    /**
     * 画面翻转
     * 
     * @param v
     */
    public void filp(View v) {
        if (devInfo.getNetType() == 1) {
            // Each tap sends reversal code 1 and then code 2 to the device, on the WAN or LAN
            // path.
            ons.doWanVideoReversal(devInfo.getDevid(), (short) 1);
            ons.doWanVideoReversal(devInfo.getDevid(), (short) 2);
        } else {
            ons.doLanVideoReversal(devInfo.getHkid(), (short) 1);
            ons.doLanVideoReversal(devInfo.getHkid(), (short) 2);
        }
    }

    /**
     * 预置点
     * 
     * @param v
     */
    public void preset(View v) {
        showUI(true);
        if (subPanelOfPresetposition.getVisibility() == View.GONE) {
            subPanelOfPresetposition.setVisibility(View.VISIBLE);
        } else {
            subPanelOfPresetposition.setVisibility(View.GONE);
        }
    }

    /**
     * LED灯控制
     */
    public void led(View v) {
        if (devInfo.getNetType() == 1) {
            // The LED is toggled through the PTZ auto-control call with arguments 3 and 0.
            ons.setWanPTZAutoControl(devInfo.getDevid(), 3, 0);
        } else {
            ons.setLanPTZAutoControl(devInfo.getHkid(), 3, 0);
        }
    }

    private void getPostionPoint() {
        BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
        bitmapFactoryOptions.inJustDecodeBounds = true;
        bitmapFactoryOptions.inJustDecodeBounds = false;

        Bitmap VideoBitmap;
        // Slots 1 to 8 map to BtnPosition1..8; a slot with a saved file shows a 160x120 thumbnail
        // of it, and any other slot shows the default fs_player_postion image.
        for (int i = 1; i < 9; i++) {
            int id = getPostionId(i);
            File postionFile = new File(FileUtil.presetPath + devInfo.getDevid() + "_" + i);
            if (postionFile.exists()) {
                VideoBitmap = getImageThumbnail(postionFile + "", 160, 120, bitmapFactoryOptions);
            } else {
                VideoBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.fs_player_postion);
            }
            ImageView iv = (ImageView) findViewById(id);
            iv.setImageBitmap(VideoBitmap);
        }

    }

    private Bitmap getImageThumbnail(String imagePath, int width, int height,
            BitmapFactory.Options bitmapFactoryOptions) {
        Bitmap bitmap = null;

        // 获取这个图片的宽和高
        BitmapFactory.decodeFile(imagePath, bitmapFactoryOptions);
        // 缩放比例取宽、高比例中的较小者
        int h = bitmapFactoryOptions.outHeight;
        int w = bitmapFactoryOptions.outWidth;
        // Integer ratios per axis, and the smaller one wins; a 640x480 file against 160x120 gives
        // 4 and 4, so inSampleSize is 4.
        int beWidth = w / width;
        int beHeight = h / height;
        int be;
        if (beWidth < beHeight) {
            be = beWidth;
        } else {
            be = beHeight;
        }
        // Images smaller than the target on either axis give 0, which is raised to 1 so the second
        // decode is at full size.
        if (be <= 0) {
            be = 1;
        }
        // 设置缩放比例
        bitmapFactoryOptions.inSampleSize = be;
        bitmap = BitmapFactory.decodeFile(imagePath, bitmapFactoryOptions);
        // Scales and crops the sampled bitmap to exactly width x height and recycles the
        // intermediate bitmap.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    // 根據傳入的位置參數返回預置點位置的Id
    private int getPostionId(int index) {
        // Indexes outside 1 to 8 return 0.
        int id = 0;
        switch (index) {
            case 1:
                id = R.id.BtnPosition1;
                break;
            case 2:
                id = R.id.BtnPosition2;
                break;
            case 3:
                id = R.id.BtnPosition3;
                break;
            case 4:
                id = R.id.BtnPosition4;
                break;
            case 5:
                id = R.id.BtnPosition5;
                break;
            case 6:
                id = R.id.BtnPosition6;
                break;
            case 7:
                id = R.id.BtnPosition7;
                break;
            case 8:
                id = R.id.BtnPosition8;
                break;
        }
        return id;
    }

    private void bindPresetEvent() {
        // Each of the eight slot buttons gets a tap listener that calls PresetClickListener and a
        // long-press listener that opens the Replace/Delete dialog.
        ImageView PostionBtn = (ImageView) findViewById(R.id.BtnPosition1);
        PostionBtn.setOnClickListener(new onPostionClickListener());
        PostionBtn.setOnLongClickListener(new OnLongPostionClickListener());
        ImageView PostionBtn1 = (ImageView) findViewById(R.id.BtnPosition2);
        PostionBtn1.setOnClickListener(new onPostionClickListener());
        PostionBtn1.setOnLongClickListener(new OnLongPostionClickListener());
        ImageView PostionBtn2 = (ImageView) findViewById(R.id.BtnPosition3);
        PostionBtn2.setOnClickListener(new onPostionClickListener());
        PostionBtn2.setOnLongClickListener(new OnLongPostionClickListener());
        ImageView PostionBtn3 = (ImageView) findViewById(R.id.BtnPosition4);
        PostionBtn3.setOnClickListener(new onPostionClickListener());
        PostionBtn3.setOnLongClickListener(new OnLongPostionClickListener());
        ImageView PostionBtn4 = (ImageView) findViewById(R.id.BtnPosition5);
        PostionBtn4.setOnClickListener(new onPostionClickListener());
        PostionBtn4.setOnLongClickListener(new OnLongPostionClickListener());
        ImageView PostionBtn5 = (ImageView) findViewById(R.id.BtnPosition6);
        PostionBtn5.setOnClickListener(new onPostionClickListener());
        PostionBtn5.setOnLongClickListener(new OnLongPostionClickListener());
        ImageView PostionBtn6 = (ImageView) findViewById(R.id.BtnPosition7);
        PostionBtn6.setOnClickListener(new onPostionClickListener());
        PostionBtn6.setOnLongClickListener(new OnLongPostionClickListener());
        ImageView PostionBtn7 = (ImageView) findViewById(R.id.BtnPosition8);
        PostionBtn7.setOnClickListener(new onPostionClickListener());
        PostionBtn7.setOnLongClickListener(new OnLongPostionClickListener());
    }

    public void PresetClickListener(View target) {
        // Stays 0 for a view that is not one of the eight slot buttons, so the file name ends in
        // "_0".
        int postionNum = 0;
        int postionId = target.getId();
        switch (postionId) {
            case R.id.BtnPosition1:
                postionNum = 1;
                break;
            case R.id.BtnPosition2:
                postionNum = 2;
                break;
            case R.id.BtnPosition3:
                postionNum = 3;
                break;
            case R.id.BtnPosition4:
                postionNum = 4;
                break;
            case R.id.BtnPosition5:
                postionNum = 5;
                break;
            case R.id.BtnPosition6:
                postionNum = 6;
                break;
            case R.id.BtnPosition7:
                postionNum = 7;
                break;
            case R.id.BtnPosition8:
                postionNum = 8;
                break;
        }
        String postionName = devInfo.getDevid() + "_" + postionNum;
        FileUtil.CheckFilePath(FileUtil.presetPath);
        File postionFile = new File(FileUtil.presetPath, postionName);
        // Three outcomes: delete mode removes the file and restores the default image; a saved
        // slot without replace mode recalls the position with value 2; otherwise a new snapshot is
        // taken and stored with value 1.
        if (IsDeletePostion) {
            if (postionFile.exists()) {
                postionFile.delete();
            }
            IsDeletePostion = false;
            ImageView iv = (ImageView) findViewById(postionId);
            iv.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                    R.drawable.fs_player_postion));
        } else if (postionFile.exists() && !IsReplacePostion) {
            setPreset(postionNum, 2);
        } else {
            IsReplacePostion = false;
            // Writes the snapshot into presetPath under the slot name; when it returns null,
            // nothing is stored on the device and the image is unchanged.
            Bitmap bitmap = ons.captruePreset(FileUtil.presetPath, postionName);
            if (bitmap != null) {
                xToast.makeText(this, R.string.video_preset_success).show();
                ImageView iv = (ImageView) findViewById(postionId);
                iv.setImageBitmap(bitmap);
                setPreset(postionNum, 1);
            }
        }
    }

    /**
     * Also resets the bar auto-hide timer; the slot number and value are sent unchanged to the WAN
     * or LAN preset call.
     */
    private void setPreset(int postion, int value) {
        showUI(true);
        if (devInfo.getNetType() == 1) {
            ons.setWanPreset(devInfo.getDevid(), postion, value);
        } else {
            ons.setLanPreset(devInfo.getHkid(), postion, value);
        }
    }

    /**
     * 退出
     */
    public void goBack(View v) {
        // Shutdown order: the watchdog, the video call, then the audio sessions, then recording,
        // then finish.
        handler.removeCallbacksAndMessages(null);
        closeVideo();
        closeListen();
        closeSpeak();
        stopRecord();
        finish();
    }

    /**
     * Fires only through the watchdog message posted in onCreate; the first frame or goBack
     * removes that message.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            xToast.makeText(VideoActivity.this, R.string.video_fail).show();
            goBack(null);
            super.handleMessage(msg);
        };
    };

    Handler countTimeHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Shows the current count, then adds one, so the first tick after a start
                    // displays 00:00 and the next one a second later shows 00:01.
                    recordTimeTv.setText(convertTime(recordTime));
                    recordTime++;
                    msg = new Message();
                    msg.what = 0;
                    countTimeHandler.sendEmptyMessageDelayed(0, 1000);
                    break;
                case 1:
                    // Counts down from 180: the tick that shows 00:01 drops viewTime to 0 and
                    // calls goBack.
                    viewTimeTv.setText(convertTime(viewTime));
                    viewTime--;
                    msg = new Message();
                    msg.what = 1;
                    countTimeHandler.sendEmptyMessageDelayed(1, 1000);
                    if (viewTime == 0) {
                        goBack(null);
                    }
                    break;
            }
            super.handleMessage(msg);
        };
    };

    /** 录制时长 */
    private int recordTime = 0;
    /** 可预览时长 */
    private int viewTime = 3 * 60;

    /**
     * Defers the slot image loading and listener binding from initView until the UI thread's queue
     * reaches them.
     */
    Handler presetHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    getPostionPoint();
                    break;
                case 1:
                    bindPresetEvent();
                    break;
            }
            super.handleMessage(msg);
        };
    };

    /** PTZ控制 */
    Handler ptzHandler = new Handler() {
        public void handleMessage(Message msg) {
            // What 0 means to the device is set by the code below; this branch also hides all four
            // swipe arrows before sending it.
            if (msg.what == 0) {
                findViewById(R.id.ptz_arrow_right).setVisibility(View.GONE);
                findViewById(R.id.ptz_arrow_left).setVisibility(View.GONE);
                findViewById(R.id.ptz_arrow_up).setVisibility(View.GONE);
                findViewById(R.id.ptz_arrow_down).setVisibility(View.GONE);
            }
            System.out.println("ptz=" + msg.what);
            if (devInfo.getNetType() == 1) {
                // 远程
                ons.setWanPTZ(devInfo.getDevid(), msg.what, 0);
            } else {
                ons.setLanPTZ(devInfo.getHkid(), msg.what, 0);
            }
            super.handleMessage(msg);
        };
    };

    /** UI布局 */
    Handler uiHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Auto-hide scheduled by showUI(true) 3 seconds after the last interaction.
                    showUI(false);
                    break;
                case 1:
                    // Playback progress from sendMsg, carried as a boxed Integer in msg.obj.
                    int completeSize = (Integer) msg.obj;
                    recordPb.setProgress(completeSize);
                    break;
            }
            super.handleMessage(msg);
        };
    };

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);

        // Takes the shared service instance and registers this activity for frame and capture
        // callbacks, then repeats both 500 ms later.
        ons = OnlineService.getInstance();
        ons.setCallBackData(this);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ons = OnlineService.getInstance();
                ons.setCallBackData(VideoActivity.this);
            }
        }, 500);

        // In playback mode, recording starts on the first resume and keeps running over later
        // ones; stopRecord runs on exit through goBack.
        if (!isLive && !isRecord) {
            startRecord();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void OnCallbackFunForRegionMonServer(final int result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result == -1) {
                    xToast.makeText(VideoActivity.this, R.string.video_capture_fail).show();
                } else {
                    xToast.makeText(VideoActivity.this, R.string.video_capture_success).show();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void OnCallbackFunForGetItem(byte[] arg0, int arg1) {
    }

    @Override
    public void OnCallbackFunForLanDate(String arg0, String arg1, int arg2, int arg3, int arg4,
            String arg5) {
    }

    @Override
    public void OnCallbackFunForIPRateData(String data) {
    }

    @Override
    public void OnCallbackFunForComData(int arg0, int arg1, int arg2, String arg3) {
    }

    public Dialog dialog;

    @Override
    public void OnCallbackFunForDataServer(String DisplayId, ByteBuffer Buf, int mFrameWidth,
            int mFrameHeight, int mNoteType, int recordLocationVal) {
        // A negative mNoteType marks the end of playback; the dialog it opens calls goBack when
        // its button is pressed.
        if (mNoteType < 0) {
            // 回放文件结束
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog = xToastDialog.createDialog(VideoActivity.this,
                            0, R.string.sdfile_play_finish,
                            new onClickListener());
                    dialog.show();
                }
            });
        } else if (loadPb.getVisibility() == View.VISIBLE) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // View changes go through runOnUiThread or uiHandler rather than being made
                    // directly in this callback.
                    handler.removeCallbacksAndMessages(null);
                    loadPb.setVisibility(View.GONE);
                }
            });
        }
        if (Buf != null) {
            if (!isLive) {
                // In playback, the running total of mNoteType drives recordPb toward the fileSize
                // maximum.
                playSize += mNoteType;
                sendMsg(playSize);
            }
            // Draws the frame from the buffer's backing array at the reported size on the single
            // pane.
            _displayManager.currentDisplay().displayVideo(Buf.array(), mFrameWidth, mFrameHeight, 0);
        }
    }

    private void showUI(boolean isShowUI) {
        // Any pending hide is dropped first, so each call restarts the 3-second window rather than
        // stacking hides.
        uiHandler.removeMessages(0);
        if (isShowUI) {
            this.isShowUI = false;
            if (isLive) {
                findViewById(R.id.buttom_ll).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.video_topbar).setVisibility(View.VISIBLE);
            // The bars stay up for 3 seconds after the last tap, button press or preset action,
            // then uiHandler message 0 hides them.
            uiHandler.sendEmptyMessageDelayed(0, 3000);
        } else {
            this.isShowUI = true;
            // Hiding also closes the preset panel and removes the bottom bar in both modes.
            subPanelOfPresetposition.setVisibility(View.GONE);
            findViewById(R.id.video_topbar).setVisibility(View.INVISIBLE);
            findViewById(R.id.buttom_ll).setVisibility(View.GONE);
        }
    }

    class onClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The playback-finished dialog dismisses itself and closes the call and the recording
            // through goBack.
            dialog.dismiss();
            goBack(null);
        }
    }

    @Override
    public void OnCallbackFunForUnDecodeDataServer(String DisplayId, byte[] vdata, int isize,
            int w, int h, int type, int cameraid) {
    }

    /**
     * 发送消息
     * 
     * @param size
     */
    private void sendMsg(int size) {
        // what 1 selects uiHandler's progress branch.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = size;
        uiHandler.sendMessage(msg);
    }

    @Override
    public void onTouchStart() {
        Log.e("onTouchStart", isShowUI + "");
        // Any touch on the video shows the bars and restarts the hide timer.
        showUI(true);
    }

    @Override
    public void onSelectionChanged(DisplayView arg0, DisplayView arg1) {
    }

    @Override
    public void onSwipeOnDisplay(DisplayView view, int direction) {
        if (isLive) {
            // Swipe directions 0, 1, 2 and 3 map to PTZ codes 4, 3, 2 and 1, each showing its
            // arrow; an unknown direction leaves code 0, which only hides the arrows and sends 0.
            int dir = 0;
            switch (direction) {
                case 0:// 上
                    dir = 4;
                    findViewById(R.id.ptz_arrow_up).setVisibility(View.VISIBLE);
                    break;
                case 1:// 下
                    dir = 3;
                    findViewById(R.id.ptz_arrow_down).setVisibility(View.VISIBLE);
                    break;
                case 2:// 左
                    dir = 2;
                    findViewById(R.id.ptz_arrow_left).setVisibility(View.VISIBLE);
                    break;
                case 3:// 右
                    dir = 1;
                    findViewById(R.id.ptz_arrow_right).setVisibility(View.VISIBLE);
                    break;
            }
            // Removing the pending 0 first lets repeated swipes extend the move; a single swipe up
            // sends 4 now and 0 after 500 ms.
            ptzHandler.removeMessages(0);
            ptzHandler.sendEmptyMessage(dir);
            ptzHandler.sendEmptyMessageDelayed(0, 500);
        }
    }

    class onPostionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            PresetClickListener(arg0);
        }
    }

    private class OnLongPostionClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View arg0) {
            presetDialog = xToastPresetDialog.createDialog(VideoActivity.this,
                    new RespacePresetOnClickListener(arg0), new DeletePresetOnClickListener(arg0));
            // Clears every pending uiHandler task, including the auto-hide, so the bars stay up
            // while the dialog is open.
            uiHandler.removeCallbacksAndMessages(null);
            presetDialog.show();
            return true;
        }
    }

    private class RespacePresetOnClickListener implements View.OnClickListener {
        View view;

        public RespacePresetOnClickListener(View v) {
            view = v;
        }

        @Override
        public void onClick(View v) {
            // The flag must be set before PresetClickListener runs, since that call reads and
            // clears it.
            IsReplacePostion = true;
            presetDialog.dismiss();
            PresetClickListener(view);
        }
    }

    private class DeletePresetOnClickListener implements View.OnClickListener {
        View view;

        public DeletePresetOnClickListener(View v) {
            view = v;
        }

        @Override
        public void onClick(View v) {
            // Makes the next PresetClickListener call on this slot delete its file instead of
            // recalling or storing a position.
            IsDeletePostion = true;
            presetDialog.dismiss();
            PresetClickListener(view);
        }
    }

}
