/*
 * Robolectric tests that drive MainActivity's four tabs (devices, files, events, more) and the
 * alarm broadcast, reading results back from views, the notification manager and the queue of
 * started intents. setUp empties the capture and record folders and resets the service, so each
 * test builds its own files and events. tab() builds a fresh MainActivity, stores it in the main
 * field and returns the activity behind the chosen tab; later steps switch tabs on that same host
 * to make a tab reload. file() gives every file a fixed modification time, so the order and day
 * grouping of the file grid are known in advance.
 */
package com.daltatro.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.daltatro.host.Screen;
import com.daltatro.stickyheadergridview.StickyGridAdapter;
import com.daltatro.ui.stickygridheaders.ViewHolder;
import com.daltatro.util.FileUtil;
import com.daltatro.util.Global;
import com.daltatro.util.SharedPreferencesMaganger;
import com.daltatro.vis.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

import x1.Studio.Core.OnlineService;

@RunWith(RobolectricTestRunner.class)
public class TabsJobsTest {
	/**
	 * Set only by tab(); a test must call tab() before it uses main.getTabHost(), otherwise this
	 * is still null.
	 */
	private MainActivity main;

	@Before
	public void setUp() {
		// Resets OnlineService and clears Global.pushTime, so neither carries a value over from an
		// earlier test.
		OnlineService.reset();
		Global.pushTime = 0;
		for (String dir : new String[] { FileUtil.capturePath, FileUtil.recordPath }) {
			// listFiles returns null when a folder does not exist yet (or was renamed away by
			// another test), hence the null check in the loop; mkdirs then recreates the folder so
			// file() can write into it.
			File[] old = new File(dir).listFiles();
			for (int i = 0; old != null && i < old.length; i++) {
				old[i].delete();
			}
			new File(dir).mkdirs();
		}
	}

	@Test
	public void mainHostsFourTabsAndHighlightsThePickedOne() {
		// A local activity that shadows the field; this test never calls tab(), so the field stays
		// untouched.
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
		assertEquals(R.drawable.tabbar_event_s, icon(host, 2));
		assertEquals(R.drawable.tabbar_device, icon(host, 0));
	}

	/**
	 * Returns the resource id that the tab's icon background was inflated from, read through
	 * Robolectric's drawable shadow.
	 */
	private static int icon(TabHost host, int tab) {
		return shadowOf(host.getTabWidget().getChildTabViewAt(tab).findViewById(R.id.image_tab).getBackground()).getCreatedFromResId();
	}

	@Test
	public void fileTabListsCapturesAndRecordingsByDayNewestFirstAndOpensOne() throws Exception {
		// Expected order, newest first: c.avi (05-10 11:00), a.png (05-10 08:30), b.png (05-09),
		// d.png (05-01); note.txt is not a picture or recording and is left out, which is why the
		// grid waits for 4 items.
		file(FileUtil.capturePath, "a.png", "2024-05-10 08:30");
		file(FileUtil.capturePath, "b.png", "2024-05-09 23:10");
		file(FileUtil.recordPath, "c.avi", "2024-05-10 11:00");
		file(FileUtil.capturePath, "d.png", "2024-05-01 12:00");
		file(FileUtil.capturePath, "note.txt", "2024-05-11 12:00");
		FileActivity files = tab(1);
		GridView grid = grid(files, 4);
		StickyGridAdapter adapter = (StickyGridAdapter) grid.getAdapter();
		assertEquals("c.avi a.png b.png d.png", names(grid));
		// Positions 0 and 1 fall on the same day and share a header; 2 and 3 are each a day of
		// their own.
		assertEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));
		assertNotEquals(adapter.getHeaderId(1), adapter.getHeaderId(2));
		assertNotEquals(adapter.getHeaderId(2), adapter.getHeaderId(3));
		assertNotEquals(adapter.getHeaderId(0), adapter.getHeaderId(3));
		assertEquals("2024-05-10\n", Screen.texts(adapter.getHeaderView(1, null, grid)));
		assertEquals("2024-05-09\n", Screen.texts(adapter.getHeaderView(2, null, grid)));

		tap(grid, 0);
		Intent view = next();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("video/*", view.getType());
		assertEquals(new File(FileUtil.recordPath, "c.avi"), new File(view.getData().getPath()));
		tap(grid, 2);
		view = next();
		assertEquals("image/*", view.getType());
		assertEquals(new File(FileUtil.capturePath, "b.png"), new File(view.getData().getPath()));
		// a cell built from XML attributes holds one copy of its layout, as one built in code does
		assertEquals(new ViewHolder(files).getChildCount(), new ViewHolder(files, Robolectric.buildAttributeSet().build()).getChildCount());

		// The files are removed behind the app's back; switching to tab 0 and back to 1 makes the
		// File tab list its folders again.
		new File(FileUtil.recordPath, "c.avi").delete();
		for (String name : new String[] { "a.png", "b.png", "d.png" }) {
			new File(FileUtil.capturePath, name).delete();
		}
		main.getTabHost().setCurrentTab(0);
		main.getTabHost().setCurrentTab(1);
		Screen.until("files removed elsewhere leave the grid", () -> grid.getCount() == 0);
	}

	@Test
	public void fileEditModeSharesTheSelectedFiles() throws Exception {
		file(FileUtil.capturePath, "a.png", "2024-05-10 08:30");
		file(FileUtil.recordPath, "b.avi", "2024-05-09 08:30");
		file(FileUtil.capturePath, "c.png", "2024-05-08 08:30");
		FileActivity files = tab(1);
		GridView grid = grid(files, 3);
		// The edit button shows the bottom bar and starts with nothing checked; taps then toggle
		// checks instead of opening files.
		files.findViewById(R.id.edit_btn).performClick();
		assertEquals(View.VISIBLE, files.findViewById(R.id.file_bottom).getVisibility());
		assertEquals(0, grid.getCheckedItemCount());
		tap(grid, 0);
		tap(grid, 2);
		assertEquals(2, grid.getCheckedItemCount());
		bottom(files, 0).performClick();
		assertEquals("image/* a.png c.png", shared());

		// b.avi is checked as well, but Back leaves edit mode and the later share shows it was not
		// kept.
		tap(grid, 1);
		files.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		files.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, files.findViewById(R.id.file_bottom).getVisibility());
		Screen.pass(50);
		View c = grid.getChildAt(2);
		long now = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, c.getLeft() + 5, c.getTop() + 5, 0));
		// Holding past the long-press timeout turns the touch into a long press, which starts edit
		// mode with only the pressed cell (c.png) checked.
		Screen.pass(ViewConfiguration.getLongPressTimeout() + 200);
		grid.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, c.getLeft() + 5, c.getTop() + 5, 0));
		assertEquals(1, grid.getCheckedItemCount());
		bottom(files, 0).performClick();
		assertEquals("image/* c.png", shared());
	}

	@Test
	public void fileEditModeDeletesTheSelectedFilesAfterConfirmation() throws Exception {
		File a = file(FileUtil.capturePath, "a.png", "2024-05-10 08:30");
		File b = file(FileUtil.recordPath, "b.avi", "2024-05-09 08:30");
		File c = file(FileUtil.capturePath, "c.png", "2024-05-08 08:30");
		FileActivity files = tab(1);
		GridView grid = grid(files, 3);
		files.findViewById(R.id.edit_btn).performClick();
		tap(grid, 1);
		// Child 1 of the bottom bar is delete; Cancel must leave b.avi on disk.
		bottom(files, 1).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(Screen.texts(confirm.getWindow().getDecorView()).contains("Delete the selected files?"));
		confirm.findViewById(R.id.cancelBtn).performClick();
		assertTrue(b.exists());
		bottom(files, 1).performClick();
		confirm.findViewById(R.id.okBtn).performClick();
		Screen.until("b.avi leaves the grid", () -> names(grid).equals("a.png c.png"));
		assertTrue(a.exists() && !b.exists() && c.exists());
		assertEquals(View.GONE, files.findViewById(R.id.file_bottom).getVisibility());

		// e.png is dated 05-12, newer than every other file, so it leads the grid after the
		// reload, and the three files fall on three different days.
		File e = file(FileUtil.capturePath, "e.png", "2024-05-12 09:00");
		main.getTabHost().setCurrentTab(0);
		main.getTabHost().setCurrentTab(1);
		Screen.until("e.png joins the grid", () -> names(grid).equals("e.png a.png c.png"));
		StickyGridAdapter adapter = (StickyGridAdapter) grid.getAdapter();
		assertNotEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));
		assertNotEquals(adapter.getHeaderId(1), adapter.getHeaderId(2));

		files.findViewById(R.id.edit_btn).performClick();
		// The select-all control is looked up from the window's decor view rather than from the
		// activity's content.
		TextView all = (TextView) files.getWindow().getDecorView().findViewById(R.id.video_edit_allselete);
		all.performClick();
		assertEquals(3, grid.getCheckedItemCount());
		bottom(files, 1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
		Screen.until("the grid empties", () -> grid.getCount() == 0);
		assertFalse(a.exists() || c.exists() || e.exists());
	}

	@Test
	public void fileLookupsFindNothingBeforeTheAppFolderExists() {
		File root = new File(FileUtil.root);
		// Renaming the folder to a unique name removes it with everything inside; the next setUp
		// recreates the capture and record folders.
		assertTrue(root.renameTo(new File(root.getParentFile(), "SIPC-" + System.nanoTime())));
		assertFalse(FileUtil.isExist("a.png"));
		assertNull(FileUtil.GetThumbnailFilePath());
		assertTrue(FileUtil.GetThumbnailFileList(FileUtil.capturePath).isEmpty());
	}

	@Test
	public void eventTabListsEventsNewestFirstAndDeletesOneAfterConfirmation() {
		Context app = RuntimeEnvironment.getApplication();
		// Inserted oldest first; the list must show CAM1002 (09:00) above CAM1001 (08:30), and the
		// tap on row 0 deletes CAM1002.
		new com.daltatro.db.Event(app, "CAM1001", "Motion alarm", "2024-05-10 08:30:00").insert();
		new com.daltatro.db.Event(app, "CAM1002", "Sound alarm", "2024-05-10 09:00:00").insert();
		EventActivity events = tab(2);
		ListView list = (ListView) events.findViewById(R.id.EventListView);
		assertEquals("CAM1002\nSound alarm\n2024-05-10 09:00:00\nCAM1001\nMotion alarm\n2024-05-10 08:30:00\n",
				Screen.texts(list));
		tap(list, 0);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(Screen.texts(confirm.getWindow().getDecorView()).contains("Delete this event?"));
		confirm.findViewById(R.id.okBtn).performClick();
		Screen.pass(50);
		assertFalse(confirm.isShowing());
		assertEquals("CAM1001\nMotion alarm\n2024-05-10 08:30:00\n", Screen.texts(list));
	}

	@Test
	public void morePushSwitchTurnsOnAndOffAndKeepsItsState() {
		// Each tab(3) call builds a new MainActivity, so the second lookup shows that the switch
		// state survives a new activity.
		View push = ((MoreActivity) tab(3)).findViewById(R.id.push_switch);
		assertEquals(R.drawable.switch_off, shadowOf(push.getBackground()).getCreatedFromResId());
		push.performClick();
		assertEquals(R.drawable.switch_on, shadowOf(push.getBackground()).getCreatedFromResId());
		push = tab(3).findViewById(R.id.push_switch);
		assertEquals(R.drawable.switch_on, shadowOf(push.getBackground()).getCreatedFromResId());
		push.performClick();
		assertEquals(R.drawable.switch_off, shadowOf(push.getBackground()).getCreatedFromResId());
		assertFalse(SharedPreferencesMaganger.getPush(push.getContext()));
	}

	@Test
	public void moreAboutOpensItsPopupAndBackClosesIt() {
		MoreActivity more = tab(3);
		((View) Screen.withText(more.getWindow().getDecorView(), "About").getParent()).performClick();
		PopupWindow about = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(about.isShowing());
		assertTrue(Screen.texts(about.getContentView()).contains("IP Camera"));
		Screen.withText(about.getContentView(), "Back").performClick();
		assertFalse(about.isShowing());
	}

	@Test
	public void alarmBroadcastNotifiesRecordsAnEventAndDropsARepeatWithinTwoSeconds() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Type 5 is shown as "Sound alarm" and type 1 as "Motion alarm", as the event list at the
		// end confirms.
		alarm("CAM1001;2024-05-10 08:30:00", 5);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("CAM1001", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Sound alarm", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Sending the notification's intent must start LoginActivity.
		n.contentIntent.send();
		Intent open = next();
		assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());

		// Sent within 50 ms of the first alarm, so it is dropped and neither notifies nor appears
		// in the event list; after 2000 ms the next one is accepted.
		alarm("CAM1002;again", 1);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		Screen.pass(2000);
		alarm("CAM1003;later", 1);
		assertEquals(2, shadowOf(nm).getAllNotifications().size());

		EventActivity events = tab(2);
		String shown = Screen.texts(events.findViewById(R.id.EventListView));
		// The stored times come from the clock, not from the message, so only their format is
		// matched.
		assertTrue(shown, shown.matches("CAM1003\nMotion alarm\n\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\n"
				+ "CAM1001\nSound alarm\n\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\n"));
	}

	/**
	 * Sends the broadcast under the action the app listens for, then waits 50 ms so the receiver's
	 * work has been done before the test checks it.
	 */
	private void alarm(String message, int type) {
		Intent intent = new Intent("alarm.action.broadcast");
		intent.putExtra("message", message);
		intent.putExtra("alarmtype", type);
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		Screen.pass(50);
	}

	@SuppressWarnings("unchecked")
	private <T extends Activity> T tab(int index) {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.getTabHost().setCurrentTab(index);
		Screen.pass(100);
		return (T) main.getCurrentActivity();
	}

	/**
	 * Writes the file name as its content so the file is not empty, then sets its modification
	 * time from a minute-precision string parsed in the default time zone.
	 */
	private static File file(String dir, String name, String time) throws IOException, java.text.ParseException {
		File f = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(name.getBytes());
		}
		f.setLastModified(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime());
		return f;
	}

	/**
	 * Waits until the adapter holds exactly count items, because the grid is filled after the
	 * activity starts.
	 */
	private static GridView grid(FileActivity files, int count) {
		GridView grid = (GridView) files.findViewById(R.id.asset_grid);
		Screen.until(count + " files in the grid", () -> grid.getCount() == count);
		return grid;
	}

	/**
	 * Joins the item names with single spaces in adapter order, e.g. "c.avi a.png b.png d.png".
	 */
	private static String names(GridView grid) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < grid.getCount(); i++) {
			sb.append(i > 0 ? " " : "").append(((com.daltatro.ui.stickygridheaders.GridItem) grid.getItemAtPosition(i)).getName());
		}
		return sb.toString();
	}

	/**
	 * getChildAt counts from the first visible row, so the position is shifted by
	 * getFirstVisiblePosition; the pauses before and after let layout and the click's work finish.
	 */
	private static void tap(AdapterView<?> list, int position) {
		Screen.pass(50);
		View child = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(child, position, list.getItemIdAtPosition(position));
		Screen.pass(50);
	}

	/**
	 * Index 0 is the share action and index 1 the delete action.
	 */
	private static View bottom(FileActivity files, int index) {
		return ((ViewGroup) files.findViewById(R.id.file_bottom)).getChildAt(index);
	}

	/** The type and file names of the share the chooser was opened with. */
	private static String shared() {
		// Takes the next started intent, which must be a chooser wrapping ACTION_SEND_MULTIPLE;
		// the result is the type followed by each stream's file name.
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
		StringBuilder sb = new StringBuilder(send.getType());
		for (Uri stream : send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)) {
			sb.append(' ').append(new File(stream.getPath()).getName());
		}
		return sb.toString();
	}

	/**
	 * Removes and returns the next started intent from the queue, so two calls in a row return two
	 * different intents; fails if nothing was started.
	 */
	private static Intent next() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(intent != null);
		return intent;
	}

}
