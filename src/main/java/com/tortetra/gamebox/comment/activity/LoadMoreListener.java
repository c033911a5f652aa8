/*
 * Advances to the next comment page on a load-more pull, or turns off pulling once the panel has
 * seen a short page.
 */
package com.tortetra.gamebox.comment.activity;

import com.tortetra.gamebox.ui.adapter.OnLoadMoreListener;

/**
 * 加载更多的事件回调
 */
final class LoadMoreListener implements OnLoadMoreListener {
    final CommentListPanel panel;

    LoadMoreListener(CommentListPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onLoadMore() {
        if (!panel.noMoreData) {
            // The increment comes first, so loadPage requests the new page number.
            panel.pageIndex++;
            panel.loadPage(2);
        } else {
            panel.pullList.getListView().setPullLoadEnable(false);
        }
    }
}
