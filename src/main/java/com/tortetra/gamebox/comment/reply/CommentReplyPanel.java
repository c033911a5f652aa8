/*
 * Paged list of the replies to one comment. The constructor inflates the page, wires a
 * pull-to-refresh list to the refresh and load-more listeners, and loads page 1. loadPage requests
 * pageIndex with requestType 1 from reload and 2 from load-more. A reply reaching onClientMessage
 * replaces the rows and puts the comment first; one reaching onServerMessage appends. pageIndex
 * and noMoreData are package-visible because the two listeners read and change them.
 */
package com.tortetra.gamebox.comment.reply;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.api.GameDataRequest;
import com.tortetra.gamebox.bean.GameInfoBean;
import com.tortetra.gamebox.bean.comment.CommentInfoBean;
import com.tortetra.gamebox.bean.comment.CommentInfoListBean;
import com.tortetra.gamebox.comment.activity.CommentListAdapter;
import com.tortetra.gamebox.loader.TaskStats;
import com.tortetra.gamebox.ui.BasePage;
import com.tortetra.gamebox.ui.PullToRefreshView;

import java.util.ArrayList;

/**
 * 评论的回复列表：第一行是被回复的评论，后面是它的回复（分页）
 */
public final class CommentReplyPanel extends BasePage {

    /**
     * A page with fewer rows than this marks the end of the replies.
     */
    private static final int PAGE_SIZE = 10;

    PullToRefreshView pullList;
    private CommentListAdapter adapter;
    private final GameInfoBean gameInfo;
    private final CommentInfoBean comment;
    /**
     * Starts at 1; reload resets it, and ReplyLoadMoreListener increments it before each further
     * request.
     */
    int pageIndex = 1;
    boolean noMoreData = false;

    public CommentReplyPanel(Activity activity, GameInfoBean gameInfo, CommentInfoBean comment) {
        this.activity = activity;
        this.gameInfo = gameInfo;
        this.comment = comment;
        rootView = AppState.layoutInflater.inflate(R.layout.fragment_main, null);
        LinearLayout parent = (LinearLayout) rootView.findViewById(R.id.layout_container);
        adapter = new CommentListAdapter(activity, new ReplyLoadMoreListener(this));
        pullList = new PullToRefreshView(new ReplyRefreshListener(this), null, adapter);
        adapter.setListView((ListView) pullList.getListView());
        parent.addView(pullList.getContentView());
        reload();
    }

    void loadPage(int requestType) {
        GameDataRequest.requestCommentReplies(this, CommentInfoListBean.class, pageIndex, PAGE_SIZE,
                requestType, comment.id, gameInfo.packageName);
    }

    public void reload() {
        noMoreData = false;
        pageIndex = 1;
        loadPage(1);
    }

    private void showReplies(TaskStats result, boolean firstPage) {
        if (result.state == 0 && result.data != null) {
            ArrayList<CommentInfoBean> replies = ((CommentInfoListBean) result.data).comments;
            // Measured before the parent comment is inserted, so that extra row does not count
            // toward PAGE_SIZE. Example: a first page of 7 replies sets noMoreData and load-more
            // is turned off. A full page of 10 keeps it on, and if the next page then comes back
            // empty, nothing is added and load-more is switched off.
            noMoreData = replies.size() < PAGE_SIZE;
            if (firstPage) {
                pullList.clearData();
                // Only the first page gets the replied-to comment as row 0.
                replies.add(0, comment);
            }
            pullList.addItems(CommentInfoListBean.getListViewAdapterBeans(replies));
            pullList.setLoadMoreEnabled(!noMoreData);
        } else {
            // A failed or empty reply only turns off load-more; the rows already shown stay.
            pullList.setLoadMoreEnabled(false);
        }
    }

    @Override
    protected boolean onClientMessage(TaskStats msg, int what) {
        // Runs before the result check on both paths, so the adapter leaves its loading state even
        // when the request failed.
        adapter.finishLoading();
        showReplies(msg, true);
        pullList.getListView().stopRefresh();
        pullList.getListView().stopLoadMore();
        return true;
    }

    @Override
    protected boolean onServerMessage(TaskStats msg, int what) {
        adapter.finishLoading();
        showReplies(msg, false);
        pullList.getListView().stopLoadMore();
        return true;
    }
}
