/*
 * Switches MapShowActivity between its map tab and its list tab. Each click first resets both tab
 * text colors. Tab index 0 then highlights the map tab and shows only the map view. Any other
 * index highlights the list tab, shows the tab content, hides the map and calls initListView.
 */
package com.rennonix.gamebox.leftmenu.target;

import android.view.View;

final class TabClickListener
    implements android.view.View.OnClickListener
{
	final MapShowActivity activity;
	int tabIndex;
	
    public TabClickListener(MapShowActivity mapShowActivity, int idx)
    {
  	activity = mapShowActivity;
  	tabIndex = idx;
    }

    public final void onClick(View view)
    {
    MapShowActivity.resetTabTextColor(activity);
        if(tabIndex == 0)
        {
        	activity.mapTab.setTextColor(activity.selectedTextColor);
        	activity.tabContent.setVisibility(View.GONE);
        	activity.mapView.setVisibility(View.VISIBLE);
        } else
        {
        	activity.listTab.setTextColor(activity.selectedTextColor);
        	activity.tabContent.setVisibility(View.VISIBLE);
        	activity.mapView.setVisibility(View.GONE);
         // This runs on every click on a non-zero tab, not only the first.
         activity.initListView();
        }
    }
}
