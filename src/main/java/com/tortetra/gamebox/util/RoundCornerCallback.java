/*
 * DrawableCallback for avatars that applies a loaded drawable only while the view's tag still
 * equals the reported id. The constructor fixes rounded to true and radius to 5, so the result
 * goes through ImageUtils.roundCorners.
 */
package com.tortetra.gamebox.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class RoundCornerCallback implements DrawableCallback {
    
    private final ImageView view;
    private final boolean rounded;
    /**
     * This value is a divisor of the longer side, not a pixel radius. For example, 5 on a 50x40
     * image gives a corner radius of 10.
     */
    private final int radius;
    
    RoundCornerCallback(ImageView imageView) {
        this.view = imageView;
        this.rounded = true;
        this.radius = 5;
    }
    
    @Override
    public final void onDrawableLoaded(Drawable d, String id) {
        // A null tag makes equals false. A tag that is not a String throws ClassCastException.
        if (id.equals((String) this.view.getTag())) {
            if (this.rounded) {
                this.view.setImageBitmap(ImageUtils.roundCorners(d, this.radius));
            } else {
                this.view.setImageDrawable(d);
            }
        }
    }
}
