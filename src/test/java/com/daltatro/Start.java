package com.daltatro;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.daltatro.host.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;

import sms.SmsGateway;

/**
 * Starts the app as Android would: the SMS gateway stand-in starts, the manifest's launcher screen,
 * its timers and the camera service run for eight seconds, then the screen on top is printed and
 * drawn to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	/** Starts the outside services that run beside the app on this machine: the SMS gateway. */
	public static void standIns() throws IOException {
		SmsGateway.start();
	}

	@Test
	public void start() throws Exception {
		// The SMS gateway must be up before the launcher screen starts, since the app may send
		// through it.
		standIns();
		System.out.println("SMS gateway stand-in: " + System.getProperty("sms.url"));
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The first activity answering the launcher intent is started, as the home screen would
		// start it.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
		launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		@SuppressWarnings("unchecked")
		Activity top = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(launcher.activityInfo.name), launch)
				.setup().get();
		// 80 rounds of 100 ms make the eight seconds. After each round, every screen the app asked
		// for in turn becomes the top one.
		for (int i = 0; i < 80; i++) {
			Screen.pass(100);
			for (Activity next = Screen.next(); next != null; next = Screen.next()) {
				top = next;
			}
		}
		System.out.println("Screen on top: " + top.getClass().getName());
		// Prints every text shown on the top screen, so the run can be read without the picture.
		System.out.println(Screen.texts(top.getWindow().getDecorView()));
		Screen.png(top, "target/start.png");
		System.out.println("Picture: target/start.png");
	}
}
