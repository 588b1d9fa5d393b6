/*
 * Stand-in for the ad service's banner, which is not rebuilt here: with no ad, the ad area stays
 * hidden.
 */
package com.mivorio.dev660614.app707491;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

final class AdBanner {
	static void showAdBanner(Activity activity, LinearLayout layout, AdConfig.BannerPlacement placement) {
		layout.setVisibility(View.GONE);
	}

	static void release() {
	}
}
