/*
 * Image-load callback that writes straight to the one ImageView it captured. On success it shows
 * the drawable rounded, because the constructor fixes rounded to true. On failure it clears the
 * view and restores the placeholder background.
 */
package com.tortetra.gamebox.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.loader.ImageCallback;

final class BackgroundImageCallback implements ImageCallback {

	private final ImageView view;
	private final boolean rounded;
	private final int placeholder;

	BackgroundImageCallback(ImageView imageView, int imgId) {
		this.view = imageView;
		this.rounded = true;
		this.placeholder = imgId;
	}

	@Override
	public final void onFailure() {
		// Both background and bitmap are cleared before the placeholder is set, so no earlier
		// image stays visible behind it.
		this.view.setBackgroundDrawable(null);
		this.view.setImageBitmap(null);
		this.view.setBackgroundResource(this.placeholder);
	}

	@Override
	public final void onSuccess(Drawable d) {
		// A null drawable leaves the view unchanged, keeping the placeholder that
		// ImageUtils.displayImage set earlier.
		if (d != null && this.view != null) {
			this.view.setBackgroundResource(R.color.vifrification);
			if (this.rounded) {
				this.view.setImageBitmap(ImageUtils.roundCornersDefault(d));
			} else {
				this.view.setBackgroundDrawable(d);
			}
		}
	}

}
