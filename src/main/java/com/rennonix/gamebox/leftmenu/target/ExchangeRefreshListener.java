/*
 * Loads the next exchange page on each pull-to-refresh by raising pageIndex and calling loadPage.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ExchangeRefreshListener implements PullToRefreshBase.OnRefreshListener<ExpandableListView> {

	final ExchangeActivity activity;

	ExchangeRefreshListener(ExchangeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onRefresh(
			PullToRefreshBase<ExpandableListView> refreshView) {
		// The index rises before loadPage runs; when that page comes back empty, ExchangeLoadTask
		// calls revertPage.
		activity.pageIndex = activity.pageIndex + 1;
		ExchangeActivity.loadPage(activity);
	}

}
