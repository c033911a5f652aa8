/*
 * Keeps fragments and titles in two parallel lists, filled together by addPage, so index i names
 * page i and its tab title.
 */
package com.tortetra.gamebox.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager of fragments, each with a tab title.
 */
public final class PagerTitleAdapter extends FragmentPagerAdapter {
	private final ArrayList<Fragment> pages = new ArrayList<Fragment>();
	private final ArrayList<CharSequence> titles = new ArrayList<CharSequence>();

	public PagerTitleAdapter(FragmentManager manager) {
		super(manager);
	}

	public void addPage(Fragment page, CharSequence title) {
		pages.add(page);
		titles.add(title);
		// Tells the ViewPager the count grew; FragmentPagerAdapter calls getItem only for
		// positions whose fragment it has not yet created.
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return pages.get(position);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
