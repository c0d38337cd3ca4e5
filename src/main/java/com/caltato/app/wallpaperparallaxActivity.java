/*
 * Live wallpaper service that hosts a native renderer and bridges it to Java. Native code posts
 * string messages through javaMessage onto a shared static handler, which opens the settings
 * screen when asked. In the other direction, any shared-preference change is forwarded as a native
 * message. The static instance field, set in onCreate and cleared in onDestroy, is what the
 * handler and isPreview read, so neither reaches a service while none exists.
 */
package com.caltato.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import org.libsdl.app.AdManager;
import org.libsdl.app.SDLActivity;
import org.libsdl.app.SDLWallpaper;

public class wallpaperparallaxActivity extends SDLWallpaper implements SharedPreferences.OnSharedPreferenceChangeListener 
{
	/**
	 * Runs once when the class is first used, so the native libraries are loaded before any native
	 * method below can be called.
	 */
	static
	{
	System.loadLibrary("SDL2_image");
	System.loadLibrary("SDL2_mixer");
	System.loadLibrary("SDL2_net");
	System.loadLibrary("SDL_ffmpeg");
	System.loadLibrary("wallpaperparallax");

    SDLActivity.disableLogging();
	}

	static wallpaperparallaxActivity instance = null;
	static Handler handler =
		new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				if(instance != null)
				{
					String jmessage = (String)msg.obj ;
					// msg.obj must be a non-null String, as javaMessage puts it there.
					if (jmessage.equals("opensettings"))
					{
						Intent intent = new Intent(instance.getApplicationContext(), wallpaperparallaxSettingsActivity.class);
						// NEW_TASK is required because the activity is started from a service
						// context rather than from an activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						try
						{
							instance.startActivity(intent);
						}
						catch (Exception e) {};
					}
				}
			}
		};
		
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) 
    {
		// Fires for every key; native code is told only that something changed, not which setting.
		nativeMessage("settingchanged");
    }

	public static native String getSettingsParams();  

	public static native void initJNIFunctions();

	@Override
    public void onCreate() 
	{
		super.onCreate();
		instance = this;

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		sp.registerOnSharedPreferenceChangeListener(this);

	    AdManager.initialiseFromJava(this.getApplicationContext(), null);

	    initJNIFunctions();


	}

    @Override
    public void onDestroy()
    {
    	// Cleared before teardown so messages still queued on the handler are ignored.
    	instance = null;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        sp.unregisterOnSharedPreferenceChangeListener(this);

        super.onDestroy();

    }


    public static void javaMessage(String jmessage)
    {
		Message msg = handler.obtainMessage();
		msg.obj = jmessage;
		handler.sendMessage(msg);
    }

    public static int isPreview()
    {

    	return instance != null && instance.mPreview ? 1 : 0;
    }

	public static native void nativeMessage(String message);

	@Override
	protected void onWallpaperVisibilityChanged(boolean visible) 
	{
		super.onWallpaperVisibilityChanged(visible);
	}


	@Override
	public WallpaperService.Engine onCreateEngine() 
	{
		return new wallpaperparallaxEngine();
	}
	
	class wallpaperparallaxEngine extends SDLEngine
	{
	}

	boolean mTimerRunning = false;
	float mOffsetTime = 0;

}
