/*
 * Edit-text preference that saves each value as usual and then shows that value in quotes as its
 * summary, so the screen reflects the stored text.
 */
package com.caltato.app;

import android.content.Context;
import android.preference.EditTextPreference;

public class CustomEditTextPreference extends EditTextPreference
{
    public CustomEditTextPreference(Context context)
    {
        super(context);
    }

    @Override
    protected boolean persistString(String value)
    {
        boolean ret = super.persistString(value);

        setSummary("\"" + value + "\"");

        return ret;
    }
}
