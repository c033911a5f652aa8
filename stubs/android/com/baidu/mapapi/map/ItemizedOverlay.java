// Stand-in for the Baidu Map SDK 2.x (not on Maven Central): ItemizedOverlay, a layer of tappable markers.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable defaultMarker;
	private final List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
	}

	public void addItem(Item item) {
		items.add(item);
	}

	public Item getItem(int index) {
		return items.get(index);
	}

	protected boolean onTap(int index) {
		return false;
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}

	/** Places the marker with its bottom centre on the item's point. */
	private Drawable placeMarker(Item item, MapView mapView) {
		Drawable marker = item.marker != null ? item.marker : defaultMarker;
		if (marker != null) {
			int x = mapView.pixelX(item.getPoint());
			int y = mapView.pixelY(item.getPoint());
			int w = marker.getIntrinsicWidth();
			marker.setBounds(x - w / 2, y - marker.getIntrinsicHeight(), x + w - w / 2, y);
		}
		return marker;
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		for (Item item : items) {
			Drawable marker = placeMarker(item, mapView);
			if (marker != null) {
				marker.draw(canvas);
			}
		}
	}

	@Override
	boolean tap(float x, float y, MapView mapView) {
		// The last item added is drawn on top, so it is hit first.
		for (int i = items.size() - 1; i >= 0; i--) {
			Drawable marker = placeMarker(items.get(i), mapView);
			if (marker != null && marker.getBounds().contains((int) x, (int) y)) {
				return onTap(i);
			}
		}
		return onTap(mapView.fromPixels(x, y), mapView);
	}
}
