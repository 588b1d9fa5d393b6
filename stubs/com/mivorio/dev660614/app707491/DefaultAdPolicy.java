/*
 * Stand-in for the ad service's policy, which is not rebuilt here: no screen shows ads.
 */
package com.mivorio.dev660614.app707491;

import android.app.Activity;

final class DefaultAdPolicy {
	boolean shouldShowAds(Activity activity, String placement) {
		return false;
	}
}
