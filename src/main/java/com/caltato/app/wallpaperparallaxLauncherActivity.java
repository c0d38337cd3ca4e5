/*
 * Launcher screen that lets the user apply the live wallpaper, open settings or web pages, and buy
 * or restore the unlock. Ad setup follows onStart and onStop, and the mIsActive flag tracks the
 * same span so refreshUI touches views only while the screen is started. Purchase state comes from
 * wpIAP through checkPurchased, which keys on the name built by getProductName; the settings
 * activity reuses both static helpers. Any shared-preference change triggers a UI refresh.
 */
package com.caltato.app;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.caltato.wallpaperparallax.R;

import org.libsdl.app.AdManager;

public class wallpaperparallaxLauncherActivity extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener
{

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
		refreshUI();
	}

	public void OpenBrowserUrl(String targetUrl)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(targetUrl));
		try
		{
			// A failure, such as no app being able to view the URL, is caught and only logged.
			startActivity(intent);
		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public static boolean isAmazon()
	{
		return android.os.Build.MANUFACTURER.equals("Amazon");
	}

	private FrameLayout mLayout = null;
	private boolean mIsActive = false;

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

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState); 
	    
	    LayoutInflater li = LayoutInflater.from(this);
	    View launcher = li.inflate(R.layout.launcher, null);
	    mLayout = new FrameLayout(this);
		mLayout.addView(launcher);
	    // The inflated layout is wrapped in a new FrameLayout so that container can be handed to
	    // AdManager in onStart.
	    setContentView(mLayout);

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		sp.registerOnSharedPreferenceChangeListener(this);

	}



	public void onClickButtonSelect(View view)
	{
		Intent intent = new Intent();
		// Newer releases can preselect this app's wallpaper service; older ones open only the
		// generic live-wallpaper chooser.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) 
		{

			String wallpapername = "";
			try 
			{
				PackageInfo packinfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SERVICES);
				ServiceInfo[] sinfo = packinfo.services;
				for(int nCnt=0;nCnt<sinfo.length;nCnt++)
				{
					// The service is found by class-name prefix; if several match, the last one in
					// the package's list wins.
					if(sinfo[nCnt].name.startsWith("com.caltato.app"))
					{
						wallpapername = sinfo[nCnt].name;
					} 
				}   
			} catch (Exception e) { e.printStackTrace(); }

			intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(getPackageName(), wallpapername));

		}
		else
		{
			intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		}
		startActivity(intent);
	}

	public void onClickButtonSettings(View view)
	{
		Intent intent = new Intent(this, wallpaperparallaxSettingsActivity.class);

		try
		{
			startActivityForResult(intent, 0);
		} catch (Exception e) {e.printStackTrace();}
	}

	public void onClickButtonMoreGames(View view)
	{
		// On devices from that manufacturer the package name is appended to the store URL;
		// elsewhere the URL is used as is.
		OpenBrowserUrl(isAmazon() ? getResources().getString(R.string.urlMoreGamesAmazon) + getPackageName() : getResources().getString(R.string.urlMoreGames));
	}

	public void onClickButtonMoreWallpapers(View view)
	{
		OpenBrowserUrl(isAmazon() ? getResources().getString(R.string.urlMoreWallpapersAmazon) : getResources().getString(R.string.urlMoreWallpapers));
	}

	public void onClickButtonBuy(View view)
	{
		wpIAP.buy(getProductName(this));
	}

	public void onClickButtonRestore(View view)
	{
		wpIAP.restore();
	}

	public void onClickButtonClose(View view)
	{
		finish();
	}
    @Override
    protected void onResume()
    {
    	// onStart has already set mIsActive by this point, so the refresh below takes effect.
    	super.onResume();
		wpIAP.open(this);
        refreshUI();
    }

	@Override
	protected void onStart()
	{
		super.onStart();
		mIsActive = true;

		AdManager.initialiseFromJava(this, mLayout);
		AdManager.adSetVisibility(true);


	}

	@Override
	protected void onStop()
	{
		super.onStop();
		AdManager.terminate();

		// Cleared after the ads stop so later preference changes leave the views alone.
		mIsActive = false;

	}


	@Override
	protected void onDestroy()
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		sp.unregisterOnSharedPreferenceChangeListener(this);

		wpIAP.close();

		super.onDestroy();
	}

    void refreshUI()
    {
		if(mIsActive)
		{
			boolean ispurchased = checkPurchased(this);

			View buybutton = findViewById(R.id.ButtonBuy);
			View restorebutton = findViewById(R.id.ButtonRestore);

			// Buy and restore are mutually exclusive: exactly one of them is visible for any
			// purchase state.
			buybutton.setVisibility(ispurchased ? View.GONE : View.VISIBLE);
			restorebutton.setVisibility(!ispurchased ? View.VISIBLE : View.GONE);

			View txt = findViewById(R.id.TextView02);
			// INVISIBLE rather than GONE keeps the text's space in the layout on newer releases.
			txt.setVisibility(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN ? View.INVISIBLE : View.VISIBLE);
		}
    }

	/**
	 * Builds the purchase product name. A stored productid of abc gives abcremovewatermark. With
	 * none stored, the last dot-separated part of the package name is used, so a package a.b.c
	 * gives cremovewatermark, and a name without dots is used whole.
	 */
	public static String getProductName(Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String productname = prefs.getString("productid", "");

		if(productname.length() > 0)
			productname += "removewatermark";

		// generate automatically
		if (productname.length() == 0)
		{
			productname = context.getPackageName();
			productname = productname.substring(productname.lastIndexOf(".") + 1) + "removewatermark";
		}

		return productname;
	}

	public static boolean checkPurchased(Context context)
	{
		return wpIAP.ispurchased(getProductName(context));
	}

}
