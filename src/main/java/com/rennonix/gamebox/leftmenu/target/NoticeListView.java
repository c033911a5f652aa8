/*
 * Page that shows system notices in a pull-to-refresh expandable list, where each group is a
 * notice whose details load on first tap. The constructor wires the expand, collapse, click and
 * refresh listeners, reads the highest stored notice id into total, shows loading and starts a
 * NoticeLoadTask. TaskStats results arrive through onClientMessage, onServerMessage and
 * onGlobalMessage, and all three funnel into handleResult. Notice lists are saved to
 * NoticeDbHelper, total is reread and the list data replaced. Details are saved to
 * NoticeDetailDbHelper and added to the adapter.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.view.View;
import android.widget.ExpandableListView;

import com.rennonix.gamebox.leftmenu.adapter.NoticeAdapter;
import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.bean.NoticeBean;
import com.tortetra.gamebox.bean.NoticeDetailBean;
import com.tortetra.gamebox.bean.NoticeListbean;
import com.tortetra.gamebox.db.NoticeDbHelper;
import com.tortetra.gamebox.db.NoticeDetailDbHelper;
import com.tortetra.gamebox.loader.MessageType;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.ui.BasePage;
import com.tortetra.gamebox.ui.ExpandRefreshListener;
import com.tortetra.gamebox.ui.GameLog;

import java.util.ArrayList;

public final class NoticeListView extends BasePage
{
	/**
	 * Starts at 1, and NoticeRefreshListener resets it to 1 before each refresh request.
	 */
	int pageIndex;
    int pageSize;
    /**
     * Cleared on each refresh, and set by handleResult when a notice page holds 20 or more items.
     */
    boolean hasMore;
    ArrayList<NoticeBean> notices;
    private ExpandableListView.OnGroupExpandListener expandListener;
    private ExpandableListView.OnGroupCollapseListener collapseListener;
    private ExpandableListView.OnGroupClickListener groupClickListener;
    private ExpandRefreshListener refreshListener;
    NoticeDbHelper noticeStore;
    private NoticeDetailDbHelper detailStore;
    NoticeAdapter noticeAdapter;
    com.tortetra.gamebox.ui.RefreshableExpandableList listView;
    /**
     * Highest notice id in noticeStore. It is sent with each refresh request and reread after
     * notices are saved.
     */
    int total;



    public NoticeListView()
    {
        pageIndex = 1;
        pageSize = 1;
    	hasMore = false;
        notices = new ArrayList<NoticeBean>();
        expandListener = new NoticeExpandListener(this);
        collapseListener = new NoticeCollapseListener(this);
        groupClickListener = new NoticeGroupClickListener(this);
        refreshListener = new NoticeRefreshListener(this);
        noticeStore = new NoticeDbHelper();
        detailStore = new NoticeDetailDbHelper();
        noticeAdapter = new NoticeAdapter();
        // The refresh listener, group click listener and adapter are created above, so real
        // instances reach this list. The expand and collapse listeners go on the inner list
        // afterwards.
        listView = new com.tortetra.gamebox.ui.RefreshableExpandableList(refreshListener, groupClickListener, noticeAdapter);
        listView.getListView().setOnGroupExpandListener(expandListener);
        listView.getListView().setOnGroupCollapseListener(collapseListener);
        listView.init();
        listView.getListView().setDivider(appContext.getResources().getDrawable(R.drawable.line_spacing));
        listView.getListView().setDividerHeight(com.tortetra.gamebox.util.BroadcastUtil.dipToPx(appContext, 1.0F));
        // Read before NoticeLoadTask starts, so a refresh has a starting id even before any result
        // arrives.
        total = noticeStore.getMaxNoticeId();
        showLoading();
    	new NoticeLoadTask(this).execute(new Void[0]);
    }

    public final View getView()
    {
        return listView.getView();
    }

    /**
     * State 2 (refreshing) fetches the newest notices from the server, as a pull does.
     */
    static void applyState(NoticeListView view, int state)
    {
        // Any state other than 2 does nothing.
        if(state == 2)
            view.refreshListener.onRefresh();
    }

    private void handleResult(TaskStats msg)
    {
        // resetPage runs on every result, even a null one.
        resetPage();
        // With a null message or null data nothing more happens. Through onClientMessage the
        // adapter has still been cleared.
        if(msg != null && msg.data != null)
        {
            GameLog.logMessage(msg.data.toString());
            if(msg.messageType == MessageType.NOTICE_LIST)
            {
                // Only state 0 is handled, and a notice list in any other state leaves the list as
                // it is.
                if(msg.state == 0)
                    try
                    {
                        // If notices is null, size() throws a NullPointerException that is caught
                        // below, and the catch only refreshes the adapter. A page of 20 sets
                        // hasMore, while 19 leaves it as it was.
                        ArrayList<NoticeBean> noticeBeans = ((NoticeListbean)msg.data).notices;
                        // a page shorter than 20 items is the last one
                        if(noticeBeans.size() >= 20)
                            hasMore = true;
                        noticeStore.saveNotices(noticeBeans);
                        // Reread after saving, so the next refresh sends the new highest id.
                        total = noticeStore.getMaxNoticeId();
                        listView.setData(NoticeListbean.getListViewAdapterBeans(noticeBeans));
                    }
                    catch(NullPointerException e)
                    {
                        e.printStackTrace();
                        noticeAdapter.notifyDataSetChanged();
                    }
            } else
            if(msg.messageType == MessageType.NOTICE_DETAIL && msg.state == 0)
            {
                // A detail in state 0 is saved first, then added to the adapter, and the list is
                // redrawn.
                NoticeDetailBean detailBean = (NoticeDetailBean)msg.data;
                detailStore.saveNoticeDetail(detailBean);
                noticeAdapter.addDetail(detailBean);
                noticeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected final boolean onClientMessage(TaskStats msg, int cookies)
    {
        // The adapter is cleared before handling, so a null result or one not in state 0 leaves it
        // cleared. refreshComplete then ends the pull-to-refresh.
        noticeAdapter.clear();
        handleResult(msg);
        listView.getListView().refreshComplete();
        return true;
    }

    @Override
    protected final boolean onServerMessage(TaskStats msg, int type)
    {
        // Unlike onClientMessage, the adapter is not cleared first and refreshComplete is not
        // called.
        handleResult(msg);
        return true;
    }
   

    @Override
    protected final boolean onGlobalMessage(TaskStats msg, int type)
    {
        boolean flag;
        // Null messages and any type other than NOTICE_LIST are handled and reported as consumed.
        // For example, a NOTICE_DETAIL type returns true, while a NOTICE_LIST type returns false
        // without handling.
        if(msg == null || type != MessageType.NOTICE_LIST)
        flag = true;
        else
        flag = false;
        if(flag)
            handleResult(msg);
        return flag;
    }
}
