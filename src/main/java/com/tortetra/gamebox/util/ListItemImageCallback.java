/*
 * Image-load callback for list rows that never trusts a captured view. On each result it looks up
 * the ImageView currently tagged with the URL key inside the ListView, so a row recycled for
 * another URL is skipped. Success shows the image over R.color.vifrification, either rounded or as
 * the background, and failure restores the placeholder.
 */
package com.tortetra.gamebox.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.loader.ImageCallback;

final class ListItemImageCallback implements ImageCallback {

	private final ListView listView;
	private final String tag;
	private final boolean rounded;
	private final ImageView view;
	private final int placeholder;

	ListItemImageCallback(ListView listView, String tag, boolean rounded,
			ImageView view, int placeholder) {
		this.listView = listView;
		this.tag = tag;
		this.rounded = rounded;
		this.view = view;
		this.placeholder = placeholder;
	}

	@Override
	public final void onFailure() {
		// findViewWithTag returns null when no row carries the key, for example after the row
		// scrolled away and was rebound. The result is then dropped.
		ImageView view = (ImageView) this.listView.findViewWithTag(this.tag);
		if (view != null) {
			view.setBackgroundDrawable(null);
			view.setImageBitmap(null);
			view.setBackgroundResource(this.placeholder);
		}
	}

	@Override
	public final void onSuccess(Drawable d) {
		ImageView view = (ImageView) this.listView.findViewWithTag(this.tag);
		if (view != null) {
			if (d != null) {
				view.setBackgroundResource(R.color.vifrification);
				if (this.rounded) {
					view.setImageBitmap(ImageUtils.roundCornersDefault(d));
				} else {
					view.setBackgroundDrawable(d);
				}
			} else {
				view.setBackgroundDrawable(null);
			}
		}
	}

}
