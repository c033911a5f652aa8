package com.tortetra.gamebox.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class SimpleTagCallback implements DrawableCallback {

	private final ImageView view;

	SimpleTagCallback(ImageView views) {
		this.view = views;
	}

	@Override
	public final void onDrawableLoaded(Drawable d, String str) {
		if (str.equals((String) this.view.getTag())) {
			this.view.setImageDrawable(d);
		}
	}

}
