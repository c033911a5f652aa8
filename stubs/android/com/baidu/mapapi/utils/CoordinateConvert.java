// Stand-in for the Baidu Map SDK 2.x (not on Maven Central): CoordinateConvert.
package com.baidu.mapapi.utils;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class CoordinateConvert {

	private CoordinateConvert() {
	}

	/** GCJ-02 (Chinese map datum) to BD-09 (Baidu's offset datum), by the published formula. */
	public static GeoPoint fromGcjToBaidu(GeoPoint point) {
		double xPi = Math.PI * 3000.0 / 180.0;
		double x = point.getLongitudeE6() / 1e6;
		double y = point.getLatitudeE6() / 1e6;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
		return new GeoPoint((int) ((z * Math.sin(theta) + 0.006) * 1e6),
				(int) ((z * Math.cos(theta) + 0.0065) * 1e6));
	}
}
