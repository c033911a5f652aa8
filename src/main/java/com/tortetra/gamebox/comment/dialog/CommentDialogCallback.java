package com.tortetra.gamebox.comment.dialog;

/**
 * Told when the comment dialog has posted a comment.
 */
public interface CommentDialogCallback {

    void onCommentSubmitted();
}
