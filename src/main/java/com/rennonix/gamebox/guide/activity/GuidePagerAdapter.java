package com.rennonix.gamebox.guide.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Serves the views already built in GuideActivity.pageViews and inflates nothing.
 */
final class GuidePagerAdapter extends PagerAdapter {
    final GuideActivity activity;

    GuidePagerAdapter(GuideActivity guideActivity) {
        activity = guideActivity;
    }

    /**
     * destroyItem detaches the view but keeps it in pageViews so it can be added again.
     */
    @Override
    public final void destroyItem(View view, int paramInt, Object paramObject) {
        ((ViewPager) view).removeView(activity.pageViews.get(paramInt));
    }

    @Override
    public final void finishUpdate(View paramView) {
    }

    @Override
    public final int getCount() {
        return activity.pageViews.size();
    }

    @Override
    public final int getItemPosition(Object paramObject) {
        return super.getItemPosition(paramObject);
    }

    @Override
    public final Object instantiateItem(View view, int paramInt) {
        ((ViewPager) view).addView(activity.pageViews.get(paramInt));
        // The page view itself is the key, and isViewFromObject compares it by identity.
        return activity.pageViews.get(paramInt);
    }

    @Override
    public final boolean isViewFromObject(View paramView, Object paramObject) {
        return paramView == paramObject;
    }

    @Override
    public final void restoreState(Parcelable paramParcelable,
            ClassLoader paramClassLoader) {
    }

    @Override
    public final Parcelable saveState() {
        // No pager state is saved or restored.
        return null;
    }

    @Override
    public final void startUpdate(View paramView) {
    }
}
