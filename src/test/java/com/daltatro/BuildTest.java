/*
 * Robolectric checks of the built app: the launcher intent must resolve to LoginActivity, which
 * must then show its user, password and start-up image views, and every resource id compiled into
 * R must equal the id the packaged resources give for the same type and name.
 */
package com.daltatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Resources;
import android.widget.EditText;
import android.widget.ImageView;

import com.daltatro.cam.LoginActivity;
import com.daltatro.vis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import x1.Studio.Core.OnlineService;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {
	@Test
	public void launcherOpensWithItsLayout() {
		// The service's static state is cleared so the login screen starts from scratch.
		OnlineService.reset();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Only the first activity answering the launcher intent is checked.
		assertEquals(LoginActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0).get(0).activityInfo.name);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
		assertTrue(login.findViewById(R.id.user_et) instanceof EditText);
		assertTrue(login.findViewById(R.id.pwd_et) instanceof EditText);
		assertTrue(login.findViewById(R.id.staetup_img) instanceof ImageView);
	}

	@Test
	public void shippedResourcesKeepTheCommittedNumbers() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int shipped = 0;
		// Walks each nested R class, such as string or layout; getIdentifier returns 0 for a name
		// the package does not ship, so only shipped resources are compared.
		for (Class<?> type : R.class.getClasses()) {
			for (Field f : type.getFields()) {
				// int[] fields, such as styleable arrays, fail this type test and are skipped.
				if (f.getType() == int.class) {
					int id = res.getIdentifier(f.getName(), type.getSimpleName(), "com.daltatro.vis");
					if (id != 0) {
						assertEquals(type.getSimpleName() + "/" + f.getName(), f.getInt(null), id);
						shipped++;
					}
				}
			}
		}
		// The count keeps the test from passing when the loop finds almost nothing to compare.
		assertTrue("shipped " + shipped, shipped > 380);
	}
}
