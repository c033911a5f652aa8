/*
 * Pager adapter over GuideActivity's prebuilt page views. The page count is the size of
 * activity.pages. Instantiating adds the view at a position to the pager and returns that same
 * view as the page key, and destroying removes it again. Since the key is the view itself,
 * isViewFromObject only needs an identity check.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class GuidePagerAdapter extends PagerAdapter
{

	GuidePagerAdapter(GuideActivity guideactivity)
    {
        super();
    	activity = guideactivity;
    }

    /**
     * Removes the page view at that position from the pager. It needs activity.pages to still hold
     * the same view at that index.
     */
    public final void destroyItem(View view, int position, Object object)
    {
        ((ViewPager)view).removeView(activity.pages.get(position));
    }

    public final void finishUpdate(View view)
    {
    }

    public final int getCount()
    {
        return activity.pages.size();
    }

    public final int getItemPosition(Object object)
    {
        // Delegating keeps PagerAdapter's default answer that the page has not moved, so
        // notifyDataSetChanged does not recreate existing pages.
        return super.getItemPosition(object);
    }

    public final Object instantiateItem(View view, int position)
    {
        ((ViewPager)view).addView(activity.pages.get(position));
        return activity.pages.get(position);
    }

    public final boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    public final void restoreState(Parcelable parcelable, ClassLoader classloader)
    {
    }

    /**
     * Returns no saved state, and restoreState ignores what it is given, so no pager state is kept
     * across save and restore.
     */
    public final Parcelable saveState()
    {
        return null;
    }

    public final void startUpdate(View view)
    {
    }

    final GuideActivity activity;
}
