/*
 * Page-change listener for GuideActivity's guide pager. The scroll and scroll-state callbacks do
 * nothing, and page selection loops over the indexes of activity.dots without acting on any dot.
 */
package com.rennonix.gamebox.leftmenu.target;

final class GuidePageChangeListener
    implements android.support.v4.view.ViewPager.OnPageChangeListener
{
	final GuideActivity activity;
	
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    public final void onPageSelected(int position)
    {
        int j = activity.dots.length;
        for(int k = 0; k < j; k++)
        {
        }
    }

    GuidePageChangeListener(GuideActivity guideactivity)
    {
        super();
        activity = guideactivity;
    }

    public final void onPageScrollStateChanged(int state)
    {
    }
}
