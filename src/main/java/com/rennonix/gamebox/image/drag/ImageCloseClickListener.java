/*
 * Click handler for MyImageView that finishes the host when the view's context is an Activity;
 * otherwise a click does nothing.
 */
package com.rennonix.gamebox.image.drag;

import android.app.Activity;
import android.view.View;

final class ImageCloseClickListener implements View.OnClickListener {
    final MyImageView imageView;

    @Override
    public final void onClick(View v) {
        if ((imageView.context instanceof Activity))
        	((Activity) imageView.context).finish();
    }

    ImageCloseClickListener(MyImageView imageView) {
    	this.imageView = imageView;
    }
}
