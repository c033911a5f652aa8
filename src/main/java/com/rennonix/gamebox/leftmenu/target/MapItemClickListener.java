/*
 * Opens PlayerGamesActivity for the player behind a tapped row of MapShowActivity's list, and
 * passes the PlayerBean as the "player" extra.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tortetra.gamebox.bean.PlayerBean;

final class MapItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{
	final MapShowActivity activity;

	MapItemClickListener(MapShowActivity mapshowactivity)
	{
		super();
		activity = mapshowactivity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// An out-of-range shifted index that raises IndexOutOfBoundsException is logged and
		// the click is ignored.
		try
		{
			Intent intent = new Intent();
			intent.setClass(activity, PlayerGamesActivity.class);
			// The row position is shifted down by one before lookup, so position 1 reads adapter
			// bean 0 and position 0 asks for index -1.
			PlayerBean user = (PlayerBean)activity.listAdapter.getItemBean(position - 1).mOriginalObj;
			intent.putExtra("player", user);
			activity.startActivity(intent);
		}
		catch (IndexOutOfBoundsException e)
		{
			e.printStackTrace();
		}
	}
}
