// Stand-in for the Baidu Map SDK 2.x (not on Maven Central): PopupOverlay, a tappable bubble above a point.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {
	private final MapView mapView;
	private final PopupClickListener listener;
	private Bitmap[] bitmaps;
	private GeoPoint point;
	private int yOffset;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mapView = mapView;
		this.listener = listener;
		mapView.getOverlays().add(this);
	}

	/** Shows the bitmaps side by side, centred above point and raised by yOffset pixels. */
	public void showPopup(Bitmap[] bitmaps, GeoPoint point, int yOffset) {
		this.bitmaps = bitmaps;
		this.point = point;
		this.yOffset = yOffset;
		mapView.invalidate();
	}

	public void hidePop() {
		bitmaps = null;
		mapView.invalidate();
	}

	private int left(MapView mapView) {
		int width = 0;
		for (Bitmap bitmap : bitmaps) {
			width += bitmap == null ? 0 : bitmap.getWidth();
		}
		return mapView.pixelX(point) - width / 2;
	}

	private int bottom(MapView mapView) {
		return mapView.pixelY(point) - yOffset;
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		if (bitmaps == null) {
			return;
		}
		int x = left(mapView);
		for (Bitmap bitmap : bitmaps) {
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, x, bottom(mapView) - bitmap.getHeight(), null);
				x += bitmap.getWidth();
			}
		}
	}

	@Override
	boolean tap(float x, float y, MapView mapView) {
		if (bitmaps == null) {
			return false;
		}
		int left = left(mapView);
		for (int i = 0; i < bitmaps.length; i++) {
			Bitmap bitmap = bitmaps[i];
			if (bitmap == null) {
				continue;
			}
			if (x >= left && x < left + bitmap.getWidth() && y < bottom(mapView)
					&& y >= bottom(mapView) - bitmap.getHeight()) {
				listener.onClickedPopup(i);
				return true;
			}
			left += bitmap.getWidth();
		}
		return false;
	}
}
