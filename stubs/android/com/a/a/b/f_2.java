// Stand-in for Universal Image Loader's ImageLoader under its obfuscated name; hands on to UIL 1.9.5's shared ImageLoader.
package com.a.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class f_2 {
	private static final f_2 INSTANCE = new f_2();

	private f_2() {
	}

	/** getInstance */
	public static f_2 a() {
		return INSTANCE;
	}

	/** displayImage; the shared loader gets a default configuration on first use if nobody set one. */
	public void a(String uri, ImageView imageView, d_2 options) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
		}
		loader.displayImage(uri, imageView, options.options);
	}
}
