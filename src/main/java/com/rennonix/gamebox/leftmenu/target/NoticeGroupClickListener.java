/*
 * When a notice group is tapped, logs its NoticeBean and, only the first time, requests that
 * notice's details from GameBoxApi with the owning NoticeListView as the receiver.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.view.View;
import android.widget.ExpandableListView;

import com.tortetra.gamebox.bean.NoticeBean;
import com.tortetra.gamebox.bean.NoticeDetailBean;
import com.tortetra.gamebox.api.GameBoxApi;
import com.tortetra.gamebox.ui.GameLog;

final class NoticeGroupClickListener implements ExpandableListView.OnGroupClickListener
{

    final NoticeListView owner;

    NoticeGroupClickListener(NoticeListView noticelistview)
    {
        super();
        owner = noticelistview;
    }

    public final boolean onGroupClick(ExpandableListView parent, View view, int position, long id)
    {
        NoticeBean noticebean = (NoticeBean)owner.noticeAdapter.getGroupBean(position).mOriginalObj;
        GameLog.verboseWithTag("NoticeView", noticebean.toString());
        if(!noticebean.hasLoadSubDetails)
        {
            // The flag is set before the request, so later taps on this bean send no request
            // whether or not a reply has come.
            noticebean.hasLoadSubDetails = true;
            GameBoxApi.getNoticeDetails(owner, NoticeDetailBean.class, noticebean.id);
        }
        // Returning false leaves the click unconsumed, so the list still expands or collapses the
        // group as usual.
        return false;
    }
}
