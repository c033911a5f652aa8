package com.tortetra.gamebox.details.activity;

import com.tortetra.gamebox.comment.dialog.CommentDialogCallback;

/**
 * Refreshes both comment panels after a comment is sent.
 */
final class CommentCallback implements CommentDialogCallback {
	private final GameDetailsActivity activity;

	private CommentCallback(GameDetailsActivity gameDetailsActivity) {
		activity = gameDetailsActivity;
	}

	/**
	 * The byte argument is ignored. This is the only constructor visible outside the class.
	 */
	CommentCallback(GameDetailsActivity gameDetailsActivity, byte b) {
		this(gameDetailsActivity);
	}

	@Override
	public final void onCommentSubmitted() {
		this.activity.commentPage.reload();
		this.activity.commentPageRight.reload();
	}
}
