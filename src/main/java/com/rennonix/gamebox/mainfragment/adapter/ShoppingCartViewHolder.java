/*
 * Caches one cart row's icon, select button, and count, name and score text views.
 */
package com.rennonix.gamebox.mainfragment.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class ShoppingCartViewHolder {

	public ImageView iconView;

	public Button selectButton;
	
	public TextView countView;
	public TextView nameView;
	public TextView scoreView;
}
