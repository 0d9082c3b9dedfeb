/*
 * Robolectric test that walks the app's start chain. It resolves the launcher activity from the
 * manifest, builds it, lets two seconds of main-looper time pass and prints the screen. It then
 * follows each next started intent until none is left. Each step replaces activity, so the final
 * assertion only shows that at least one screen was built.
 */
package com.renlafen.officeassistant;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

/**
 * Starts the app as Android does: the launcher activity named by the manifest, then each activity
 * it starts, until one starts no other; prints each screen (activity and visible texts).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/**
	 * A view that is not VISIBLE is skipped with its whole subtree, so hidden panels add no text;
	 * empty TextViews are left out too.
	 */
	static void printTexts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("  ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	@Test
	public void start() {
		// Storage is marked mounted before anything starts, so start-up code sees an SD card.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// get(0) takes the first launcher match and throws if the manifest declares none.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
		Intent intent = launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		Activity activity = null;
		while (intent != null) {
			try {
				// The class named by the intent is loaded and built with that same intent, so it
				// sees the extras it was started with; setup runs create, start and resume.
				activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class), intent).setup().get();
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
			// Idling runs delayed posts due within two seconds, such as a timed hand-off, before
			// the screen is read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			StringBuilder out = new StringBuilder("Screen: " + activity.getClass().getName() + "\n");
			// Robolectric's TabHost keeps only the tab specs, so the current tab is named by its
			// content intent.
			if (activity instanceof TabActivity) {
				TabHost tabHost = ((TabActivity) activity).getTabHost();
				out.append("  current tab: ").append(shadowOf(shadowOf(tabHost).getCurrentTabSpec())
						.getContentAsIntent().getComponent().getClassName()).append('\n');
			}
			printTexts(activity.getWindow().getDecorView(), out);
			System.out.print(out);
			// Null when the activity started nothing, which ends the loop; a chain that keeps
			// starting activities never ends it.
			intent = shadowOf(activity).getNextStartedActivity();
		}
		assertNotNull(activity);
	}
}
