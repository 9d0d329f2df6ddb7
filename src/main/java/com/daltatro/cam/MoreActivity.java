/*
 * Runs the more tab's screen, which shows the stored user name and a push on/off switch and saves
 * the push setting when it is toggled. It also opens a full-screen about popup, leads to the
 * password change screen and logs out. View state is reloaded from SharedPreferencesMaganger on
 * every resume, and the popup is created once and reused.
 */
package com.daltatro.cam;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daltatro.util.SharedPreferencesMaganger;
import com.daltatro.vis.R;

import x1.Studio.Core.OnlineService;

public class MoreActivity extends BaseActivity {
    private ImageView logoImg;

    /**
     * Mirrors the stored push setting; it is reloaded in initView and flipped by setPush.
     */
    private boolean isPush;
    private PopupWindow popWind;

    private ImageView pushSwitch;

    private TextView userNameTv, VerTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
    }

    /**
     * Runs on every resume, so a user name or push value changed elsewhere shows when the screen
     * returns.
     */
    private void initView() {
        userNameTv = (TextView) findViewById(R.id.username_tv);
        pushSwitch = (ImageView) findViewById(R.id.push_switch);
        userNameTv.setText(SharedPreferencesMaganger.getUser(this));
        isPush = SharedPreferencesMaganger.getPush(this);
        pushSwitch.setBackgroundResource(isPush ? R.drawable.switch_on : R.drawable.switch_off);
    }

    @Override
    protected void onResume() {
        // Refreshes the service instance that logout later uses to quit.
        ons = OnlineService.getInstance();
        initView();
        // The popup is built on the first resume and kept, so showAbout only works after onResume.
        if (popWind == null) {
            initAbout();
        }
        super.onResume();
    }

    public void goUpdateLoginPwd(View v) {
        Intent i = new Intent();
        i.setClass(this, LoginPasswordActivity.class);
        startActivity(i);
    }

    public void showAbout(View v) {
        popUpMyOverflow();
    }

    public void popUpMyOverflow() {
        // Shows the popup under the top_line view with no x or y offset.
        popWind.showAsDropDown(findViewById(R.id.top_line), 0, 0);
    }

    /**
     * Flips the flag, swaps the switch icon to match, then saves the new value so initView reads
     * it back on the next resume.
     */
    public void setPush(View v) {
        if (isPush) {
            isPush = false;
            pushSwitch.setBackgroundResource(R.drawable.switch_off);
        } else {
            isPush = true;
            pushSwitch.setBackgroundResource(R.drawable.switch_on);
        }
        SharedPreferencesMaganger.setPush(this, isPush);
    }

    private void initAbout() {
        View popView = this.getLayoutInflater().inflate(R.layout.activity_info, null);
        // The popup fills the screen and is focusable, so it takes key and touch input while
        // shown.
        popWind = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        // 必须设置BackgroundDrawable后setOutSideTouchable(true)才会有效
        popWind.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popWind.setOutsideTouchable(true);
        popWind.setAnimationStyle(android.R.style.Animation_Dialog);
    }

    public void hideAbout(View v) {
        popWind.dismiss();
    }

    public void logout(View v) {
        // Calls quitSysm on the service first, then opens the login screen with the logout extra
        // set to true and finishes this activity.
        ons.quitSysm();
        Intent i = new Intent();
        i.setClass(this, LoginActivity.class);
        i.putExtra("logout", true);
        startActivity(i);
        this.finish();
    }
}
