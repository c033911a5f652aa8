/*
 * Opens PlayerGamesActivity with MapShowActivity's selected player as the "player" extra when a
 * map popup is tapped.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.content.Intent;

import com.baidu.mapapi.map.PopupClickListener;

final class MapPopupClickListener
    implements PopupClickListener
{
	final MapShowActivity activity;
	
	MapPopupClickListener(MapShowActivity mapShowActivity) {
		activity = mapShowActivity;
	}
	
    /**
     * The popup index is not used, and the player sent is whatever activity.selectedPlayer holds
     * at click time.
     */
    public final void onClickedPopup(int index)
    {
    	Intent intent = new Intent();
    	intent.setClass(activity, PlayerGamesActivity.class);
    	intent.putExtra("player", activity.selectedPlayer);
    	activity.startActivity(intent);
    }
}
