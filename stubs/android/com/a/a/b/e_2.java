// Stand-in for Universal Image Loader's DisplayImageOptions.Builder under its obfuscated name; hands on to UIL 1.9.5.
package com.a.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The obfuscated build had more no-argument switches than UIL 1.9.5: a, e, f and h are mapped to
 * UIL switches; b, c and g have no counterpart and leave the options as they are.
 */
public final class e_2 extends DisplayImageOptions.Builder {

	/** resetViewBeforeLoading */
	public e_2 a() {
		resetViewBeforeLoading(true);
		return this;
	}

	public e_2 b() {
		return this;
	}

	public e_2 c() {
		return this;
	}

	/** cacheInMemory */
	public e_2 e() {
		cacheInMemory(true);
		return this;
	}

	/** cacheOnDisk */
	public e_2 f() {
		cacheOnDisk(true);
		return this;
	}

	public e_2 g() {
		return this;
	}

	/** considerExifParams */
	public e_2 h() {
		considerExifParams(true);
		return this;
	}

	/** imageScaleType */
	public e_2 a(com.a.a.b.a.e scaleType) {
		imageScaleType(scaleType.type);
		return this;
	}

	/** bitmapConfig */
	public e_2 a(Bitmap.Config config) {
		bitmapConfig(config);
		return this;
	}

	/** displayer */
	public e_2 a(com.a.a.b.c.b displayer) {
		displayer(displayer);
		return this;
	}

	/** build */
	public d_2 i() {
		return new d_2(build());
	}
}
