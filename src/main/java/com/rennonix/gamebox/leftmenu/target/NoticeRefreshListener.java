/*
 * Starts a fresh notice fetch. It clears hasMore, resets pageIndex to 1 and requests that page of
 * system notices from GameBoxApi, passing the owner's stored highest id and the owner as receiver.
 */
package com.rennonix.gamebox.leftmenu.target;

import com.tortetra.gamebox.bean.NoticeListbean;
import com.tortetra.gamebox.api.GameBoxApi;
import com.tortetra.gamebox.ui.ExpandRefreshListener;

final class NoticeRefreshListener implements ExpandRefreshListener
{
	final NoticeListView owner;
	
	NoticeRefreshListener(NoticeListView noticelistview)
	{
		super();
		owner = noticelistview;
	}

	@Override
	public final void onRefresh()
	{
		owner.hasMore = false;
		owner.pageIndex = 1;
		GameBoxApi.getSystemNotices(owner, NoticeListbean.class, owner.pageIndex, owner.total, 1);
	}
}
