package com.daltatro.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TabHost;
import android.widget.TextView;

import com.daltatro.host.Screen;
import com.daltatro.vis.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import x1.Studio.Core.OnlineService;

@RunWith(RobolectricTestRunner.class)
public class TabsJobsTest {
	@Before
	public void setUp() {
		OnlineService.reset();
	}

	@Test
	public void mainHostsFourTabsAndHighlightsThePickedOne() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost host = main.getTabHost();
		assertEquals(4, host.getTabWidget().getTabCount());
		assertTrue(main.getCurrentActivity() instanceof DevListActivity);
		host.setCurrentTab(2);
		Screen.pass(100);
		assertTrue(main.getCurrentActivity() instanceof EventActivity);
		TextView eventText = (TextView) host.getTabWidget().getChildTabViewAt(2).findViewById(R.id.tv_tab);
		TextView deviceText = (TextView) host.getTabWidget().getChildTabViewAt(0).findViewById(R.id.tv_tab);
		assertEquals(main.getResources().getColor(R.color.tab_font_s), eventText.getCurrentTextColor());
		assertEquals(main.getResources().getColor(R.color.tab_font), deviceText.getCurrentTextColor());
	}
}
