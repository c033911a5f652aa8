/*
 * Opens the reply screen for a tapped comment. It passes the comment bean and the panel's game
 * info as the "comment" and "gameinfo" extras, which CommentDetailActivity requires.
 */
package com.tortetra.gamebox.comment.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tortetra.gamebox.bean.comment.CommentInfoBean;

/**
 * 评论列表的事件监听器
 */
final class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final CommentListPanel panel;

    CommentItemClickListener(CommentListPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long idView) {
        try {
            // Position is shifted down by one before the adapter lookup, so list row 1 maps to
            // bean 0. A bad index or wrong type is caught and only logged.
            CommentInfoBean comment = (CommentInfoBean) panel.adapter.getAdapterBean(position-1).mOriginalObj;
            Intent intent = new Intent();
            intent.setClass(panel.activity, CommentDetailActivity.class);  
            intent.putExtra("comment", comment);
            intent.putExtra("gameinfo", panel.gameInfo);
            panel.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
