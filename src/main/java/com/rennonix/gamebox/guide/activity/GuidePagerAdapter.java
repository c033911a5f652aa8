/*
 * Hands GuideActivity's prebuilt page views to its ViewPager. Each position maps to the same View
 * in pageViews, which is added to the pager when shown and removed when paged out. No view is
 * inflated here.
 */
package com.rennonix.gamebox.guide.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class GuidePagerAdapter extends PagerAdapter {
    final GuideActivity activity;

    GuidePagerAdapter(GuideActivity guideActivity) {
        activity = guideActivity;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(activity.pageViews.get(position));
    }

    @Override
    public final void finishUpdate(View container) {
    }

    @Override
    public final int getCount() {
        return activity.pageViews.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(activity.pageViews.get(position));
        // The returned key is the page view itself, which lets isViewFromObject compare by
        // identity.
        return activity.pageViews.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final void restoreState(Parcelable state,
            ClassLoader loader) {
    }

    @Override
    public final Parcelable saveState() {
        // Returning null means the pager saves no adapter state.
        return null;
    }

    @Override
    public final void startUpdate(View container) {
    }
}
