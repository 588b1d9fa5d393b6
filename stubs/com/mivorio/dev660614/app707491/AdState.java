/*
 * Stand-in for the ad service's interstitial states, which are not rebuilt here.
 */
package com.mivorio.dev660614.app707491;

final class AdState {
	static final int STATE_NONE = 0;
	static final int STATE_LOADED = 1;
	static final int STATE_SHOWN = 2;
	static final int STATE_FAILED = 3;
}
