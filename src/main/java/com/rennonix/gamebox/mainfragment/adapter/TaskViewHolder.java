/*
 * Caches one task row's five text views and banner image in package-private fields.
 */
package com.rennonix.gamebox.mainfragment.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TaskViewHolder {
	TextView nameView;
	TextView timeView;
	TextView integralView;
	TextView countView;
	TextView labelView;
	ImageView iconView;
}
