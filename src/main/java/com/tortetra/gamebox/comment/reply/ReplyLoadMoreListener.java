/*
 * Load-more hook for CommentReplyPanel. While more pages remain, it advances pageIndex and
 * requests that page in append mode (2). Once the last page is known, it only switches load-more
 * off.
 */
package com.tortetra.gamebox.comment.reply;

import com.tortetra.gamebox.ui.adapter.OnLoadMoreListener;

final class ReplyLoadMoreListener implements OnLoadMoreListener {
    final CommentReplyPanel panel;

    ReplyLoadMoreListener(CommentReplyPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onLoadMore() {
        if (!panel.noMoreData) {
            panel.pageIndex++;
            panel.loadPage(2);
        } else {
            panel.pullList.setLoadMoreEnabled(false);
        }
    }
}
