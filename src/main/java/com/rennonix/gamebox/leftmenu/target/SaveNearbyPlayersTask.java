/*
 * Writes the found nearby players to PlayerDataStore on a background thread, with no result and no
 * UI step afterwards.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.os.AsyncTask;

import com.tortetra.gamebox.bean.nearby.NearByPlayerInfosBean;
import com.tortetra.gamebox.db.PlayerDataStore;

final class SaveNearbyPlayersTask extends AsyncTask {

	final SearchNearByPersonActivity activity;
	private final NearByPlayerInfosBean bean;

	SaveNearbyPlayersTask(SearchNearByPersonActivity activity,
			NearByPlayerInfosBean bean) {
		super();
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// A new store is made per run; the caller starts this task only after reading a non-empty
		// person list.
		new PlayerDataStore().savePlayers(bean.person);
		return null;
	}

}
