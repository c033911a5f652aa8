// Stand-in for the Baidu Map SDK 2.x (not on Maven Central): MapController.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void enableClick(boolean enabled) {
		mapView.clickEnabled = enabled;
	}

	public void setZoom(float zoom) {
		mapView.setZoomLevel(zoom);
	}

	public void setCenter(GeoPoint center) {
		mapView.center = center;
		mapView.invalidate();
	}
}
