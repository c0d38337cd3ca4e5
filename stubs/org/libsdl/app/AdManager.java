// Stand-in for the ad service (not rebuilt): it shows no ads; the app's calls do nothing.
package org.libsdl.app;

import android.content.Context;
import android.view.ViewGroup;

public class AdManager
{
    public static void initialiseFromJava(Context context, ViewGroup layout)
    {
    }

    public static void adSetVisibility(boolean visible)
    {
    }

    public static void terminate()
    {
    }
}
