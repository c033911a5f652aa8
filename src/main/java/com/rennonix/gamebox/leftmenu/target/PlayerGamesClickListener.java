/*
 * Picks one action for the button tap: an own profile opens account settings, a non-friend gets a
 * friend request, and a friend gets the delete dialog.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.view.View;

final class PlayerGamesClickListener implements View.OnClickListener {

	final PlayerGamesActivity activity;

	PlayerGamesClickListener(PlayerGamesActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.isSelf) {
			PlayerGamesActivity.openAccountSettings(activity);
		}else {
			if (!activity.isFriend) {
				PlayerGamesActivity.addFriend(activity);
			}else{
				PlayerGamesActivity.showDeleteDialog(activity);
			}
		}
	}

}
