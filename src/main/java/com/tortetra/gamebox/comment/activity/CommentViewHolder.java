/*
 * Caches a comment row's child views, stored as the row's tag, so CommentListAdapter looks them up
 * once per inflated row.
 */
package com.tortetra.gamebox.comment.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class CommentViewHolder {
    public ImageView icon;
    public TextView title;
    public TextView content;
    public TextView time;
    public TextView countView;
    public View line;
    public LinearLayout countLayout;
}
