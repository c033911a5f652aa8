/*
 * Sends the delete-friend request for the player shown on PlayerGamesActivity. The activity is
 * passed both as the context and as the receiver of the reply.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.content.DialogInterface;

import com.tortetra.gamebox.bean.ResponseBean;
import com.tortetra.gamebox.api.RequestDispatcher;

final class DeleteFriendConfirmListener implements DialogInterface.OnClickListener {

	/**
	 * The activity's player field is read at click time, so the request targets the player the
	 * page holds at that moment.
	 */
	final PlayerGamesActivity activity;

	DeleteFriendConfirmListener(PlayerGamesActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Clicking this dialog button sends the delete-friend request for the shown player. Which button
		// was clicked is not checked.
		RequestDispatcher.deleteFriend(activity, ResponseBean.class, activity, activity.player.accountNum);
	}

}
