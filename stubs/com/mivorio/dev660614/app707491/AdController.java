/*
 * Stand-in for the ad service's controller, which is not rebuilt here: it has no ad.
 */
package com.mivorio.dev660614.app707491;

import android.app.Activity;

final class AdController {
	static AdController create(Activity activity) {
		return new AdController();
	}
}
