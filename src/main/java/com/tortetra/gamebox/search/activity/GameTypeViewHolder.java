/*
 * Caches the four child views of a game-type row so GameTypeAdapter skips findViewById on recycled
 * rows.
 */
package com.tortetra.gamebox.search.activity;

import android.widget.ImageView;
import android.widget.TextView;

public final class GameTypeViewHolder {
    public ImageView icon;
    public ImageView lineView;
    public ImageView pointView;
    public TextView title;
}
