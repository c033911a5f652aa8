/*
 * Passes the activity, load-more listener and handler straight to GameListAdapter and adds nothing
 * of its own.
 */
package com.rennonix.gamewoo.ui.list;

import android.app.Activity;
import android.os.Handler;

import com.tortetra.gamebox.main.adapter.GameListAdapter;
import com.tortetra.gamebox.ui.adapter.OnLoadMoreListener;

/** The apps list uses the game rows. */
public final class AppListAdapter extends GameListAdapter {

	public AppListAdapter(Activity activity, OnLoadMoreListener listener, Handler handler) {
		super(activity, listener, handler);
	}
}
