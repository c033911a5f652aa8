/*
 * Runnable that applies a precomputed height to the detail fragment's comment layout, which it
 * reaches through the listener's detailFragment field. The layout params are changed and then set
 * back, so that the view lays itself out again at the new height.
 */
package com.tortetra.gamebox.details.fragment;

import android.view.ViewGroup;

/**
 * Gives the comment preview its measured height, which a list inside the scroll view cannot find
 * by itself.
 */
final class CommentHeightRunnable implements Runnable {
    final CommentCountListener listener;
    private final int height;

    CommentHeightRunnable(CommentCountListener listener, int height) {
        this.listener = listener;
        this.height = height;
    }

    @Override
    public final void run() {
        ViewGroup.LayoutParams params = listener.detailFragment.commentLayout.getLayoutParams();
        params.height = height;
        listener.detailFragment.commentLayout.setLayoutParams(params);
    }
}
