// Stand-in for Universal Image Loader's FadeInBitmapDisplayer under its obfuscated name; is UIL 1.9.5's.
package com.a.a.b.c;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class b extends FadeInBitmapDisplayer {
	public b(int durationMillis) {
		super(durationMillis);
	}
}
