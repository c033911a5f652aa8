/*
 * Pull-to-refresh hook that restarts the reply list from page 1 through CommentReplyPanel.reload.
 */
package com.tortetra.gamebox.comment.reply;

import com.tortetra.gamebox.ui.OnRefreshListener;

final class ReplyRefreshListener implements OnRefreshListener {
    final CommentReplyPanel panel;

    ReplyRefreshListener(CommentReplyPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onRefresh() {
        panel.reload();
    }
}
