/*
 * Receives the guide pager's page-change callbacks and holds the GuideActivity so it can reach
 * that activity's indicators array.
 */
package com.rennonix.gamebox.guide.activity;

import android.support.v4.view.ViewPager;

final class GuidePageChangeListener implements
        ViewPager.OnPageChangeListener {
    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity guideActivity) {
        activity = guideActivity;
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

        for (int j = 0; j < activity.indicators.length; j++) {
        }
    }
}
