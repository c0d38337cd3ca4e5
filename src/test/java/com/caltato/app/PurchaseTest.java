/*
 * Drives billing from the launcher and the settings screen and checks the processing overlay, the
 * alert that follows and the purchased state. Billing answers take effect only when the main
 * looper is idled, so each test clicks, checks the overlay, idles and then reads the result.
 * setDeviceId is shared with the other tests, because a stored purchase counts only for the device
 * id it was made under.
 */
package com.caltato.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.Preference;
import android.provider.Settings;
import android.view.View;

import com.caltato.wallpaperparallax.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest
{
	wallpaperparallaxLauncherActivity launcher;

	static void setDeviceId(String id)
	{
		// Writes into Robolectric's secure settings, so every later read of ANDROID_ID in the same
		// test gets this value.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
	}

	@Before
	public void openLauncher()
	{
		setDeviceId("3f2a9c41d07be815");
		// billing starts anew, as in a new process
		wpIAP.mIAP = null;
		launcher = Robolectric.buildActivity(wallpaperparallaxLauncherActivity.class).setup().get();
	}

	static String alertAfterBilling(Activity activity, Runnable tap)
	{
		tap.run();
		// Checked before idling: the overlay shows at once, and the billing answer that hides it
		// runs only when the looper is idled.
		assertEquals(View.VISIBLE, activity.findViewById(R.layout.processingview).getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, activity.findViewById(R.layout.processingview).getVisibility());
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void buyWhileUnpaidEndsInTheFailedAlertWithNoPurchase()
	{
		String failed = launcher.getString(R.string.iapWindowMessageFailed);
		assertEquals(failed, alertAfterBilling(launcher, () -> launcher.findViewById(R.id.ButtonBuy).performClick()));

		wallpaperparallaxSettingsActivity settings = SettingsActivityTest.open();
		// The settings row keyLauncher starts the same purchase, so the same failure alert is
		// expected there.
		assertEquals(failed, alertAfterBilling(settings, () -> SettingsActivityTest.tap(settings, settings.findPreference("keyLauncher"))));

		assertFalse(wallpaperparallaxLauncherActivity.checkPurchased(launcher));
		assertTrue(launcher.findViewById(R.id.ButtonBuy).isShown());
	}

	@Test
	public void restoreEndsItsOverlayWithTheFinishedAlert()
	{
		assertEquals(launcher.getString(R.string.iapWindowMessageSuccess),
				alertAfterBilling(launcher, () -> launcher.findViewById(R.id.ButtonRestore).performClick()));
	}

	@Test
	public void buyBeforeBillingInitialisedSaysNotAvailable()
	{
		// With billing marked uninitialised the click shows no overlay at all, which is why the
		// lookup below gives null.
		wpIAP.mIAPInitialised = false;
		launcher.findViewById(R.id.ButtonBuy).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(launcher.findViewById(R.layout.processingview));
		assertEquals(launcher.getString(R.string.iapWindowMessageNotAvailable),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aReportedPurchaseUnlocksTheLauncherAndTheSettings()
	{
		wallpaperparallaxSettingsActivity settings = SettingsActivityTest.open();
		// The settings screen is opened first, so the test covers a screen already on display
		// updating itself; the purchase is reported straight to the observer, since no click in
		// these tests ends in one.
		wpIAP.mObserver.IAPCommandReceived(wallpaperparallaxLauncherActivity.getProductName(launcher), "PURCHASED");

		assertTrue(wallpaperparallaxLauncherActivity.checkPurchased(launcher));
		assertEquals(View.GONE, launcher.findViewById(R.id.ButtonBuy).getVisibility());
		assertEquals(View.GONE, launcher.findViewById(R.id.ButtonRestore).getVisibility());

		Preference doubleTap = settings.findPreference("keyDoubleTap");
		assertTrue(doubleTap.isEnabled());
		assertEquals(settings.getString(R.string.doubleTap), doubleTap.getTitle());
		// Once bought, the category offering the unlock is removed from the screen, not just
		// hidden.
		assertNull(settings.findPreference("keyUnlockCategory"));
	}

	@Test
	public void aPurchaseStoredOnAnotherDeviceIsNoPurchase()
	{
		wpIAP.mObserver.IAPCommandReceived(wallpaperparallaxLauncherActivity.getProductName(launcher), "PURCHASED");
		// Changing the id after the purchase is enough to lose it, so the stored purchase is bound
		// to that id.
		setDeviceId("81c0d5e2a4b79f06");
		assertFalse(wallpaperparallaxLauncherActivity.checkPurchased(launcher));
	}
}
