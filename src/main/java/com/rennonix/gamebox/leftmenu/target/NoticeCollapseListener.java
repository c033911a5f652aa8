/*
 * Clears the isExpand flag on the NoticeBean behind a collapsed group, which it finds by group
 * position through the owner's noticeAdapter. NoticeExpandListener sets the flag back.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.widget.ExpandableListView;

import com.tortetra.gamebox.bean.NoticeBean;

final class NoticeCollapseListener implements ExpandableListView.OnGroupCollapseListener
{
    final NoticeListView owner;

    NoticeCollapseListener(NoticeListView noticelistview)
    {
        super();
        owner = noticelistview;
    }

    public final void onGroupCollapse(int position)
    {
       ((NoticeBean)owner.noticeAdapter.getGroupBean(position).mOriginalObj).isExpand = false;
    }
}
