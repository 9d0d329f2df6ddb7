/*
 * Walks the account journeys of the app in Robolectric: start-up login, typed login, saved-account
 * history, registration, password reset, exit, the More tab, password change and logout. Each test
 * drives real activities by typing into fields and clicking views found by their shown label, then
 * waits through Screen for the app's background work before checking dialogs, toasts, preferences,
 * the Account table and the next screen the app asked for. Screens the app asks for are read from
 * the application shadow's queue; started takes one off without launching it, and a test builds or
 * brings up the next activity itself when it needs it.
 */
package com.daltatro.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daltatro.Start;
import com.daltatro.bean.AccountInfo;
import com.daltatro.db.Account;
import com.daltatro.host.Screen;
import com.daltatro.util.Global;
import com.daltatro.util.SharedPreferencesMaganger;
import com.daltatro.vis.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sms.SmsGateway;
import x1.Studio.Core.OnlineService;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	/**
	 * The account the tests expect the service to accept with password 123456.
	 */
	private static final String DEMO = "demo@example.com";

	@Before
	public void setUp() {
		// The service and the login flag are static, so each test resets them and starts logged
		// out whatever the previous test left.
		OnlineService.reset();
		Global.isLogin = false;
	}

	// ---- J1 start-up ----

	@Test
	public void j1StartUpLogsInWithTheSavedAccount() {
		// With a user and password in preferences the login screen logs in by itself, without a
		// click.
		save(DEMO, "123456");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		awaitMain();
		assertTrue(Global.isLogin);
		assertTrue(login.isFinishing());
	}

	@Test
	public void j1WithoutNetworkMainOpensAfterFiveSecondsInLanMode() {
		save(DEMO, "123456");
		// Set beforehand so the wait below can see the ping failure turn the flag false.
		Global.isLogin = true;
		String host = System.getProperty("ping.host");
		// The test blanks ping.host and waits for the flag to drop, which it takes as a failed
		// ping; the old value is put back in finally so later tests keep their host.
		System.setProperty("ping.host", "");
		try {
			long start = SystemClock.uptimeMillis();
			Robolectric.buildActivity(LoginActivity.class).setup();
			Screen.until("ping failed", () -> !Global.isLogin);
			// Idles until 4.9 s after setup began; if the failure shows at 1.2 s, that is 3.7 s
			// more. Nothing may have been asked for yet, and 200 ms later, past 5 s, MainActivity
			// must have been.
			Screen.idle(start + 4900 - SystemClock.uptimeMillis());
			assertNull(started());
			Screen.idle(200);
			assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
		} finally {
			System.setProperty("ping.host", host);
		}
	}

	// ---- J2 typed login ----

	@Test
	public void j2LoginWithTypedUserAndPassword() {
		LoginActivity login = waitingLogin();
		type(login, R.id.user_et, DEMO);
		type(login, R.id.pwd_et, "");
		click(login, "Log in");
		// An empty password is refused at once as a dialog, with no wait for the service.
		assertEquals(login.getString(R.string.login_password_empty), Screen.dialogText());
		type(login, R.id.pwd_et, "wrong1");
		click(login, "Log in");
		// A wrong pair needs the service's answer, so the test waits for the error dialog and then
		// checks that no screen was asked for.
		Screen.until("wrong pair refused", () -> login.getString(R.string.logout_usererror).equals(Screen.dialogText()));
		assertNull(started());
		type(login, R.id.pwd_et, "123456");
		// A backup user set before the successful login must still read "backup" afterwards, so
		// logging in leaves that preference alone.
		SharedPreferencesMaganger.setBackUser(login, "backup");
		click(login, "Log in");
		awaitMain();
		assertEquals("backup", SharedPreferencesMaganger.getBackUser(login));
		SharedPreferencesMaganger.setBackUser(login, "backup2");
		// A successful login stores user and password in preferences and the password in the
		// Account table.
		assertEquals(DEMO, SharedPreferencesMaganger.getUser(login));
		assertEquals("123456", SharedPreferencesMaganger.getLoginPwd(login));
		assertEquals("123456", new Account(login).GetPassword(DEMO));
	}

	@Test
	public void j2RefusedLoginIsAskedAgainLater() {
		// With the stored host blanked, the first attempt does not finish and the screen is still
		// open 1.5 s later; setting the app's host string back, with no second click, must be
		// enough for MainActivity to open.
		SharedPreferencesMaganger.setHost(RuntimeEnvironment.getApplication(), "");
		LoginActivity login = waitingLogin();
		type(login, R.id.user_et, DEMO);
		type(login, R.id.pwd_et, "123456");
		click(login, "Log in");
		Screen.idle(1500);
		assertFalse(login.isFinishing());
		SharedPreferencesMaganger.setHost(login, login.getString(R.string.host));
		awaitMain();
	}

	// ---- J3 history ----

	@Test
	public void j3PickingAHistoryAccountFillsTheLoginFields() {
		// Stores two accounts and makes the demo one current.
		seedAccounts();
		LoginActivity login = waitingLogin();
		click(login, "History");
		Activity history = Screen.next();
		ListView list = (ListView) history.findViewById(R.id.history_list);
		int row = rowOf(list, "test@example.com");
		// rowOf gives a child index among the laid-out rows, so the first visible position is
		// added to get the adapter position.
		list.performItemClick(list.getChildAt(row), row + list.getFirstVisiblePosition(), 0);
		// Hands the history screen's result back to the login screen as Android would, which fills
		// the form.
		Screen.returnResult(history, login);
		assertEquals("test@example.com", text(login, R.id.user_et));
		assertEquals("abc12345", text(login, R.id.pwd_et));
	}

	@Test
	public void j3bSwipeMenuDeletesTheSavedAccount() {
		seedAccounts();
		LoginActivity login = waitingLogin();
		click(login, "History");
		Activity history = Screen.next();
		ListView list = (ListView) history.findViewById(R.id.history_list);
		swipeDelete(list, DEMO);
		assertFalse(Screen.texts(list).contains(DEMO));
		assertTrue(Screen.texts(list).contains("test@example.com"));
		assertEquals(1, new Account(history).GetUserList().size());
		// Deleting the current account also clears the saved user.
		assertNull(SharedPreferencesMaganger.getUser(history));
		// with no current account, History still names the rows and deletes them
		click(login, "History");
		list = (ListView) Screen.next().findViewById(R.id.history_list);
		swipeDelete(list, "test@example.com");
		assertEquals(0, new Account(history).GetUserList().size());
	}

	// ---- J4 register ----

	@Test
	public void j4RegisterByEmail() {
		LoginActivity login = waitingLogin();
		click(login, "Register");
		Activity reg = Screen.next();
		// The Register label is looked up only inside the ViewPager page that holds the email
		// field, so that page's button is the one clicked.
		View page = page(reg, R.id.regsiter_email_et);
		type(reg, R.id.regsiter_email_et, "new-user");
		type(reg, R.id.regsiter_emailpwd_et, "secret1");
		click(page, "Register");
		// Checks come one at a time: a malformed address, then a five-character password, then an
		// existing account whose refusal arrives later as a toast, and last a new address that
		// finishes the screen.
		assertEquals(reg.getString(R.string.register_mail_notvalid), Screen.toast());
		type(reg, R.id.regsiter_email_et, "newuser@example.com");
		type(reg, R.id.regsiter_emailpwd_et, "12345");
		click(page, "Register");
		assertEquals(reg.getString(R.string.more_updatepassword_lose), Screen.toast());
		type(reg, R.id.regsiter_email_et, DEMO);
		type(reg, R.id.regsiter_emailpwd_et, "secret1");
		click(page, "Register");
		Screen.until("existing user", () -> reg.getString(R.string.register_isexist).equals(Screen.toast()));
		assertFalse(reg.isFinishing());
		type(reg, R.id.regsiter_email_et, "newuser@example.com");
		click(page, "Register");
		Screen.until("registered", reg::isFinishing);
		Screen.returnResult(reg, login);
		// The registered address and password come back in the result and fill the login form.
		assertEquals("newuser@example.com", text(login, R.id.user_et));
		assertEquals("secret1", text(login, R.id.pwd_et));
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void j4RegisterByPhoneWithSmsCode() throws Exception {
		// Starts SmsGateway so the message with the code the app sends can be read back through
		// lastMessage.
		Start.standIns();
		LoginActivity login = waitingLogin();
		click(login, "Register");
		// The register screen is built from the intent the login screen asked for, keeping the
		// controller so it can be paused and resumed later.
		ActivityController<RegsiterActivity> controller = Robolectric.buildActivity(RegsiterActivity.class, started()).setup();
		Activity reg = controller.get();
		View page = page(reg, R.id.regsiter_phone_et);
		assertEquals(0, ((ViewPager) page.getParent()).getCurrentItem());
		type(reg, R.id.regsiter_phone_et, "13800138000");
		type(reg, R.id.regsiter_phone_pwd, "secret1");
		click(page, "Register");
		assertEquals("no code sent yet", reg.getString(R.string.register_phone_validate_invalidity), Screen.toast());
		View send = reg.findViewById(R.id.send_layout);
		send.performClick();
		Screen.until("code sent", () -> reg.getString(R.string.register_phone_validate_success).equals(Screen.toast()));
		// the countdown goes on after a pause; when it ends, a new code can be asked for
		controller.pause().resume();
		// 181 one-second idles let the countdown run out; after that the send button must take
		// clicks again.
		for (int s = 0; s <= 180; s++) {
			Screen.idle(1000);
		}
		assertTrue(send.isClickable());
		// Clears recorded toasts so the wait below sees the new success toast, not the earlier
		// one.
		ShadowToast.reset();
		send.performClick();
		Screen.until("new code sent", () -> reg.getString(R.string.register_phone_validate_success).equals(Screen.toast()));
		// The first run of four digits in the last message is taken as the code; a leading 0 turns
		// it into a wrong code that must be refused.
		Matcher m = Pattern.compile("\\d{4}").matcher(SmsGateway.lastMessage());
		assertTrue(SmsGateway.lastMessage(), m.find());
		type(reg, R.id.validate_et, "0" + m.group());
		click(page, "Register");
		assertEquals(reg.getString(R.string.register_phone_validate_invalidity), Screen.toast());
		type(reg, R.id.validate_et, m.group());
		click(page, "Register");
		Screen.until("registered", reg::isFinishing);
		Screen.returnResult(reg, login);
		assertEquals("13800138000", text(login, R.id.user_et));
		assertEquals("secret1", text(login, R.id.pwd_et));
	}

	// ---- J5 forgot password ----

	@Test
	public void j5ForgotPasswordSucceedsOnlyForAKnownAccount() {
		LoginActivity login = waitingLogin();
		click(login, "Forgot password?");
		Activity forgot = Screen.next();
		// The same form succeeds for the demo account and fails for an unknown address, each
		// reported by a toast once the service answers.
		type(forgot, R.id.forgot_et, DEMO);
		click(forgot, "Send");
		Screen.until("reset sent", () -> forgot.getString(R.string.forgot_success).equals(Screen.toast()));
		type(forgot, R.id.forgot_et, "nobody@example.com");
		click(forgot, "Send");
		Screen.until("reset refused", () -> forgot.getString(R.string.forgot_fail).equals(Screen.toast()));
	}

	// ---- J6 exit ----

	@Test
	public void j6SecondBackOnTheLoginScreenExits() {
		LoginActivity login = waitingLogin();
		// One ACTION_DOWN event is dispatched twice; the first press only shows the exit toast.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		login.dispatchKeyEvent(back);
		assertEquals(login.getString(R.string.exit), Screen.toast());
		SecurityManager old = System.getSecurityManager();
		// This manager allows every permission check but turns System.exit into a
		// SecurityException carrying the status, so the second press can be checked without ending
		// the JVM; the old manager comes back in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			login.dispatchKeyEvent(back);
			// Reached only if the second press did not call System.exit.
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(old);
		}
	}

	// ---- J39, J41, J43 More tab ----

	@Test
	public void j39MoreTabShowsTheLoggedInUser() {
		loggedIn();
		// loggedIn leaves the MainActivity request queued, so Screen.next brings that screen up.
		MainActivity main = (MainActivity) Screen.next();
		// The test expects tab 3's activity to show the logged-in user in username_tv once the
		// short pass lets it start.
		main.getTabHost().setCurrentTab(3);
		Screen.pass(100);
		assertEquals(DEMO, text(main.getCurrentActivity(), R.id.username_tv));
	}

	@Test
	public void j41ChangedPasswordLogsInAndTheOldOneIsRefused() {
		loggedIn();
		// Drops the queued MainActivity request, so the next screen taken is the one this test
		// opens.
		started();
		Activity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		click(more, more.getString(R.string.setting_password_login));
		Activity pwd = Screen.next();
		type(pwd, R.id.password_old_et, "123456");
		type(pwd, R.id.password_new_et, "abc999");
		type(pwd, R.id.affirm_password_et, "abc999");
		click(pwd, "Save");
		// Success is shown as a dialog; its button leads to the login screen with the new password
		// filled in and already stored in the Account table.
		assertEquals(pwd.getString(R.string.setting_password_update_success), Screen.dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogBtn).performClick();
		Activity login = Screen.next();
		assertTrue(login instanceof LoginActivity);
		assertEquals("abc999", text(login, R.id.pwd_et));
		assertEquals("abc999", new Account(login).GetPassword(DEMO));
		type(login, R.id.user_et, DEMO);
		type(login, R.id.pwd_et, "123456");
		click(login, "Log in");
		// The old password must now be refused by the service.
		Screen.until("old password refused", () -> login.getString(R.string.logout_usererror).equals(Screen.dialogText()));
		type(login, R.id.pwd_et, "abc999");
		click(login, "Log in");
		awaitMain();
		assertEquals("abc999", new Account(login).GetPassword(DEMO));
	}

	@Test
	public void j41PasswordChecksRunInTheirOrder() {
		// 123456 is the saved login password that the old-password check compares with.
		SharedPreferencesMaganger.setLoginPwd(RuntimeEnvironment.getApplication(), "123456");
		Activity pwd = Robolectric.buildActivity(LoginPasswordActivity.class).setup().get();
		// Each row passes the check the row before it failed, so the messages show the order: a
		// confirmation mismatch first, even with a wrong old password, then the old password, then
		// length ("a_b" has three characters), then allowed characters ("abc_de" has an
		// underscore), and last the update itself, which the test expects to fail while logged
		// out.
		String[][] steps = {
				// old, new, confirm, message
				{ "bad", "ab", "abc", pwd.getString(R.string.setting_password_input_err) },
				{ "bad", "ab", "ab", pwd.getString(R.string.setting_password_old_error) },
				{ "123456", "a_b", "a_b", pwd.getString(R.string.setting_password_short) },
				{ "123456", "abc_de", "abc_de", pwd.getString(R.string.setting_password_new_hint) },
				{ "123456", "abcdef", "abcdef", pwd.getString(R.string.setting_password_update_fail) } };
		for (String[] s : steps) {
			type(pwd, R.id.password_old_et, s[0]);
			type(pwd, R.id.password_new_et, s[1]);
			type(pwd, R.id.affirm_password_et, s[2]);
			click(pwd, "Save");
			assertEquals(s[3], Screen.toast());
		}
	}

	@Test
	public void j43LogoutLeavesTheLoginScreenWaitingForTheUser() {
		loggedIn();
		started();
		Activity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		click(more, "Log out");
		assertTrue(more.isFinishing());
		Activity login = Screen.next();
		assertTrue(login instanceof LoginActivity);
		// 1.5 s of background work plus 6 s of main-looper time outlasts the five-second wait of
		// j1, yet no screen may be asked for and the login screen stays, showing its form instead
		// of the start-up image.
		Screen.pass(1500);
		Screen.idle(6000);
		assertNull(started());
		assertFalse(login.isFinishing());
		assertEquals("the form shows", View.GONE, login.findViewById(R.id.staetup_img).getVisibility());
		// Nothing is typed, so the fields must already hold the saved account for this click to
		// reach MainActivity.
		click(login, "Log in");
		awaitMain();
	}

	// ---- helpers ----

	private static void save(String user, String pwd) {
		// Writes the account the login screen reads at start-up, as j1 shows.
		SharedPreferencesMaganger.setUser(RuntimeEnvironment.getApplication(), user);
		SharedPreferencesMaganger.setLoginPwd(RuntimeEnvironment.getApplication(), pwd);
	}

	private static void seedAccounts() {
		save(DEMO, "123456");
		Account db = new Account(RuntimeEnvironment.getApplication());
		for (String[] a : new String[][] { { DEMO, "123456" }, { "test@example.com", "abc12345" } }) {
			AccountInfo info = new AccountInfo();
			info.setUser(a[0]);
			info.setPassword(a[1]);
			db.insert(info);
		}
	}

	/** The login screen as a logout leaves it: waiting for the user. */
	private static LoginActivity waitingLogin() {
		// The logout extra keeps the login screen from logging in by itself, which j43 checks.
		return Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("logout", true)).setup().get();
	}

	/** Starts the app with the demo account saved and lets it log in; MainActivity is then asked for. */
	private static void loggedIn() {
		save(DEMO, "123456");
		Robolectric.buildActivity(LoginActivity.class).setup();
		// Waits with a peek, leaving the MainActivity request queued for the caller.
		Screen.until("logged in", () -> {
			Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			return i != null && i.getComponent().getClassName().equals(MainActivity.class.getName());
		});
	}

	private static void awaitMain() {
		Screen.until("MainActivity opened", () -> {
			Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			return i != null && i.getComponent().getClassName().equals(MainActivity.class.getName());
		});
		// Unlike loggedIn, the request is taken off the queue, so a later started sees only newer
		// ones.
		started();
	}

	/** Takes the next screen the app asked for without starting it. */
	private static Intent started() {
		// Removes and returns the oldest queued request, or null when the app asked for none.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void click(Activity a, String label) {
		click(a.getWindow().getDecorView(), label);
	}

	/** Clicks the view showing the label, or the nearest ancestor that takes clicks. */
	private static void click(View root, String label) {
		View v = find(root, label);
		assertNotNull(label, v);
		v.performClick();
		Screen.pass(0);
	}

	/** The first view showing the label that takes clicks itself or through an ancestor. */
	private static View find(View v, String label) {
		// contentEquals compares the shown CharSequence, so styled text still matches its plain
		// label.
		if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
			// Climbs from the matching TextView through its ancestors and returns the first one
			// with a click listener; if none has one, the search goes on.
			for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
				if (c.hasOnClickListeners()) {
					return c;
				}
			}
		}
		// Depth-first with children in order, so the first match in layout order wins.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), label);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	/** The ViewPager page that holds the view. */
	private static View page(Activity a, int id) {
		View v = a.findViewById(id);
		// Climbs until the parent is the ViewPager, which gives the page view itself.
		while (!(v.getParent() instanceof ViewPager)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** The child index of the list row that shows the user. */
	private static int rowOf(ListView list, String user) {
		for (int i = 0; i < list.getChildCount(); i++) {
			// Only rows currently laid out are searched, and startsWith lets a row show more text
			// after the user name.
			if (Screen.texts(list.getChildAt(i)).startsWith(user)) {
				return i;
			}
		}
		throw new AssertionError(user + " not listed: " + Screen.texts(list));
	}

	/** Swipes the user's row to the left and taps the menu button it uncovers. */
	private static void swipeDelete(ListView list, String user) {
		ViewGroup row = (ViewGroup) list.getChildAt(rowOf(list, user));
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// A leftward drag from x 250 to 60, 190 pixels in two moves along the row's vertical
		// middle, then a lift.
		touch(list, t, MotionEvent.ACTION_DOWN, 250, y);
		touch(list, t, MotionEvent.ACTION_MOVE, 200, y);
		touch(list, t, MotionEvent.ACTION_MOVE, 60, y);
		touch(list, t, MotionEvent.ACTION_UP, 60, y);
		// Child 1 of the row is the menu container and its child 0 the first button; a scrollX
		// equal to that button's width means the menu is fully open.
		View menu = ((ViewGroup) row.getChildAt(1)).getChildAt(0);
		assertEquals(menu.getWidth(), row.getScrollX());
		menu.performClick();
		Screen.pass(50);
	}

	private static void touch(View v, long down, int action, float x, float y) {
		// Every event shares one down time and is stamped 10 ms after it; recycle hands it back to
		// the MotionEvent pool.
		MotionEvent e = MotionEvent.obtain(down, down + 10, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}
}
