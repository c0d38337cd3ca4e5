/*
 * Opens the settings screen under Robolectric and checks its links, the paid-only option and the
 * wallpaper section. The test expects the activity to build that section from the renderer's
 * settings JSON, which the test sets through ShadowWallpaperRenderer before opening the screen, or
 * changes later while idling the looper to see the activity's retries. The static helpers open,
 * tap and pressOk act as a user would and are shared with PurchaseTest.
 */
package com.caltato.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.DialogPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.caltato.app.colorpickerview.ColorPickerPreference;
import com.caltato.app.colorpickerview.ColorPickerView;
import com.caltato.wallpaperparallax.R;

import java.time.Duration;

import libwallpaperparallax.ShadowWallpaperRenderer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest
{
	SharedPreferences prefs;

	@Before
	public void setDeviceId()
	{
		// The shadow's fields are static, so they are reset before each test to the default
		// five-entry JSON with no messages kept.
		ShadowWallpaperRenderer.reset();
		PurchaseTest.setDeviceId("3f2a9c41d07be815");
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static wallpaperparallaxSettingsActivity open()
	{
		return Robolectric.buildActivity(wallpaperparallaxSettingsActivity.class).setup().get();
	}

	/** Taps the preference's row in the settings list, as a user does. */
	static void tap(wallpaperparallaxSettingsActivity settings, Preference preference)
	{
		// The preference is matched by identity against the adapter's items; if it has no row,
		// nothing is clicked and the caller's later check fails instead.
		ListAdapter rows = settings.getListView().getAdapter();
		for (int i = 0; i < rows.getCount(); i++)
			if (rows.getItem(i) == preference)
				settings.getListView().performItemClick(null, i, rows.getItemId(i));
	}

	static PreferenceCategory wallpaperSection(wallpaperparallaxSettingsActivity settings)
	{
		return (PreferenceCategory) settings.findPreference("WallpaperSettingsCategory");
	}

	static String urlOf(wallpaperparallaxSettingsActivity settings, String key)
	{
		tap(settings, settings.findPreference(key));
		// Each call consumes the started intent, so consecutive calls read their own tap.
		return shadowOf(settings).getNextStartedActivity().getDataString();
	}

	@Test
	public void eachLinkOpensItsPage()
	{
		wallpaperparallaxSettingsActivity settings = open();
		String pkg = "com.caltato.lwphappynewyear";
		assertEquals(settings.getString(R.string.urlMoreWallpapers), urlOf(settings, "keyMoreWallpapers"));
		assertEquals(settings.getString(R.string.urlMoreGames), urlOf(settings, "keyMoreGames"));
		// The website and rate links end in the app's package name; the other links are used as
		// they stand.
		assertEquals(settings.getString(R.string.urlWebsite) + pkg, urlOf(settings, "keyWebsite"));
		assertEquals(settings.getString(R.string.urlFacebook), urlOf(settings, "keyFacebook"));
		assertEquals(settings.getString(R.string.urlTwitter), urlOf(settings, "keyTwitter"));
		assertEquals(settings.getString(R.string.urlRate) + pkg, urlOf(settings, "keyRate"));

		ShadowBuild.setManufacturer("Amazon");
		assertEquals(settings.getString(R.string.urlRateAmazon) + pkg, urlOf(settings, "keyRate"));
	}

	@Test
	public void thePaidOptionIsGreyedAndMarkedOnceWhileUnpaid()
	{
		wallpaperparallaxSettingsActivity settings = open();
		prefs.edit().putInt("speed", 3).commit();

		Preference doubleTap = settings.findPreference("keyDoubleTap");
		assertFalse(doubleTap.isEnabled());
		assertEquals(settings.getString(R.string.doubleTap) + " " + settings.getString(R.string.onlyInFullVersion), doubleTap.getTitle());
		assertTrue(settings.findPreference("keyUnlockCategory") != null);
	}

	@Test
	public void theWallpaperSectionHoldsTheRenderersEntriesByItsRules()
	{
		ShadowWallpaperRenderer.settingsParams = "["
				+ "{\"name\":\"A\",\"key\":\"a\",\"type\":\"slider\",\"levels\":5},"
				+ "{\"name\":\"B\",\"key\":\"b\",\"type\":\"checkbox\",\"disabled\":1},"
				+ "{\"name\":\"C\",\"key\":\"c\",\"type\":\"list\",\"disabled\":2},"
				+ "{\"name\":\"D\",\"key\":\"d\",\"type\":\"list\",\"values\":\"x|y\",\"summary\":\"dd\"},"
				+ "{\"name\":\"E\",\"key\":\"e\",\"type\":\"text\"},"
				+ "{\"name\":\"F\",\"key\":\"f\",\"type\":\"color\"},"
				+ "{\"key\":\"g\",\"type\":\"text\"},"
				+ "{\"name\":\"H\",\"type\":\"text\"},"
				+ "{\"name\":\"I\",\"key\":\"i\",\"type\":\"radio\"}]";
		PreferenceCategory section = wallpaperSection(open());

		assertEquals(5, section.getPreferenceCount());
		Class<?>[] types = { SeekBarPreference.class, CustomCheckBoxPreference.class, ListPreference.class, CustomEditTextPreference.class, ColorPickerPreference.class };
		String[] keys = { "a", "b", "d", "e", "f" };
		for (int i = 0; i < 5; i++)
		{
			assertEquals(types[i], section.getPreference(i).getClass());
			assertEquals(keys[i], section.getPreference(i).getKey());
			assertEquals(i != 1, section.getPreference(i).isEnabled());
		}
		assertEquals("dd", section.getPreference(2).getSummary());
	}

	@Test
	public void nullAndMalformedSettingsAreRetriedEachSecond()
	{
		ShadowWallpaperRenderer.settingsParams = null;
		wallpaperparallaxSettingsActivity settings = open();
		// With null JSON the section exists but is empty, and opening the screen does not fail.
		assertEquals(0, wallpaperSection(settings).getPreferenceCount());

		ShadowWallpaperRenderer.settingsParams = "[{\"name\":";
		// One second later the activity tries again; broken JSON also leaves the section empty and
		// keeps the retries going.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, wallpaperSection(settings).getPreferenceCount());

		ShadowWallpaperRenderer.settingsParams = ShadowWallpaperRenderer.SETTINGS;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(5, wallpaperSection(settings).getPreferenceCount());
	}

	@Test
	public void noMoreThanSixteenTriesAStart()
	{
		ShadowWallpaperRenderer.settingsParams = null;
		ActivityController<wallpaperparallaxSettingsActivity> controller = Robolectric.buildActivity(wallpaperparallaxSettingsActivity.class).setup();
		// By 15 s the tries of this start have run out, so the valid JSON set next is not read in
		// the following 5 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));

		ShadowWallpaperRenderer.settingsParams = ShadowWallpaperRenderer.SETTINGS;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(0, wallpaperSection(controller.get()).getPreferenceCount());

		// Restarting begins a fresh round whose first try runs during restart or resume, since the
		// count is checked without idling.
		controller.pause().stop().restart().resume();
		assertEquals(5, wallpaperSection(controller.get()).getPreferenceCount());
	}

	@Test
	public void eachWallpaperEntryStoresWhatTheUserSets()
	{
		wallpaperparallaxSettingsActivity settings = open();
		PreferenceCategory section = wallpaperSection(settings);

		// Built directly with getView, which binds the row and so wires the slider and loads its
		// value.
		View row = section.getPreference(0).getView(null, settings.getListView());
		SeekBar seekBar = (SeekBar) ((ViewGroup) row.findViewById(R.id.seekBarPrefBarContainer)).getChildAt(0);
		assertEquals(10, seekBar.getMax());
		// One right key press from 0 counts as a user move, so 1 is stored under speed and shown
		// in the label; the maximum of 10 comes from the entry's levels.
		seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertEquals(1, prefs.getInt("speed", -1));
		assertEquals("1", ((TextView) row.findViewById(R.id.seekBarPrefValue)).getText().toString());

		tap(settings, section.getPreference(1));
		// Tapping the check box row flips it from the unset default to true.
		assertTrue(prefs.getBoolean("snow", false));

		tap(settings, section.getPreference(2));
		shadowOf(Looper.getMainLooper()).idle();
		// Item 2 is the third of the list's values, which the JSON gives joined by bars.
		shadowOf((AlertDialog) ((ListPreference) section.getPreference(2)).getDialog()).clickOnItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Fireworks", prefs.getString("scene", null));

		CustomEditTextPreference text = (CustomEditTextPreference) section.getPreference(3);
		tap(settings, text);
		text.getEditText().setText("Happy 2027");
		pressOk(text);
		assertEquals("Happy 2027", prefs.getString("greeting", null));
		assertEquals("\"Happy 2027\"", text.getSummary());

		ColorPickerPreference color = (ColorPickerPreference) section.getPreference(4);
		tap(settings, color);
		ColorPickerView field = (ColorPickerView) color.getDialog().findViewById(R.id.color_picker_view);
		// Laying out gives the field its size, which onSizeChanged needs for its gradients and
		// onTouchEvent for scaling the touch; a 360 wide field makes x read straight as a hue.
		field.layout(0, 0, 360, 200);
		// At (120, 100), a third of the width gives hue 120 and half the height gives saturation 1
		// and value 1, which is green.
		field.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 120, 100, 0));
		pressOk(color);
		assertEquals(Color.GREEN, prefs.getInt("textcolor", 0));
	}

	static void pressOk(DialogPreference preference)
	{
		((AlertDialog) preference.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles so the work the click posts to the main looper, including the dismissal that
		// stores the value, runs before the caller checks the preferences.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
