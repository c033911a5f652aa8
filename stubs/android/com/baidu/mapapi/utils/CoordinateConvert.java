// Stand-in for the Baidu Map SDK 2.x (not on Maven Central): CoordinateConvert.
package com.baidu.mapapi.utils;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class CoordinateConvert {

	private CoordinateConvert() {
	}

	/** The stand-in's map and location use one datum, so the point keeps its coordinates. */
	public static GeoPoint fromGcjToBaidu(GeoPoint point) {
		// The Baidu SDK instead shifts a GCJ-02 point into its own BD-09 coordinates.
		return new GeoPoint(point.getLatitudeE6(), point.getLongitudeE6());
	}
}
