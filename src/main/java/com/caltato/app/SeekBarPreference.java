/*
 * On every bind of its row, the slider is wired to this preference and loaded from the stored int,
 * and its callbacks then keep the label and the stored value in step.
 */
package com.caltato.app;

import android.content.Context;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.caltato.wallpaperparallax.R;

/**
 * A slider from 0 to levels; the value shows beside it and is stored as an int under the key.
 */
public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener
{
    private int mLevels;
    private TextView mValueText;

    public SeekBarPreference(Context context, int levels)
    {
        super(context);
        mLevels = levels;
        setLayoutResource(R.layout.seek_bar_preference);
    }

    @Override
    protected void onBindView(View view)
    {
        super.onBindView(view);

        // Read before the listener is set, because setMax and setProgress below may already call
        // onProgressChanged, which writes this label.
        mValueText = view.findViewById(R.id.seekBarPrefValue);
        SeekBar seekBar = (SeekBar) ((ViewGroup) view.findViewById(R.id.seekBarPrefBarContainer)).getChildAt(0);
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setMax(mLevels);
        seekBar.setProgress(getPersistedInt(0));
        seekBar.setEnabled(isEnabled());
        mValueText.setText(String.valueOf(seekBar.getProgress()));
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        mValueText.setText(String.valueOf(progress));
        // Changes made by code, such as the loading in onBindView, only relabel; a user's move,
        // say one key press from 0 to 1, stores 1.
        if (fromUser)
            persistInt(progress);
    }

    public void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    public void onStopTrackingTouch(SeekBar seekBar)
    {
    }
}
