package com.rennonix.gamebox.image.drag;

import android.support.v4.view.ViewPager;

import com.rennonix.gamewoo.R;

final class DragImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final DragImageGallery gallery;

    DragImagePageChangeListener(DragImageGallery dragImageGallery) {
    	gallery = dragImageGallery;
    }

    @Override
    public final void onPageScrollStateChanged(int paramInt) {
    }

    @Override
    public final void onPageScrolled(int paramInt1, float paramFloat,
            int paramInt2) {
    }

    /**
     * Highlights the dot at the selected index and resets every other dot, so exactly one dot is
     * focused.
     */
    @Override
    public final void onPageSelected(int paramInt) {

        for (int j = 0; j < gallery.indicators.length; j++) {
         gallery.indicators[paramInt]
         .setBackgroundResource(R.drawable.page_indicator_focused);
         if (paramInt != j) {
         gallery.indicators[j]
         .setBackgroundResource(R.drawable.page_indicator);
         }
        }
    }
}
