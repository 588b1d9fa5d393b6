/*
 * Stand-in for the ad service, which is not rebuilt here: it never has an ad.
 */
package com.mivorio.dev660614.app707491;

final class AdSupport {
	static boolean isActive() {
		return false;
	}
}
