/*
 * Saves the activity's current player on an AsyncTask worker thread. It first puts a new
 * PlayerDataStore into the activity's playerStore field, then writes the player through that
 * store.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.os.AsyncTask;

import com.tortetra.gamebox.db.PlayerDataStore;

final class SavePlayerTask extends AsyncTask {

	final PlayerGamesActivity activity;

	SavePlayerTask(PlayerGamesActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Creates the store in the background and saves the current player. Nothing is handed back
		// to the UI.
		activity.playerStore = new PlayerDataStore();
		activity.playerStore.savePlayer(activity.player);
		return null;
	}

}
