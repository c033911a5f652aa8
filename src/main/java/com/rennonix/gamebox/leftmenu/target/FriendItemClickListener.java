/*
 * Opens PlayerGamesActivity for the tapped friend. It passes the full player record, looked up by
 * account number through PlayerDao.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tortetra.gamebox.bean.ListViewAdapterData;
import com.tortetra.gamebox.bean.PlayerBean;
import com.tortetra.gamebox.db.PlayerDao;

final class FriendItemClickListener implements AdapterView.OnItemClickListener
{
	final FriendsActivity activity;
	
	FriendItemClickListener(FriendsActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * The list's header row has no player and is ignored.
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		ListViewAdapterData.ListViewAdapterBean row = (ListViewAdapterData.ListViewAdapterBean) parent.getItemAtPosition(position);
		if (row == null)
			return;
		Intent intent = new Intent();
		intent.setClass(activity, PlayerGamesActivity.class);
		// The friend row holds account, nickname and logo only: the page gets the stored player.
		intent.putExtra("player", new PlayerDao().queryPlayer(((PlayerBean) row.mOriginalObj).accountNum));
		// The page is started from the friends screen, so FriendsActivity.onResume reloads the
		// list when the user comes back.
		activity.startActivity(intent);
	}
}
