/*
 * Hands DragImageGallery's prebuilt photo pages to its ViewPager. A page view is attached to the
 * pager when instantiated and detached when destroyed, and the view itself serves as the page key.
 */
package com.rennonix.gamebox.image.drag;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class DragImagePagerAdapter extends PagerAdapter {
    final DragImageGallery gallery;

    DragImagePagerAdapter(DragImageGallery dragImageGallery) {
        gallery = dragImageGallery;
    }

    @Override
    public final void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView(gallery.pageViews.get(position));
    }

    @Override
    public final void finishUpdate(View container) {
    }

    @Override
    public final int getCount() {
        // The count is the number of pages built in initViews, which is zero when the gallery had
        // no photo list.
        return gallery.pageViews.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public final Object instantiateItem(View view, int position) {
        ((ViewPager) view).addView(gallery.pageViews.get(position));
        return gallery.pageViews.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Comparing by identity works because instantiateItem returns the very view it added.
        return view == object;
    }

    @Override
    public final void restoreState(Parcelable state,
            ClassLoader loader) {
    }

    @Override
    public final Parcelable saveState() {
        return null;
    }

    @Override
    public final void startUpdate(View container) {
    }
}
