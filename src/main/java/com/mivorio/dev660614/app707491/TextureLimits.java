package com.mivorio.dev660614.app707491;

/**
 * The largest bitmap the hardware-accelerated canvas draws, as MaxTextureSizeLinearLayout
 * recorded it; 0 until then.
 */
final class TextureLimits {

	/**
	 * Both must exceed 0 before a page hands them to Glide.
	 */
	static int maxWidth = 0;
	static int maxHeight = 0;

	private TextureLimits() {
	}
}
