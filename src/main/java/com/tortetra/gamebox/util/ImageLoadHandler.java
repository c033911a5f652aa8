/*
 * Receives LoadTask results on the looper it was created on and passes a non-null drawable to the
 * callback, with the key it was built for.
 */
package com.tortetra.gamebox.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

final class ImageLoadHandler extends Handler {

	private final LinearLayout progressView;
	final DrawableLoader loader;
	private final DrawableCallback callback;
	private final String key;

	public ImageLoadHandler(DrawableLoader imageLoader,
			DrawableCallback callback, String key) {
		this.loader = imageLoader;
		this.progressView = null;
		this.callback = callback;
		this.key = key;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (progressView != null)
			progressView.setVisibility(View.GONE);
		// A failed load posts a null drawable, so in that case the callback is never called.
		if (msg.obj != null)
			callback.onDrawableLoaded((Drawable) msg.obj, key);
	}

}
