/*
 * Takes a measured comment-panel height and posts it, wrapped in a CommentHeightRunnable, to the
 * fragment's commentLayout so it runs on the UI thread.
 */
package com.tortetra.gamebox.details.fragment;

import com.tortetra.gamebox.comment.activity.HeightCallback;

final class CommentCountListener implements HeightCallback {
    final GameBoxDetailFragment detailFragment;

    CommentCountListener(GameBoxDetailFragment f) {
        detailFragment = f;
    }

    @Override
    public final void onHeightMeasured(final int result) {
        detailFragment.commentLayout.post(new CommentHeightRunnable(this, result));
    }
}
