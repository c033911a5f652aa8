/*
 * DrawableCallback for app icons that applies a loaded drawable only while the view's tag still
 * equals the reported id. Any exception, such as a null id or a non-String tag, is caught and
 * printed, so none escapes to the loader.
 */
package com.tortetra.gamebox.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class TagCheckCallback implements DrawableCallback {
    
    private final ImageView view;
    
    TagCheckCallback(ImageView imageView) {
        this.view = imageView;
    }
    
    @Override
    public final void onDrawableLoaded(Drawable d, String id) {
        try {
            if (id.equals((String) this.view.getTag())) {
                this.view.setImageDrawable(d);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
