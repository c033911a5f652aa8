/*
 * Opens the account screen: a tap on the score page's account area starts AccountActivity from the
 * owning page's activity. ScoreFragment.refreshAccount attaches this listener only when a player
 * is logged in.
 */
package com.rennonix.gamebox.mainfragment.target;

import android.content.Intent;
import android.view.View;

import com.rennonix.gamebox.account.activity.AccountActivity;

final class AccountClickListener implements View.OnClickListener {

	final ScoreFragment owner;

	AccountClickListener(ScoreFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(owner.activity, AccountActivity.class);
		owner.activity.startActivity(intent);
	}
}
