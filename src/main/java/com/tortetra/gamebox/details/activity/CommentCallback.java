/*
 * Reloads both of the details screen's comment panels, commentPage and commentPageRight, when the
 * comment dialog reports that a comment was submitted.
 */
package com.tortetra.gamebox.details.activity;

import com.tortetra.gamebox.comment.dialog.CommentDialogCallback;

final class CommentCallback implements CommentDialogCallback {
	private final GameDetailsActivity activity;

	CommentCallback(GameDetailsActivity gameDetailsActivity) {
		activity = gameDetailsActivity;
	}

	@Override
	public final void onCommentSubmitted() {
		this.activity.commentPage.reload();
		this.activity.commentPageRight.reload();
	}
}
