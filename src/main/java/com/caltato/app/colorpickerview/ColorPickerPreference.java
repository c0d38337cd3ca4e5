/*
 * Binding the dialog loads the stored colour, white when none, into both the old and the new panel
 * and listens to the picker field; each pick then only updates the held colour and the new panel,
 * and closing the dialog decides whether it is kept.
 */
package com.caltato.app.colorpickerview;

import android.content.Context;
import android.graphics.Color;
import android.preference.DialogPreference;
import android.view.View;

import com.caltato.wallpaperparallax.R;

/**
 * Opens a dialog in which a colour is picked; OK stores it as an int under the key.
 */
public class ColorPickerPreference extends DialogPreference implements ColorPickerView.OnColorChangedListener
{
	private int mColor;
	private View mNewColorPanel;

	public static ColorPickerPreference createInstance(Context context)
	{
		return new ColorPickerPreference(context);
	}

	public ColorPickerPreference(Context context)
	{
		super(context);
		setDialogLayoutResource(R.layout.dialog_color_picker);
	}

	@Override
	protected void onBindDialogView(View view)
	{
		super.onBindDialogView(view);
		mColor = getPersistedInt(Color.WHITE);

		view.findViewById(R.id.color_panel_old).setBackgroundColor(mColor);
		mNewColorPanel = view.findViewById(R.id.color_panel_new);
		mNewColorPanel.setBackgroundColor(mColor);
		((ColorPickerView) view.findViewById(R.id.color_picker_view)).setOnColorChangedListener(this);
	}

	public void onColorChanged(int color)
	{
		mColor = color;
		mNewColorPanel.setBackgroundColor(color);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult)
	{
		// Cancel, or a change listener that returns false, leaves the stored colour as it was; the
		// held colour is reloaded from storage at the next bind anyway.
		if (positiveResult && callChangeListener(mColor))
			persistInt(mColor);
	}
}
