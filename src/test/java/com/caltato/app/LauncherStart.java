/*
 * Builds the launcher from the package manager's launch intent rather than a fixed class, so
 * whichever activity the manifest marks as launcher is the one started, and then walks its
 * window's views to print their text.
 */
package com.caltato.app;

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

/**
 * The README's start: opens the app as Android's launcher does (its MAIN/LAUNCHER intent, on a
 * device with an id) and prints what the screen shows. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherStart
{
	@Test
	public void start() throws Exception
	{
		android.content.Context app = RuntimeEnvironment.getApplication();
		PurchaseTest.setDeviceId("3f2a9c41d07be815");

		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();

		System.out.println("Started " + intent.getComponent().flattenToShortString() + ". The screen shows:");
		print(activity.getWindow().getDecorView());
	}

	/**
	 * Depth first over the view tree; buttons, being text views, print too, and shown means
	 * visible through every parent up to an attached window.
	 */
	static void print(View view)
	{
		if (view instanceof TextView)
			System.out.println("  " + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\" "
					+ (view.isShown() ? "shown" : "hidden"));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
