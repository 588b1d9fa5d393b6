package com.mivorio.dev660614.app707491;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The Viewer's pager of photos.
 */
public class PhotoViewPager extends ViewPager {

	/** Told when a page opens or closes; the Viewer clears it on page selection. */
	OnPageChangeListener onPageOpenClosedListener;

	/**
	 * Only the inflation constructor exists, so the pager must come from a layout.
	 */
	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
