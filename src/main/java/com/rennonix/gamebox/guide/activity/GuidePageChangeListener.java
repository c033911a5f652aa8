package com.rennonix.gamebox.guide.activity;

import android.support.v4.view.ViewPager;

/**
 * GuideActivity registers this on the guide pager; only onPageSelected has a body, a loop over the
 * indicator array.
 */
final class GuidePageChangeListener implements
        ViewPager.OnPageChangeListener {
    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity guideActivity) {
        activity = guideActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int paramInt) {
    }

    @Override
    public final void onPageScrolled(int paramInt1, float paramFloat,
            int paramInt2) {
    }

    @Override
    public final void onPageSelected(int paramInt) {

        for (int j = 0; j < activity.indicators.length; j++) {
        }
    }
}
