// Stand-in for the Baidu Map SDK 2.x (not on Maven Central): Overlay, a layer the MapView draws and passes taps to.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public abstract class Overlay {
	abstract void draw(Canvas canvas, MapView mapView);

	/** Returns true when the tap at (x, y) is used by this layer. */
	abstract boolean tap(float x, float y, MapView mapView);
}
