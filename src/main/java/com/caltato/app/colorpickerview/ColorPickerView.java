/*
 * The view paints its field from two gradients built for its current size, and it maps each touch
 * back to a colour by the same layout, handing that colour to the single listener if one is set.
 */
package com.caltato.app.colorpickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour field: the hue runs from left to right; from top to bottom the colour goes from white
 * through full colour to black. A touch picks the colour under the finger.
 */
public class ColorPickerView extends View
{
	public interface OnColorChangedListener
	{
		void onColorChanged(int color);
	}

	/**
	 * Spread evenly across the width, with the first and last entries equal, so the hue wraps at
	 * the right edge just as x times 360 modulo 360 does.
	 */
	private static final int[] HUES = { 0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000 };

	private final Paint mHuePaint = new Paint();
	private final Paint mShadePaint = new Paint();
	private OnColorChangedListener mListener;

	public ColorPickerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setOnColorChangedListener(OnColorChangedListener listener)
	{
		mListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		mHuePaint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
		mShadePaint.setShader(new LinearGradient(0, 0, 0, h, new int[] { Color.WHITE, Color.TRANSPARENT, Color.BLACK }, null, Shader.TileMode.CLAMP));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawRect(0, 0, getWidth(), getHeight(), mHuePaint);
		canvas.drawRect(0, 0, getWidth(), getHeight(), mShadePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Clamped to 0..1, so a drag past any edge picks the colour at that edge.
		float x = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
		float y = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
		// The upper half blends white into the colour, the lower half the colour into black.
		float[] hsv = { x * 360f % 360f, Math.min(1f, 2f * y), Math.min(1f, 2f - 2f * y) };
		// Example: in a 360 by 200 field a touch at (120, 100) gives hue 120, saturation 1 and
		// value 1, which is Color.GREEN.
		if (mListener != null)
			mListener.onColorChanged(Color.HSVToColor(hsv));
		// Every touch is consumed, so the later events of a drag keep arriving and each one
		// reports a new colour.
		return true;
	}
}
