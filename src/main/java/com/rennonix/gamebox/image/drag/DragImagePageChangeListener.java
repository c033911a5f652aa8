/*
 * Keeps the gallery's dot indicators in step with the pager. On each page selection, the dot at
 * that position gets the focused drawable and every other dot gets the plain one.
 */
package com.rennonix.gamebox.image.drag;

import android.support.v4.view.ViewPager;

import com.rennonix.gamewoo.R;

final class DragImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final DragImageGallery gallery;

    DragImagePageChangeListener(DragImageGallery dragImageGallery) {
    	gallery = dragImageGallery;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {

        for (int j = 0; j < gallery.indicators.length; j++) {
         // For position 2 with four dots, dot 2 ends up focused and dots 0, 1 and 3 plain.
         gallery.indicators[position]
         .setBackgroundResource(R.drawable.page_indicator_focused);
         if (position != j) {
         gallery.indicators[j]
         .setBackgroundResource(R.drawable.page_indicator);
         }
        }
    }
}
