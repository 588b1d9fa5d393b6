/*
 * Stand-in for the ad service's interstitial, which is not rebuilt here: its state is "no ad", so
 * show(..) runs the deferred action at once.
 */
package com.mivorio.dev660614.app707491;

import android.app.Activity;

final class AdInterstitialHelper extends InterstitialHelperBase {
	@Override
	protected boolean isLoaded() {
		return false;
	}

	@Override
	protected int getState() {
		return AdState.STATE_NONE;
	}

	@Override
	protected boolean isReady() {
		return false;
	}

	@Override
	protected boolean canShow(Activity activity) {
		return false;
	}
}
