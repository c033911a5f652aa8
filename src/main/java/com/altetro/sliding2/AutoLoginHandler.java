/*
 * Reacts to message 10002, the case where an account is saved but nobody is logged in. With auto
 * login on, it sends a login request with the stored account number and password. Otherwise it
 * shows the login tip dialog on the main activity.
 */
package com.altetro.sliding2;

import android.os.Handler;
import android.os.Message;

import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.api.RequestDispatcher;
import com.tortetra.gamebox.bean.ResponseBean;
import com.tortetra.gamebox.util.PrefsUtil;

/**
 * Message 10002 (an account is saved but nobody is logged in): logs in again with the saved
 * account when auto login is on, otherwise asks the user to log in.
 */
final class AutoLoginHandler implements Handler.Callback {
	final LeftMenuMainActivity activity;

	AutoLoginHandler(final LeftMenuMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(final Message msg) {
		// Returning false leaves other message codes, and the case where someone is already logged
		// in, to the Handler's own handleMessage.
		if (msg.what != 10002 || AppState.loggedIn) {
			return false;
		}
		if (PrefsUtil.getBoolean("login_auto", false)) {
			// The LOGIN reply reaches LeftMenuMainActivity.handleMessage.
			RequestDispatcher.login(this.activity, ResponseBean.class,
					PrefsUtil.getString("player_accountNum", ""),
					PrefsUtil.getString("player_password", ""));
		} else if (!this.activity.isFinishing()) {
			// A finishing activity cannot host a dialog, so the tip is skipped then, and the
			// message still counts as handled.
			LeftMenuMainActivity.showLoginTipDialog(this.activity);
		}
		return true;
	}
}
