package com.rennonix.gamebox.leftmenu.target;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 定位SDK监听函数
 */
public class SearchNearByPersonActivity$MyLocationListenner implements BDLocationListener {

	final SearchNearByPersonActivity activity;
	
	public SearchNearByPersonActivity$MyLocationListenner(SearchNearByPersonActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		// Fixes that arrive after onPause or onDestroy are dropped. The POI callback below checks
		// only for null.
		if (location != null && !activity.paused) {
			SearchNearByPersonActivity.access$1700(activity, location);
		}
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
		if (poiLocation != null) {
			SearchNearByPersonActivity.access$1700(activity, poiLocation);
		}
	}
}
