/*
 * Walks the app from its launcher activity through every screen it starts by itself, printing each
 * screen's class name and visible texts to standard output.
 */
package com.fendanex.gsmalarmsystem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The README's start command, not a test: starts the launcher activity as Android
 * would, lets the splash pass and prints each screen the app opens with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		// The launch intent comes from the manifest's launcher entry, just as a home screen would
		// get it.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		while (intent != null) {
			Class<?> screen = Class.forName(intent.getComponent().getClassName());
			// Each screen is built with the intent that started it, so extras reach it as they
			// would on a device.
			Activity activity = (Activity) Robolectric.buildActivity(screen.asSubclass(Activity.class), intent)
					.setup().get();
			// Advancing 1.5 s lets delayed posts, such as a splash timer, run and start the next
			// screen.
			ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
			StringBuilder texts = new StringBuilder();
			collect(activity.getWindow().getDecorView(), texts);
			System.out.println("screen " + screen.getName() + ":" + texts);
			// getNextStartedActivity removes the intent it returns; null means no screen was
			// started and ends the loop.
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
	}

	private static void collect(View view, StringBuilder texts) {
		// A hidden view is skipped along with its whole subtree.
		if (!view.isShown()) {
			return;
		}
		// Buttons are TextViews too, so their labels are printed; texts come out in depth-first
		// layout order.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
