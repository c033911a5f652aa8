/*
 * Runnable that loads one image by URL off the calling thread and hands the outcome to an
 * ImageLoadHandler, so the callback runs on the main thread.
 */
package com.tortetra.gamebox.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.tortetra.gamebox.ui.GameLog;
import com.tortetra.gamebox.util.ImageUtils;

public final class ImageLoadTask implements Runnable {

	/**
	 * 加载的callback
	 */
	ImageCallback callback;

	/**
	 * 图片下载地址
	 */
	String url;

	/**
	 * 图片的drawable对象
	 */
	Drawable drawable;

	/**
	 * Bound to the main looper at construction, whatever thread creates the task.
	 */
	private Handler handler = new ImageLoadHandler(this, Looper.getMainLooper());

	/**
	 * 构造函数
	 */
	public ImageLoadTask(ImageCallback callback, String url) {
		this.callback = callback;
		this.url = url;
	}

	@Override
	public void run() {
		GameLog.verboseWithTag("ImageService", "下载图片：" + url);

		try {
			Bitmap bitmap = ImageUtils.loadCachedBitmap(url);
			if (bitmap != null) {
				Drawable drawable = new BitmapDrawable(bitmap);
				// Stored on the task because the handler reads this field, not the message object.
				this.drawable = drawable;
				handler.sendMessage(handler.obtainMessage(1, drawable));
			} else {
				handler.sendMessage(handler.obtainMessage(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendMessage(handler.obtainMessage(0));
		}
	}
}
