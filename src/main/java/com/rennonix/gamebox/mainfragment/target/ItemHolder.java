/*
 * Holds the views of one grid cell so GoodsRowAdapter can rebind them without repeated lookups.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表每一项的辅助类
 */
public final class ItemHolder {
	public View root;
	public ImageView image;
	public TextView title;
	public TextView score;
	
	public ImageView collectIcon;
}
