/*
 * Holds one row's child views so that a recycled row skips the lookups.
 */
package com.tortetra.gamebox.main.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class GameRowHolder {
	ImageView icon;
	TextView title;
	TextView content;
	TextView size;
	TextView score;
	Button button;
}
