/*
 * DrawableCallback with two ways to find its target: comparing the captured view's tag with the
 * id, or searching a parent view for a child tagged with the id. The only constructor sets
 * searchInListView to false and listView to null, so results always go through the tag comparison.
 */
package com.tortetra.gamebox.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

final class ViewTagCallback implements DrawableCallback {
    
	private final boolean searchInListView;
    private final ImageView view;
    private final View listView;
    
     ViewTagCallback(ImageView imageView) {
        this.searchInListView = false;
        this.listView = null;
        this.view = imageView;
    }
    
    @Override
    public final void onDrawableLoaded(Drawable d, String id) {
        if (!this.searchInListView || this.listView == null) {
            // A null tag makes equals false. A non-String tag throws ClassCastException.
            if (id.equals((String) this.view.getTag())) {
                this.view.setImageDrawable(d);
            }
            return;
        }
        // findViewWithTag matches tags with equals, so the child must carry an equal id string.
        // When there is no match, nothing is updated.
        ImageView imgV = (ImageView) this.listView.findViewWithTag(id);
        if (imgV != null) {
            imgV.setImageDrawable(d);
        }
    }
}
