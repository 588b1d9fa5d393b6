package com.mivorio.dev660614.app707491;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Glide module that makes decoding prefer ARGB_8888, which uses full colour depth at more memory
 * per pixel.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a {
	@Override
	public final void a(f_2 builder) {
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}
}
