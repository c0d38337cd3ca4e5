/*
 * A platform check box preference, built from a context alone, with nothing added.
 */
package com.caltato.app;

import android.content.Context;
import android.preference.CheckBoxPreference;

public class CustomCheckBoxPreference extends CheckBoxPreference
{
    public CustomCheckBoxPreference(Context context)
    {
        super(context);
    }
}
