/*
 * Serves the fragment's pageViews list to the pager: it adds the view at a position when the pager
 * asks for it and removes that view on destroy. Each page object is the view itself.
 */
package com.alnonor.fragment2;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tortetra.gamebox.AppConfig;

final class TabPagerAdapter extends PagerAdapter {
	final MainScreenFragment fragment;

	TabPagerAdapter(final MainScreenFragment fragment) {
		this.fragment = fragment;
	}

	public final void destroyItem(View container, final int position, Object object) {
		((ViewPager) container).removeView(this.fragment.pageViews.get(position));
	}

	public final void finishUpdate(View container) {
	}

	/**
	 * This is one page while pageViews holds only tabLayout.
	 */
	public final int getCount() {
		return this.fragment.pageViews.size();
	}

	public final int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	/**
	 * Returning the view itself is what lets isViewFromObject match pages by identity.
	 */
	public final Object instantiateItem(View container, final int position) {
		((ViewPager) container).addView(
				this.fragment.pageViews.get(position),
				AppConfig.fullWidthParams);
		return this.fragment.pageViews.get(position);
	}

	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public final void restoreState(Parcelable state, ClassLoader loader) {
	}

	/**
	 * No state is saved, so restoreState has nothing to read and does nothing.
	 */
	public final Parcelable saveState() {
		return null;
	}

	public final void startUpdate(View container) {
	}
}
