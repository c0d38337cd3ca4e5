/*
 * Each test opens a fresh launcher under Robolectric and clicks its buttons. It then checks what
 * each click starts. Started intents are read back from the activity's shadow, which hands out
 * each one once, so successive clicks are checked against their own intents.
 */
package com.caltato.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.caltato.wallpaperparallax.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest
{
	wallpaperparallaxLauncherActivity launcher;

	@Before
	public void openLauncher()
	{
		// Set before setup, since whether the app counts as bought is tied to this id, as
		// PurchaseTest shows.
		PurchaseTest.setDeviceId("3f2a9c41d07be815");
		launcher = Robolectric.buildActivity(wallpaperparallaxLauncherActivity.class).setup().get();
	}

	String clickAndGetUrl(int button)
	{
		launcher.findViewById(button).performClick();
		// Fails with a NullPointerException if the click started nothing, since
		// getNextStartedActivity then gives null.
		return shadowOf(launcher).getNextStartedActivity().getDataString();
	}

	@Test
	public void opensWithItsButtonsAndBuyAndRestoreWhileUnpaid()
	{
		// All seven buttons, buy and restore included, must be on screen before any purchase.
		for (int id : new int[] { R.id.btSelect, R.id.ButtonBuy, R.id.ButtonRestore, R.id.btSettings, R.id.btMoreWallpapers, R.id.btMoreGames, R.id.button1 })
			assertTrue(launcher.findViewById(id).isShown());
		assertEquals(View.INVISIBLE, launcher.findViewById(R.id.TextView02).getVisibility());
	}

	@Test
	public void selectAsksToPreviewThisAppsWallpaperService()
	{
		launcher.findViewById(R.id.btSelect).performClick();
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
		// The component must name this app's wallpaper service class in the app's own package.
		assertEquals(new ComponentName("com.caltato.lwphappynewyear", "com.caltato.app.wallpaperparallaxActivity"),
				intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
	}

	@Test
	public void settingsOpensTheSettingsScreenAndCloseFinishes()
	{
		launcher.findViewById(R.id.btSettings).performClick();
		assertEquals(wallpaperparallaxSettingsActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

		launcher.findViewById(R.id.button1).performClick();
		// button1 closes the launcher itself rather than starting anything.
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void moreGamesAndMoreWallpapersOpenTheirStorePages()
	{
		assertEquals(launcher.getString(R.string.urlMoreGames), clickAndGetUrl(R.id.btMoreGames));
		assertEquals(launcher.getString(R.string.urlMoreWallpapers), clickAndGetUrl(R.id.btMoreWallpapers));

		// With this manufacturer both buttons switch to the other store's links, and only the
		// more-games link gets the package name appended.
		ShadowBuild.setManufacturer("Amazon");
		assertEquals(launcher.getString(R.string.urlMoreGamesAmazon) + "com.caltato.lwphappynewyear", clickAndGetUrl(R.id.btMoreGames));
		assertEquals(launcher.getString(R.string.urlMoreWallpapersAmazon), clickAndGetUrl(R.id.btMoreWallpapers));
	}
}
