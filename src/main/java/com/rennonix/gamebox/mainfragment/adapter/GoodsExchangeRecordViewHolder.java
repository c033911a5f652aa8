/*
 * Caches the three text views of one exchange-record row so getView avoids repeated lookups.
 */
package com.rennonix.gamebox.mainfragment.adapter;

import android.widget.TextView;

public final class GoodsExchangeRecordViewHolder {
    public TextView nameView;
    public TextView timeView;
    public TextView indexView;
}
