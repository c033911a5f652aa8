/*
 * Holds a group row's title view so it can be reused across recycled rows.
 */
package com.tortetra.gamebox.view.leftmenu;

import android.widget.TextView;

/***
 * 组视图控件集合
 */
public final class GroupViewHolder
{
	public TextView titleText;
}
