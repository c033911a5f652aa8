/*
 * Callback pair that lets the saved-account picker hand a chosen account to the login screen or
 * clear its inputs.
 */
package com.tortetra.gamebox.main.listener;

import com.tortetra.gamebox.bean.PlayerBean;

/**
 * Told when a saved account is picked (its account and password) or the pick is cleared.
 */
public interface PlayerInfoListener {
	void onPlayerLoaded(PlayerBean playerBean);

	void onPlayerCleared();
}
