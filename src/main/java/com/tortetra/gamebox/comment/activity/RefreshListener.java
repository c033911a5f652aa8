/*
 * On pull-to-refresh, clears the end-of-data flag and requests page 1 again, restarting paging
 * from the first page.
 */
package com.tortetra.gamebox.comment.activity;

import com.tortetra.gamebox.ui.OnRefreshListener;

/**
 * 刷新的事件监听器
 */
final class RefreshListener implements OnRefreshListener {
    final CommentListPanel panel;

    RefreshListener(CommentListPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onRefresh() {
        panel.noMoreData = false;
        panel.pageIndex = 1;
        panel.loadPage(1);
    }
}
