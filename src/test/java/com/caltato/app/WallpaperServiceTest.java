/*
 * Checks how the wallpaper service and the settings screen talk to the native renderer, whose
 * methods ShadowWallpaperRenderer takes over. Messages sent to the renderer are recorded in the
 * shadow's list, and the renderer's calls into Java, such as javaMessage, are made directly from
 * the test. The service is created fresh before each test, and some tests destroy it to check that
 * it stops reacting once gone.
 */
package com.caltato.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.Arrays;

import libwallpaperparallax.ShadowWallpaperRenderer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest
{
	/**
	 * This initialiser runs for every test, since JUnit builds a new instance of the class for
	 * each one.
	 */
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	ServiceController<wallpaperparallaxActivity> service;

	@Before
	public void startService()
	{
		ShadowWallpaperRenderer.reset();
		// Only onCreate runs here; a test that needs the engine asks for it itself.
		service = Robolectric.buildService(wallpaperparallaxActivity.class).create();
	}

	static Intent openSettingsFromRenderer()
	{
		wallpaperparallaxActivity.javaMessage("opensettings");
		shadowOf(Looper.getMainLooper()).idle();
		// Gives null when nothing was started, which the check after destroy relies on.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void settingsChangesReachTheRendererWhileTheServiceLives()
	{
		assertTrue(service.get().onCreateEngine() instanceof org.libsdl.app.SDLWallpaper.SDLEngine);
		prefs.edit().putInt("speed", 4).commit();
		assertEquals(Arrays.asList("settingchanged"), ShadowWallpaperRenderer.messages);

		service.destroy();
		prefs.edit().putInt("speed", 5).commit();
		// The list is unchanged after destroy, so the service has stopped listening to the
		// preferences.
		assertEquals(Arrays.asList("settingchanged"), ShadowWallpaperRenderer.messages);
	}

	@Test
	public void opensettingsOpensTheSettingsInANewTaskWhileTheServiceLives()
	{
		Intent intent = openSettingsFromRenderer();
		assertEquals(wallpaperparallaxSettingsActivity.class.getName(), intent.getComponent().getClassName());
		// The flags must be exactly these two, nothing more.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());

		service.destroy();
		assertNull(openSettingsFromRenderer());
	}

	@Test
	public void isPreviewAnswersOneForAPreviewAndZeroOtherwise()
	{
		service.get().mPreview = true;
		assertEquals(1, wallpaperparallaxActivity.isPreview());
		service.get().mPreview = false;
		assertEquals(0, wallpaperparallaxActivity.isPreview());

		service.get().mPreview = true;
		service.destroy();
		// A destroyed service answers 0 even though its last mPreview was true.
		assertEquals(0, wallpaperparallaxActivity.isPreview());
	}

	@Test
	public void theSettingsScreenTellsTheRendererWhenItOpensAndCloses()
	{
		PurchaseTest.setDeviceId("3f2a9c41d07be815");
		ActivityController<wallpaperparallaxSettingsActivity> settings = Robolectric.buildActivity(wallpaperparallaxSettingsActivity.class).setup();
		assertEquals(Arrays.asList("settingsopened"), ShadowWallpaperRenderer.messages);

		settings.pause().stop();
		assertEquals(Arrays.asList("settingsopened", "settingsclosed"), ShadowWallpaperRenderer.messages);
	}
}
