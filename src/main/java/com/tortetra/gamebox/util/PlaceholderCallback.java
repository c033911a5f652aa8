/*
 * Callback used by ImageUtils.displayBackground. Success sets the drawable as the view's
 * background without rounding. Failure clears the view and shows the placeholder resource.
 */
package com.tortetra.gamebox.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.tortetra.gamebox.loader.ImageCallback;

final class PlaceholderCallback implements ImageCallback {

	private final ImageView view;
	private final int placeholder;

	PlaceholderCallback(ImageView imageView, int imgId) {
		this.view = imageView;
		this.placeholder = imgId;
	}

	@Override
	public final void onFailure() {
		this.view.setBackgroundDrawable(null);
		this.view.setImageBitmap(null);
		this.view.setBackgroundResource(this.placeholder);
	}

	@Override
	public final void onSuccess(Drawable d) {
		if (this.view != null) {
			// A null drawable clears the background, removing the placeholder as well.
			this.view.setBackgroundDrawable(d);
		}
	}

}
