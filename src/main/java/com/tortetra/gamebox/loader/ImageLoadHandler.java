/*
 * Delivers an image load result on the given looper. A what of 1 with a drawable calls onSuccess
 * and caches the drawable under the URL's hash code as a string; any other what calls onFailure.
 */
package com.tortetra.gamebox.loader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tortetra.gamebox.image.cache.DrawableCache;

final class ImageLoadHandler extends Handler {

	final ImageLoadTask task;

	ImageLoadHandler(ImageLoadTask task, Looper looper) {
		super(looper);
		this.task = task;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (task.drawable != null) {
				task.callback.onSuccess(task.drawable);
				DrawableCache.getInstance().put(task.url.hashCode() + "", task.drawable);
			}
		} else {
			task.callback.onFailure();
		}
	}
}
