/*
 * Builds the app's main screen as a tab host with four tabs (device, file, event and more), each
 * running its own activity as tab content. Each tab gets a custom indicator view holding an icon
 * and a label. A change listener repaints all four indicators so only the current one shows its
 * selected icon and color. The listener finds indicators by position 0 to 3, so the order of the
 * createTab calls and the order of the listener's branches must agree. Resume and pause are also
 * reported to the Umeng MobclickAgent analytics library.
 */
package com.daltatro.cam;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.daltatro.vis.R;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends TabActivity {
	/**
	 * Set once in onCreate before any tab is added; createTab and the listener both read it, so it
	 * must be assigned first.
	 */
	TabHost tabHost;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The translucent status and navigation bar flags are only applied from API level 19 on,
		// which lets the layout draw behind both bars there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		tabHost = this.getTabHost();
		Intent mainIntent = new Intent(MainActivity.this, DevListActivity.class);
		// The device tab starts with its selected icon; its text gets the selected color from the
		// listener, called by hand below.
		createTab(getString(R.string.device), R.drawable.tabbar_device_s, mainIntent);
		// Tabs are added in order, so this becomes child 1 of the tab widget and the event tab
		// becomes child 2; the listener depends on these positions.
		Intent i = new Intent(this, FileActivity.class);// 文件列表
		createTab(getString(R.string.file), R.drawable.tabbar_files, i);
		Intent eventIntent = new Intent(this, EventActivity.class);// 事件列表
		createTab(getString(R.string.event), R.drawable.tabbar_event, eventIntent);
		Intent moreIntent = new Intent(this, MoreActivity.class);
		createTab(getString(R.string.more), R.drawable.tabbar_more, moreIntent);
		// The listener is attached only after all four tabs exist, since it calls getChildAt for
		// indices 0 to 3.
		tabHost.setOnTabChangedListener(new tabhosts());
		// Tab 0 is already current after the first addTab, so this call may not fire onTabChanged;
		// the listener is called for it by hand so the first tab's text gets the selected color.
		tabHost.setCurrentTab(0);
		new tabhosts().onTabChanged(tabHost.getCurrentTabTag());
	}
	/**
	 * The title serves as both the tab tag and the label, so the listener's string checks only
	 * match if each title comes from the same string resource it compares against; two tabs with
	 * equal titles would share a tag.
	 */
	private void createTab(String title, int drawableid, Intent i) {
		tabHost.addTab(tabHost
				.newTabSpec(title)
				.setIndicator(createTabView( title, drawableid))
				.setContent(i));
	}

	/**
	 * Inflates a fresh indicator without a parent and fills it in the unselected style; the icon
	 * is set as the image view's background, which is also what the listener replaces, not as its
	 * image source.
	 */
	private View createTabView(String tabName, int drawable) {
		View view = LayoutInflater.from(this).inflate(R.layout.tab_main_indicator, null);
		// 初始化Text
		TextView tv = (TextView) view.findViewById(R.id.tv_tab);
		tv.setText(tabName);
		// 2,设置Text颜色
		tv.setTextColor(getResources().getColor(R.color.tab_font));
		// 初始化ImageV
		ImageView iv = (ImageView) view.findViewById(R.id.image_tab);
		iv.setBackgroundResource(drawable);
		return view;
	}
	@Override
	protected void onResume() {
		// Umeng session tracking is called before super in both onResume and onPause.
		MobclickAgent.onResume(this);
		super.onResume();
	}
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}
	/**
	 * Restyles every indicator on each tab change: the tab whose tag matches gets its _s drawable
	 * and the tab_font_s color, and the other three get their plain drawable and tab_font. For
	 * example, a tag equal to getString(R.string.event) sets child 2 to tabbar_event_s and
	 * children 0, 1 and 3 to their plain icons. A tag matching none of the four strings leaves all
	 * indicators as they were.
	 */
	class tabhosts implements TabHost.OnTabChangeListener{

		@Override
		public void onTabChanged(String tabId) {
			// Logs every tab tag at error level under the OnTabChangeListener tag.
			Log.e("OnTabChangeListener",tabId);
			// Tags are compared with the same strings passed to createTab, so both sides stay
			// consistent under any locale as long as they use the same resource.
			if(getString(R.string.device).equals(tabId)){
				// 修改View内部的内容
				ImageView iv = (ImageView) tabHost.getTabWidget().getChildAt(0)
						.findViewById(R.id.image_tab);
				TextView tv = (TextView) tabHost.getTabWidget().getChildAt(0)
						.findViewById(R.id.tv_tab);
				iv.setBackgroundResource(R.drawable.tabbar_device_s); 
				tv.setTextColor(getResources().getColor(R.color.tab_font_s));
				iv = (ImageView) tabHost.getTabWidget().getChildAt(1)
						.findViewById(R.id.image_tab);
				tv = (TextView) tabHost.getTabWidget().getChildAt(1)
						.findViewById(R.id.tv_tab);
				iv.setBackgroundResource(R.drawable.tabbar_files); 
				tv.setTextColor(getResources().getColor(R.color.tab_font));
				iv = (ImageView) tabHost.getTabWidget().getChildAt(2)
						.findViewById(R.id.image_tab);
				tv = (TextView) tabHost.getTabWidget().getChildAt(2)
						.findViewById(R.id.tv_tab);
				iv.setBackgroundResource(R.drawable.tabbar_event); 
				tv.setTextColor(getResources().getColor(R.color.tab_font));
				iv = (ImageView) tabHost.getTabWidget().getChildAt(3)
						.findViewById(R.id.image_tab);
				tv = (TextView) tabHost.getTabWidget().getChildAt(3)
						.findViewById(R.id.tv_tab);
				iv.setBackgroundResource(R.drawable.tabbar_more); 
				tv.setTextColor(getResources().getColor(R.color.tab_font));
			} else if(getString(R.string.file).equals(tabId)){
				// 修改View内部的内容
				ImageView iv = (ImageView) tabHost.getTabWidget().getChildAt(0)
						.findViewById(R.id.image_tab);
				TextView tv = (TextView) tabHost.getTabWidget().getChildAt(0)
						.findViewById(R.id.tv_tab);
				iv.setBackgroundResource(R.drawable.tabbar_device); 
				tv.setTextColor(getResources().getColor(R.color.tab_font));
				iv = (ImageView) tabHost.getTabWidget().getChildAt(1)
						.findViewById(R.id.image_tab);
				tv = (TextView) tabHost.getTabWidget().getChildAt(1)
						.findViewById(R.id.tv_tab);
				iv.setBackgroundResource(R.drawable.tabbar_files_s); 
				tv.setTextColor(getResources().getColor(R.color.tab_font_s));
				iv = (ImageView) tabHost.getTabWidget().getChildAt(2)
						.findViewById(R.id.image_tab);
				tv = (TextView) tabHost.getTabWidget().getChildAt(2)
						.findViewById(R.id.tv_tab);
				iv.setBackgroundResource(R.drawable.tabbar_event); 
				tv.setTextColor(getResources().getColor(R.color.tab_font));
				iv = (ImageView) tabHost.getTabWidget().getChildAt(3)
						.findViewById(R.id.image_tab);
				tv = (TextView) tabHost.getTabWidget().getChildAt(3)
						.findViewById(R.id.tv_tab);
				iv.setBackgroundResource(R.drawable.tabbar_more); 
				tv.setTextColor(getResources().getColor(R.color.tab_font));
			} else if(getString(R.string.event).equals(tabId)){
				// 修改View内部的内容
				ImageView iv = (ImageView) tabHost.getTabWidget().getChildAt(0)
						.findViewById(R.id.image_tab);
				TextView tv = (TextView) tabHost.getTabWidget().getChildAt(0)
						.findViewById(R.id.tv_tab);
				iv.setBackgroundResource(R.drawable.tabbar_device); 
				tv.setTextColor(getResources().getColor(R.color.tab_font));
				iv = (ImageView) tabHost.getTabWidget().getChildAt(1)
						.findViewById(R.id.image_tab);
				tv = (TextView) tabHost.getTabWidget().getChildAt(1)
						.findViewById(R.id.tv_tab);
				iv.setBackgroundResource(R.drawable.tabbar_files); 
				tv.setTextColor(getResources().getColor(R.color.tab_font));
				iv = (ImageView) tabHost.getTabWidget().getChildAt(2)
						.findViewById(R.id.image_tab);
				tv = (TextView) tabHost.getTabWidget().getChildAt(2)
						.findViewById(R.id.tv_tab);
				iv.setBackgroundResource(R.drawable.tabbar_event_s); 
				tv.setTextColor(getResources().getColor(R.color.tab_font_s));
				iv = (ImageView) tabHost.getTabWidget().getChildAt(3)
						.findViewById(R.id.image_tab);
				tv = (TextView) tabHost.getTabWidget().getChildAt(3)
						.findViewById(R.id.tv_tab);
				iv.setBackgroundResource(R.drawable.tabbar_more); 
				tv.setTextColor(getResources().getColor(R.color.tab_font));
			}else if(getString(R.string.more).equals(tabId)){
				// 修改View内部的内容
				ImageView iv = (ImageView) tabHost.getTabWidget().getChildAt(0)
						.findViewById(R.id.image_tab);
				TextView tv = (TextView) tabHost.getTabWidget().getChildAt(0)
						.findViewById(R.id.tv_tab);
				iv.setBackgroundResource(R.drawable.tabbar_device); 
				tv.setTextColor(getResources().getColor(R.color.tab_font));
				iv = (ImageView) tabHost.getTabWidget().getChildAt(1)
						.findViewById(R.id.image_tab);
				tv = (TextView) tabHost.getTabWidget().getChildAt(1)
						.findViewById(R.id.tv_tab);
				iv.setBackgroundResource(R.drawable.tabbar_files); 
				tv.setTextColor(getResources().getColor(R.color.tab_font));
				iv = (ImageView) tabHost.getTabWidget().getChildAt(2)
						.findViewById(R.id.image_tab);
				tv = (TextView) tabHost.getTabWidget().getChildAt(2)
						.findViewById(R.id.tv_tab);
				iv.setBackgroundResource(R.drawable.tabbar_event); 
				tv.setTextColor(getResources().getColor(R.color.tab_font));
				iv = (ImageView) tabHost.getTabWidget().getChildAt(3)
						.findViewById(R.id.image_tab);
				tv = (TextView) tabHost.getTabWidget().getChildAt(3)
						.findViewById(R.id.tv_tab);
				iv.setBackgroundResource(R.drawable.tabbar_more_s); 
				tv.setTextColor(getResources().getColor(R.color.tab_font_s));
			}
		}
		
	}
}
