// Stand-in for the Baidu Map SDK 2.x (not on Maven Central): MapView. Draws a plain ground with its overlays; no map tiles.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Positions are projected linearly around the centre at 256 * 2^zoom pixels per 360 degrees.
 * A drag moves the map, a tap goes to the top-most overlay that uses it, and the built-in zoom
 * controls are a "+" and a "-" box at the bottom right.
 */
public class MapView extends View {
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int touchSlop;
	GeoPoint center = new GeoPoint(0, 0);
	boolean clickEnabled = true;
	private float zoom = 12;
	private boolean zoomControls;
	private float downX;
	private float downY;
	private float lastX;
	private float lastY;
	private boolean moved;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public MapController getController() {
		return controller;
	}

	public void setBuiltInZoomControls(boolean on) {
		zoomControls = on;
		invalidate();
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void refresh() {
		invalidate();
	}

	public void destroy() {
		overlays.clear();
	}

	/** Nothing runs in the background here, so pausing and resuming have nothing to stop. */
	public void onPause() {
	}

	public void onResume() {
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putFloat("map_zoom", zoom);
		outState.putInt("map_center_lat", center.getLatitudeE6());
		outState.putInt("map_center_lon", center.getLongitudeE6());
	}

	public void onRestoreInstanceState(Bundle state) {
		if (state != null && state.containsKey("map_zoom")) {
			zoom = state.getFloat("map_zoom");
			center = new GeoPoint(state.getInt("map_center_lat"), state.getInt("map_center_lon"));
			invalidate();
		}
	}

	void setZoomLevel(float level) {
		zoom = Math.max(3, Math.min(19, level));
		invalidate();
	}

	/**
	 * Real Baidu maps use a Mercator projection, in which a degree of latitude takes more pixels
	 * the farther it is from the equator. This stub uses one scale for both axes, so marker
	 * positions and dragged distances here do not match the real map.
	 */
	private double pixelsPerDegree() {
		return 256 * Math.pow(2, zoom) / 360;
	}

	int pixelX(GeoPoint point) {
		return (int) (getWidth() / 2 + (point.getLongitudeE6() - center.getLongitudeE6()) / 1e6 * pixelsPerDegree());
	}

	int pixelY(GeoPoint point) {
		return (int) (getHeight() / 2 - (point.getLatitudeE6() - center.getLatitudeE6()) / 1e6 * pixelsPerDegree());
	}

	GeoPoint fromPixels(float x, float y) {
		double ppd = pixelsPerDegree();
		return new GeoPoint((int) (center.getLatitudeE6() - (y - getHeight() / 2) / ppd * 1e6),
				(int) (center.getLongitudeE6() + (x - getWidth() / 2) / ppd * 1e6));
	}

	private float zoomBoxSize() {
		return 40 * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this);
		}
		if (zoomControls) {
			float box = zoomBoxSize();
			float left = getWidth() - box * 1.25f;
			float top = getHeight() - box * 2.25f;
			paint.setColor(Color.WHITE);
			canvas.drawRect(left, top, left + box, top + 2 * box, paint);
			paint.setColor(Color.DKGRAY);
			paint.setTextSize(box * 0.6f);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText("+", left + box / 2, top + box * 0.7f, paint);
			canvas.drawText("-", left + box / 2, top + box * 1.7f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = lastY = ev.getY();
			moved = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			moved |= Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop;
			if (moved) {
				GeoPoint from = fromPixels(lastX, lastY);
				GeoPoint to = fromPixels(ev.getX(), ev.getY());
				center = new GeoPoint(center.getLatitudeE6() + from.getLatitudeE6() - to.getLatitudeE6(),
						center.getLongitudeE6() + from.getLongitudeE6() - to.getLongitudeE6());
				lastX = ev.getX();
				lastY = ev.getY();
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!moved) {
				tap(ev.getX(), ev.getY());
			}
			return true;
		default:
			return true;
		}
	}

	private void tap(float x, float y) {
		float box = zoomBoxSize();
		float left = getWidth() - box * 1.25f;
		float top = getHeight() - box * 2.25f;
		if (zoomControls && x >= left && x < left + box && y >= top && y < top + 2 * box) {
			setZoomLevel(y < top + box ? zoom + 1 : zoom - 1);
			return;
		}
		if (!clickEnabled) {
			return;
		}
		List<Overlay> snapshot = new ArrayList<Overlay>(overlays);
		for (int i = snapshot.size() - 1; i >= 0; i--) {
			if (snapshot.get(i).tap(x, y, this)) {
				return;
			}
		}
	}
}
