package com.mivorio.dev660614.app707491;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a loaded image on its view, unless the view has since been bound to another path.
 */
final class ImageLoadCallback {

	private final ImageView view;
	private final String assetPath;

	ImageLoadCallback(ImageView view, String assetPath) {
		this.view = view;
		this.assetPath = assetPath;
	}

	void imageLoaded(BitmapDrawable drawable) {
		// The view's tag must hold the path it is bound to now; a reused view tagged with another
		// path is left as is.
		if (assetPath.equals(view.getTag())) {
			view.setImageDrawable(drawable);
		}
	}
}
