package com.mivorio.dev660614.app707491;

import android.content.Context;

/**
 * Reads the app's settings from its resources.
 */
final class ConfigReader {

	private ConfigReader() {
	}

	/**
	 * @return the index's view mode: 0 list, 1 grid
	 */
	static int getViewMode(Context context) {
		// This is read from resources, so a resource qualifier can set it per configuration.
		return context.getResources().getInteger(R.integer.view_mode);
	}
}
