/*
 * Stand-in for the ad service's settings, which are not rebuilt here.
 */
package com.mivorio.dev660614.app707491;

final class AdConfig {
	enum BannerPlacement {
		BANNER_PLACEMENT_BOTTOM
	}
}
