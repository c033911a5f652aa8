/*
 * Caches the image and title views of one photo grid cell.
 */
package com.rennonix.gamebox.mainfragment.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class GoodsPhotoViewHolder {
    public ImageView imageView;
    public TextView titleView;
}
