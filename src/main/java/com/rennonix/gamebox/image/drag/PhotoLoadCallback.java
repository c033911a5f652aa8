/*
 * Receives the result of an ImageLoadTask for one MyImageView in the gallery and, on success,
 * shows the loaded image in that view.
 */
package com.rennonix.gamebox.image.drag;

import android.graphics.drawable.Drawable;

import com.tortetra.gamebox.loader.ImageCallback;
import com.tortetra.gamebox.util.ImageUtils;

/**
 * 图片异步加载回调
 */
final class PhotoLoadCallback implements ImageCallback {
    final DragImageGallery gallery;
    private final MyImageView imageView;


    PhotoLoadCallback(DragImageGallery dragImageGallery, MyImageView myImageView) {
        gallery = dragImageGallery;
        imageView = myImageView;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onSuccess(Drawable drawable) {
		 // A null drawable leaves the default placeholder in place. Otherwise initView re-reads
		 // the new bitmap and centres it.
		 if (drawable != null && imageView != null) {
             //若图片加载成功，设置图片
             imageView.setImageBitmap(ImageUtils.extractBitmap(drawable));
             imageView.initView();
         }
    }
}
