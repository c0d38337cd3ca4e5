/*
 * Settings screen that combines fixed preferences from an XML resource with wallpaper-specific
 * ones that native code describes as JSON. onStart tells native code the screen opened, then calls
 * refreshPreferences. That method rebuilds the wallpaper category from getSettingsParams; when the
 * JSON is missing or malformed, it retries through the static handler once a second, up to a
 * capped number of attempts. refreshUI runs on resume and after any preference change, and gates
 * full-version items on purchase state. The static instance lets the handler reach the live
 * activity.
 */
package com.caltato.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.caltato.app.colorpickerview.ColorPickerPreference;
import com.caltato.wallpaperparallax.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.libsdl.app.AdManager;

public class wallpaperparallaxSettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{
	final Context context = this;
	private FrameLayout mLayout = null;

	static wallpaperparallaxSettingsActivity instance = null;
	/**
	 * Static so delayed retry messages outlive a single call; an arg1 of 1 marks a refresh
	 * request, and messages arriving after onDestroy are dropped.
	 */
	static Handler handler =
						new Handler()
						{
							@Override
							public void handleMessage(Message msg)
							{
								if(instance != null)
								{

									if(msg.arg1 == 1)
									{
										instance.refreshPreferences();
									}
								}
							}
						};

	
	public void OpenBrowserUrl(String targetUrl)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(targetUrl));
		context.startActivity(intent);
	}

	public static boolean isAmazon()
	{
		return android.os.Build.MANUFACTURER.equals("Amazon");
	}

	@Override 
	protected void onDestroy()
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		sp.unregisterOnSharedPreferenceChangeListener(this);

		wpIAP.close();
		// Cleared so retry messages still queued are ignored instead of touching a destroyed
		// activity.
		instance = null;

		super.onDestroy();
	}

	/**
	 * Enables pref only when purchased and keeps the full-version suffix on its title in step:
	 * removed when purchased, appended once otherwise. For example, a title T becomes T, a space
	 * and the suffix while locked; the indexOf check stops a second call from adding it twice.
	 */
	void setSettingsState(Preference pref, boolean ispurchased)
	{
		if(pref != null)
		{
			String fullversionstring = " " + getResources().getString(R.string.onlyInFullVersion);
			String preftitle = pref.getTitle().toString();

			pref.setEnabled(ispurchased);
			if(ispurchased)
			{
				pref.setTitle(preftitle.replace(fullversionstring, ""));
			}
			else
			{
				int fullversionindex = preftitle.indexOf(fullversionstring);
				if(fullversionindex < 0) 
				{
					pref.setTitle(preftitle + fullversionstring);
				}
			}
		}
	}


	private int refreshcounter = 0;

	void refreshPreferences()
	{
		// Counter values 0 to 15 pass, so at most 16 attempts run per onStart, which resets the
		// counter. Successful runs count too.
		if(refreshcounter++ > 15)
			return;

		String settingsjson = wallpaperparallaxActivity.getSettingsParams();

		if(settingsjson != null)
		{
			try
			{
				JSONArray settingsarray = new JSONArray(settingsjson);

				Preference wpsettingscat = findPreference("WallpaperSettingsCategory");
				// The group is emptied and refilled on each successful parse, so entries from
				// earlier runs do not pile up.
				if(wpsettingscat instanceof PreferenceGroup)
				{
					((PreferenceGroup)wpsettingscat).removeAll();

					for (int i = 0; i < settingsarray.length(); i++)
					{
						JSONObject o = settingsarray.optJSONObject(i);
						if (o != null)
						{
							String name = o.optString("name");
							String summary = o.optString("summary");
							String key = o.optString("key");
							String type = o.optString("type");
							int levels = o.optInt("levels");
							int disabled = o.optInt("disabled");

							// Entries need a name and a key. optInt gives 0 for an absent field,
							// so disabled 0 or missing shows an enabled item, 1 shows a greyed
							// one, and 2 or more hides the entry.
							if (name.length() > 0 && key.length() > 0 && disabled <= 1)
							{
								Preference p = null;
								// This if stands apart from the else-if chain below, but a slider
								// fails every later test, so its SeekBarPreference is kept.
								if(type.equals("slider"))
								{
									p = new SeekBarPreference(this, levels);
								}

								if(type.equals("checkbox"))
								{
									p = new CustomCheckBoxPreference(this);
								}
								else
								if(type.equals("list"))
								{
									p = new ListPreference(this);
									// The choices come as "values": "a|b|c", each shown as it is stored.
									String[] values = o.optString("values").split("\\|");
									((ListPreference) p).setEntries(values);
									((ListPreference) p).setEntryValues(values);
								}
								else
								if(type.equals("text"))
								{
									p = new CustomEditTextPreference(this);
								}
								else
								if(type.equals("color"))
								{
									p = ColorPickerPreference.createInstance(this);
								}

								// An unrecognised type leaves p null, so that entry is skipped.
								if(p != null)
								{
									p.setEnabled(disabled == 0);
									p.setTitle(name);
									p.setSummary(summary);
									// The key ties the control to its stored shared-preference
									// value, and the wallpaper service forwards changes to that
									// value to native code.
									p.setKey(key);

									((PreferenceGroup) wpsettingscat).addPreference(p);
								}
							}
						}
					}
				}
			}
			catch (JSONException e)
			{
				// A parse failure retries after one second, the same as a missing string below.
				Message msg = handler.obtainMessage();
				msg.arg1 = 1;
				handler.sendMessageDelayed(msg, 1000);
			}
		}
		else
		{
			Message msg = handler.obtainMessage();
			msg.arg1 = 1;
			handler.sendMessageDelayed(msg, 1000);
		}
	}

	void refreshUI()
	{
		boolean ispurchased = wallpaperparallaxLauncherActivity.checkPurchased(this);

		// Missing keys are tolerated here, since setSettingsState and the removal both check for
		// null.
		Preference pref = findPreference("keyDoubleTap");
		setSettingsState(pref, ispurchased);

		if(ispurchased)
		{
			pref = findPreference("keyUnlockCategory");
			if (pref != null)
				getPreferenceScreen().removePreference(pref);
		}
	}

    @Override
    protected void onResume()
    {
    	super.onResume();
		wpIAP.open(this);
        refreshUI();
    }

	@Override
	protected void onStart()
	{
		super.onStart();
		// Native code hears that the screen opened before refreshPreferences asks it for the
		// settings JSON.
		wallpaperparallaxActivity.nativeMessage("settingsopened");

		// mLayout is set in onCreate, which runs before onStart, so it is non-null here.
		mLayout.setBackgroundColor(Color.BLACK);
		AdManager.initialiseFromJava(this, mLayout);
		AdManager.adSetVisibility(true);

		refreshcounter = 0;
		refreshPreferences();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		AdManager.terminate();

		wallpaperparallaxActivity.nativeMessage("settingsclosed");
	}

	/**
	 * Override onActivityResult if you call startActivity() from the settings screen
	 * to receive and handle any results from those activities.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// was it processed by wpIAP?
		if(wpIAP.onActivityResult(requestCode, resultCode, data) == false)
		{
			// no : call base class
			super.onActivityResult(requestCode, resultCode, data);
		}
	}




	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;

		LayoutInflater li = LayoutInflater.from(this);
		// The settings layout's root must be a FrameLayout, as the cast requires; it is later
		// handed to AdManager.
		mLayout = (FrameLayout) li.inflate(R.layout.settings, null);
		setContentView(mLayout);

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		sp.registerOnSharedPreferenceChangeListener(this);

		// Each key looked up below must exist in this resource for the listener calls that follow
		// to succeed.
		addPreferencesFromResource(R.xml.wallpapersettings);

		final Preference p = findPreference("keyMoreWallpapers");

		p.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() 
		{	
			public boolean onPreferenceClick(Preference preference)
			{
				OpenBrowserUrl(getResources().getString(R.string.urlMoreWallpapers));
				return true;
			}
		});

		Preference p2 = findPreference("keyMoreGames");

		p2.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() 
		{	
			public boolean onPreferenceClick(Preference preference)
			{
				OpenBrowserUrl(getResources().getString(R.string.urlMoreGames));
				return true;
			}
		});

		p2 = findPreference("keyWebsite");

		p2.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			public boolean onPreferenceClick(Preference preference)
			{
				OpenBrowserUrl(getResources().getString(R.string.urlWebsite) + context.getPackageName());
				return true;
			}
		});

		p2 = findPreference("keyFacebook");

		p2.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			public boolean onPreferenceClick(Preference preference)
			{
				OpenBrowserUrl(getResources().getString(R.string.urlFacebook));
				return true;
			}
		});

		p2 = findPreference("keyTwitter");

		p2.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			public boolean onPreferenceClick(Preference preference)
			{
				OpenBrowserUrl(getResources().getString(R.string.urlTwitter));
				return true;
			}
		});

		p2 = findPreference("keyRate");

		p2.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() 
		{	
			public boolean onPreferenceClick(Preference preference)
			{
				// The rating URL is chosen by device manufacturer, then completed with the package
				// name.
				OpenBrowserUrl((isAmazon() ? getResources().getString(R.string.urlRateAmazon) : getResources().getString(R.string.urlRate)) + context.getPackageName());
				return true;
			}
		});

		p2 = findPreference("keyLauncher");

		p2.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			public boolean onPreferenceClick(Preference preference)
			{
				// The outer-class this is needed because a plain this here would be the click
				// listener.
				wpIAP.buy(wallpaperparallaxLauncherActivity.getProductName(wallpaperparallaxSettingsActivity.this));
				return true;
			}
		});
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
		refreshUI();
	}
	
}
