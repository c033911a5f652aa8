/*
 * Holds a child row's icon, mark and title views so recycled rows skip the lookups.
 */
package com.tortetra.gamebox.view.leftmenu;

import android.widget.ImageView;
import android.widget.TextView;

/***
 * 子视图控件集合
 */
public final class ChildViewHolder
{
	public ImageView backgroundImage;
	public ImageView markImage;
	public TextView titleText;
}
