/*
 * Caches one score history row: the root view that receives the click listener, the icon, and the
 * five text views.
 */
package com.rennonix.gamebox.mainfragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ScoreHistoryViewHolder {

    public View rootView;
    public ImageView icon;
    public TextView titleView;
    public TextView scoreView;
    public TextView countView;
    public TextView stateView;
    public TextView createTimeView;

}
