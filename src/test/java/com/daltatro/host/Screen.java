package com.daltatro.host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.daltatro.vis.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helpers that let time pass and follow the screens the app opens, as Android would. */
public final class Screen {
	private Screen() {
	}

	/** Lets ms pass: the app's own threads run in real time and the main looper keeps pace. */
	public static void pass(long ms) {
		// Steps of 50 ms, so ms rounds up: pass(120) runs three steps, 150 ms.
		for (long t = 0; t < ms; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// Runs tasks that app threads posted during the last sleep.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets time pass until the condition holds; fails after ten seconds. */
	public static void until(String what, BooleanSupplier condition) {
		// 200 rounds of 50 ms make the ten seconds.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			pass(50);
		}
		// Checks once more, so a condition met during the last round still passes.
		assertTrue(what, condition.getAsBoolean());
	}

	/** The next screen the app asked to start, started and resumed; null when there is none. */
	public static Activity next() {
		// The shadow removes the intent it returns, so each call gives the following screen.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Lets ms of the main looper's time pass, with no real time. */
	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The first shown text view under root whose text is this one; null when there is none. */
	public static TextView withText(View root, String text) {
		// A hidden view hides its whole subtree.
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Exact, case-sensitive match of the whole text; children are searched depth first.
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return (TextView) root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			TextView found = withText(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The message of the app's dialog on top, or null when none shows (or it has none, as the loading dialog). */
	public static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView msg = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.dialogMsg);
		return msg == null ? null : msg.getText().toString();
	}

	/** The text of the toast shown last, plain or in the app's own toast layout. */
	public static String toast() {
		Toast t = ShadowToast.getLatestToast();
		String s = ShadowToast.getTextOfLatestToast();
		// An empty plain text means a custom layout; trim drops the last line's newline.
		return s != null && !s.isEmpty() ? s : t == null ? null : texts(t.getView()).trim();
	}

	/** Keeps the sound the phone plays from now on (read it while holding its lock). */
	public static ByteArrayOutputStream sound() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
			// Called from the playing thread, hence the lock shared with the reader.
			synchronized (out) {
				out.write(data, 0, data.length);
			}
		});
		return out;
	}

	/** Hands a finished screen's result back to the screen that asked for it, as Android does. */
	public static void returnResult(Activity from, Activity to) {
		assertTrue(from.isFinishing());
		// The request code is found from this intent, so to must have started from for a result
		// with an equal intent.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** The texts the view tree shows, one line each. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}

	/** Draws the activity's window into a PNG file (needs the native graphics mode). */
	public static void png(Activity activity, String path) throws IOException {
		View root = activity.getWindow().getDecorView();
		// A window not yet laid out is 0 wide, which createBitmap rejects.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
