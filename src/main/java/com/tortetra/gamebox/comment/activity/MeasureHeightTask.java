/*
 * Sums every row's measured height and passes the total to the panel's HeightCallback.
 */
package com.tortetra.gamebox.comment.activity;

import android.view.View;

/**
 * 测量高度的任务
 */
final class MeasureHeightTask implements Runnable {
    final CommentListPanel panel;

    MeasureHeightTask(CommentListPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        int height = 0;
        for (int i=0; i<panel.adapter.getCount(); i++) {
            View view = panel.adapter.getView(i, null, panel.pullList.getListView());
            // A fresh view is built for each row and measured with unspecified specs (0, 0), so
            // each reports its natural height.
            view.measure(0, 0);
            height += view.getMeasuredHeight();
        }
        
        panel.callback.onHeightMeasured(height);
    }
}
