/*
 * Caches the cover, title, flag button and background container of one shop category cell.
 */
package com.rennonix.gamebox.mainfragment.adapter;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class ShopTypeViewHolder {
	public ImageView iconView;
	public TextView titleView;

	public Button flagButton;
	
	public ViewGroup layoutBg;
}
