/*
 * Sets isExpand on the NoticeBean behind an expanded group, which it reads by position from the
 * owner's noticeAdapter. It is the counterpart of NoticeCollapseListener.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.widget.ExpandableListView;

import com.tortetra.gamebox.bean.NoticeBean;

final class NoticeExpandListener implements ExpandableListView.OnGroupExpandListener
{

	final NoticeListView owner;
	
	NoticeExpandListener(NoticeListView noticelistview)
	{
		super();
		owner = noticelistview;
	}

	public final void onGroupExpand(int position)
	{
		((NoticeBean)owner.noticeAdapter.getGroupBean(position).mOriginalObj).isExpand = true;
	}
}
