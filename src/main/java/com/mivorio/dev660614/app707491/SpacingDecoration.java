/*
 * Gives each RecyclerView item the same 2dp inset on all four sides. The inset is converted to
 * pixels once, from the display metrics, when the decoration is built.
 */
package com.mivorio.dev660614.app707491;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Leaves a 2dp gap on every side of each grid item.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

	private final int spacing;

	public SpacingDecoration(Context context) {
		// The dip value is scaled by the screen density and then truncated by the cast: density
		// 2.625 gives 5.25, stored as 5 px.
		spacing = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(spacing, spacing, spacing, spacing);
	}
}
