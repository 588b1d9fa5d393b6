package com.mivorio.dev660614.app707491;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * How the wallpaper is handed to the platform.
 */
final class WallpaperSupport {

	private WallpaperSupport() {
	}

	/**
	 * @return true where the platform has the ATTACH_DATA chooser, from API 9
	 */
	static boolean prefersChooser() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	/**
	 * @return false: the app ships no wallpaper handler of its own, so the callers set the
	 * wallpaper themselves
	 */
	static boolean hasFallbackHandler() {
		return false;
	}

	static void launchFallback(Activity activity) {
		// This opens the platform's wallpaper picker; no photo is passed along.
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
