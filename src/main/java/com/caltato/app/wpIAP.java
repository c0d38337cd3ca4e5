/*
 * Wraps a billing helper in static calls that count open activities, start purchases or restores,
 * and record finished purchases in the default shared preferences. open must run before buy,
 * restore or ispurchased, because they read the stored activity. close releases the helper once
 * every open has been matched. Requests proceed only after the observer has received INITIALISED,
 * and they show a full-screen processing overlay that the observer removes on FINISHED or on a
 * failure status. Alerts travel through a Handler as one title|message|button string, and a
 * purchase is stored as a code that ispurchased recomputes and compares.
 */
package com.caltato.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.sgiap.IAPActivity;
import com.android.vending.billing.sgiap.IAPObserver;
import com.caltato.wallpaperparallax.R;

import java.util.zip.CRC32;

public class wpIAP
{
	/**
	 * One observer instance is shared by every helper that open creates.
	 */
	static observer mObserver = new observer();
	static IAPActivity mIAP = null;
	/**
	 * Counts open calls minus close calls. The helper is built on the first open and terminated
	 * when the count falls to zero or below.
	 */
	static int mNumOpened = 0;
	static Activity mActivity = null;
	/**
	 * Remembers which activity holds the overlay, so the overlay can be hidden even after
	 * mActivity has moved to another activity.
	 */
	static Activity mProcessingActivity = null;
	
	/**
	 * Set only by the INITIALISED status. Until then checkAvailability refuses both buy and
	 * restore.
	 */
	static boolean mIAPInitialised = false;
	static boolean mIAPProcessing = false;
	
	public static void open(Activity act)
	{	
		mNumOpened++;
		mActivity = act;
		// Later opens only switch the current activity. Creating the helper, calling IAPInit and
		// resetting both flags happen only when no helper exists.
		if (mIAP == null)
		{
			mIAP = new IAPActivity();
			mIAP.Initialise(act, mObserver);
			mIAPInitialised = false;
			mIAPProcessing = false;
			
			IAPActivity.IAPInit();
		}
		IAPActivity.IAPSetActivity(act);	
	}
	
	public static void close()
	{
		if (--mNumOpened <= 0)
		{
			IAPActivity.IAPTerminate();
			// Clearing mIAP makes the next open build a fresh helper and makes onActivityResult
			// return false.
			mIAP = null;
		}
	}
	
	private static boolean checkAvailability()
	{
		// Shows the not-available alert and returns false, so the caller skips the request.
		if (mIAPInitialised == false)
		{
			showAlert(
					mActivity.getResources().getString(R.string.iapWindowTitle),
					mActivity.getResources().getString(R.string.iapWindowMessageNotAvailable),
					mActivity.getResources().getString(R.string.iapWindowButton));
		}
		
		return mIAPInitialised;
	}

	public static void buy(String product)
	{
		if ((mActivity != null) && checkAvailability())
		{
			// The overlay is shown before the request is sent, so touches are blocked while the
			// request runs.
			setProcessingState(true);
			IAPActivity.IAPPurchase(product);
		}
	}
	
	public static void restore()
	{
		if ((mActivity != null) && checkAvailability())
		{
			setProcessingState(true);
			IAPActivity.IAPRestore();
		}
	}

	
    // ties the stored purchase code to both the preference key and this device's id
    private static String getCode(String key)
    {
    	CRC32 crc1 = new CRC32();
    	CRC32 crc2 = new CRC32();
    	
    	crc1.update(key.getBytes());
    	
    	crc2.update(Settings.Secure.getString(mActivity.getContentResolver(), 
                Settings.Secure.ANDROID_ID).getBytes());
    	
    	// XOR of the two checksums. The same key on a device with a different id gives a different
    	// code, so a value copied from another device does not match.
    	long crc = crc1.getValue() ^ crc2.getValue();
    	
    	return String.valueOf(crc);
    }
    
	private static void removeProcessingView()
	{
		if (mProcessingActivity != null)
		{
			// Finds the overlay by the id that setProcessingState assigns to it, which is the
			// layout resource id itself.
			View v = mProcessingActivity.findViewById(R.layout.processingview);
			if (v != null)
				v.setVisibility(View.GONE);
		}
	}
	
	private static void setProcessingState(boolean state)
	{
		// A call with the state already held does nothing, so a repeated FINISHED or FAILED status
		// does not hide the overlay twice.
		if (mIAPProcessing != state)
		{
			mIAPProcessing = state;
			
			// Hides any existing overlay first, including one on an earlier activity, before
			// showing one on the current activity.
			removeProcessingView();

			if (state == true)
			{
				if (mActivity != null)
				{
					mProcessingActivity = mActivity;
					
					View v = mProcessingActivity.findViewById(R.layout.processingview);
					if (v == null)
					{
						LayoutInflater li = LayoutInflater.from(mProcessingActivity);
					 	View processinglayout = li.inflate(R.layout.processingview, null);
					 	processinglayout.setId(R.layout.processingview);
					 	
					 	// progress bar covering the whole screen to pick up touch events
					 	mProcessingActivity.addContentView(
					 			processinglayout,
					 			new ViewGroup.LayoutParams(
					 					ViewGroup.LayoutParams.FILL_PARENT,
					 					ViewGroup.LayoutParams.FILL_PARENT));
					}
					else
					{
						// Reuses the view already added to this activity instead of adding a
						// second one.
						v.setVisibility(View.VISIBLE);
					}

				}
			}
		}
	}
	
	static Handler msgHandler = new Handler() {
	    @Override
	    public void handleMessage(Message m)
	    {
	    	switch(m.arg1)
	    	{
		    	case 1:
		    	{
		    		if (mActivity != null)
		    		{
			    		if (!mActivity.isFinishing())
			    		{
			    			// Only sub[0] to sub[2] are used. A payload with fewer than three
			    			// parts shows no dialog.
			    			String[] sub = ((String)m.obj).split("\\|");
			    			if (sub.length >= 3)
			    			{
			    				//create a dialog with the specified messages
			    				AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
			    				alertDialog.setTitle(sub[0]);
			    				alertDialog.setMessage(sub[1]);
			    				alertDialog.setCanceledOnTouchOutside(false);
			    				alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, sub[2], new DialogInterface.OnClickListener() {
			    					public void onClick(DialogInterface dialog, int which)
			    					{
			    						dialog.dismiss();
			    					}
			    				});
			    				alertDialog.show();
			    			}
			    		}
		    		}
		    		break;
		    	}
	    	}
	    }
	};
	
	private static void showAlert(String windowTitle, String messageText, String buttonText)
	{
		//send a message to the msgHandler on the activity's thread, for picking up in the preceding part of this class
		Message msg = msgHandler.obtainMessage();
		// arg1 value 1 selects the alert case in msgHandler.
		msg.arg1 = 1;
		msg.obj = windowTitle + "|" + messageText + "|" + buttonText;
		
		msgHandler.sendMessage(msg);
	}

	
	static class observer implements IAPObserver
	{
		
		public synchronized void IAPMessageReceived(String product, String status)
		{
			boolean failed = false;
			// DISCONNECTED counts as a failure only after initialisation and while a request is in
			// progress.
			if (mIAPInitialised == true)
			{
				if (mIAPProcessing == true)
				{
					if (status.equals("DISCONNECTED") == true)
						failed = true;
				}
			}
			
			if (status.equals("FINISHED") == true)
			{
				if (mActivity != null)
				{
					showAlert(
						mActivity.getResources().getString(R.string.iapWindowTitle),
						mActivity.getResources().getString(R.string.iapWindowMessageSuccess),
						mActivity.getResources().getString(R.string.iapWindowButton));
				}
				
				setProcessingState(false);
			}

			if (failed || status.equals("FAILED") || status.equals("DISMISSED") || status.equals("CRASHED")){
				if (mActivity != null)
				{
					showAlert(
							mActivity.getResources().getString(R.string.iapWindowTitle),
							mActivity.getResources().getString(R.string.iapWindowMessageFailed),
							mActivity.getResources().getString(R.string.iapWindowButton));
				}

				setProcessingState(false);
			}

			if (status.equals("INITIALISED") == true)
				mIAPInitialised = true;
		}

		public synchronized void IAPCommandReceived(String product, String status)
		{
			if (status.equals("PURCHASED") == true && mActivity != null)
			{
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity.getApplicationContext());
				SharedPreferences.Editor editor = prefs.edit();
				// Builds the same key that ispurchased reads.
				String key = "purchased_" + product;
				editor.putString(key, getCode(key));
				editor.commit();
			}
		}
	}

	public static boolean ispurchased(String product) {
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity.getApplicationContext());
		String key = "purchased_" + product;
		String val = "";
		try
		{
			// A non-string value stored under the key throws ClassCastException, which leaves val
			// empty so it does not match the code.
			val = prefs.getString(key, "");
		}catch (ClassCastException e){}

		return val.equals(getCode(key));
	}

	public static boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Returns true only when a helper exists and its handleActivityResult returns false.
		return (mIAP != null) && (mIAP.handleActivityResult(requestCode, resultCode, intent) == false);
	}

}
