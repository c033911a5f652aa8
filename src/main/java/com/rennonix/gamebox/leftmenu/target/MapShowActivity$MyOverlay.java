package com.rennonix.gamebox.leftmenu.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.tortetra.gamebox.bean.PlayerBean;
import com.tortetra.gamebox.util.ImageUtils;

/**
 * Marker overlay for MapShowActivity. Tapping a marker shows a popup with its title, and tapping
 * the map hides the popup.
 */
public class MapShowActivity$MyOverlay extends ItemizedOverlay
{
	final MapShowActivity activity;
	
	public MapShowActivity$MyOverlay(MapShowActivity mapshowactivity, Drawable defaultMarker, MapView mapView)
	{
		super(defaultMarker, mapView);
		activity = mapshowactivity;
	}
	
	@Override
	public boolean onTap(int index)
	{
		// The index counts only the players that got a marker (those with an account number). The
		// user's own item, added after them, leaves selectedPlayer unchanged.
		int marker = 0;
		for (PlayerBean player : activity.nearbyInfos.person)
			if (player != null && player.accountNum != null && !"".equals(player.accountNum) && marker++ == index)
				// 选中
				activity.selectedPlayer = player;
		
		OverlayItem item = getItem(index);
		
		activity.popupText.setText(getItem(index).getTitle());
		
		Bitmap[] bitMaps =
		{ ImageUtils.captureView(activity.popupContainer) };
		
		// The popup text view is rendered to a bitmap and shown at the tapped item's point with an
		// offset of 50.
		activity.popupOverlay.showPopup(bitMaps, item.getPoint(), 50);
		
		return true;
	}
	
	@Override
	public boolean onTap(GeoPoint point, MapView arg1)
	{
		if (activity.popupOverlay != null)
		{
			activity.popupOverlay.hidePop();
		}
		
		// Returning false leaves the map tap unconsumed.
		return false;
	}
}
