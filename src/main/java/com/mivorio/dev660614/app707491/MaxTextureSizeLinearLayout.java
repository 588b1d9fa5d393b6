/*
 * Stores the hardware canvas limits in the static TextureLimits fields for other code to read.
 * Below API 14 or on a software canvas those fields are left unchanged.
 */
package com.mivorio.dev660614.app707491;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

// Records the largest bitmap size supported by the hardware-accelerated canvas on the
// first draw, then stops drawing itself.
public class MaxTextureSizeLinearLayout extends LinearLayout {
	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// LinearLayout skips onDraw by default; without this call the limits would never be read.
		setWillNotDraw(false);
	}

	@SuppressWarnings("unused")
	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (canvas.isHardwareAccelerated()) {
				TextureLimits.maxWidth = canvas.getMaximumBitmapWidth();
				TextureLimits.maxHeight = canvas.getMaximumBitmapHeight();
			}
		}
		setWillNotDraw(true);
	}
}
