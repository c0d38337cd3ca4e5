// Stand-in for the sgiap billing library (the store is not rebuilt). It answers unpaid: a purchase
// buys nothing and fails, a restore finds nothing; it never reports "PURCHASED". Its answers come
// later on the main thread, as the store's do.
package com.android.vending.billing.sgiap;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IAPActivity
{
    static IAPObserver mObserver = null;
    static Handler mHandler = new Handler(Looper.getMainLooper());

    public void Initialise(Activity activity, IAPObserver observer)
    {
        mObserver = observer;
    }

    static void report(final String product, final String status)
    {
        final IAPObserver observer = mObserver;
        if (observer != null)
        {
            mHandler.post(new Runnable()
            {
                public void run()
                {
                    observer.IAPMessageReceived(product, status);
                }
            });
        }
    }

    public static void IAPInit()
    {
        report("", "INITIALISED");
    }

    public static void IAPSetActivity(Activity activity)
    {
    }

    public static void IAPPurchase(String product)
    {
        report(product, "FAILED");
    }

    public static void IAPRestore()
    {
        report("", "FINISHED");
    }

    public static void IAPTerminate()
    {
        mObserver = null;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        return false;
    }
}
