// Stand-in for Universal Image Loader's ImageScaleType under its obfuscated name; maps to UIL 1.9.5's.
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public enum e {
	EXACTLY_STRETCHED(ImageScaleType.EXACTLY_STRETCHED);

	public final ImageScaleType type;

	e(ImageScaleType type) {
		this.type = type;
	}
}
