/*
 * DrawableCallback that sets the loaded drawable only while the view's tag still equals the id
 * passed back. Results for a view since rebound to another URL are discarded.
 */
package com.tortetra.gamebox.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class SimpleTagCallback implements DrawableCallback {

	private final ImageView view;

	SimpleTagCallback(ImageView imageView) {
		this.view = imageView;
	}

	@Override
	public final void onDrawableLoaded(Drawable d, String id) {
		if (id.equals((String) this.view.getTag())) {
			this.view.setImageDrawable(d);
		}
	}

}
