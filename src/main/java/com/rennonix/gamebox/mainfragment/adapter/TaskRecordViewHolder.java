/*
 * Field-only holder for the views of one task-record row; it has no methods, so all setting and
 * reading happens outside it.
 */
package com.rennonix.gamebox.mainfragment.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one task-record row's views; claimButton shows only for a reward that can be claimed.
 */
final class TaskRecordViewHolder {
	ImageView icon;
	TextView nameView;
	TextView timeView;
	TextView deltaView;
	TextView scoreView;
	TextView statusView;
	Button claimButton;
}
