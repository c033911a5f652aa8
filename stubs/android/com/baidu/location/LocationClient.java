// Stand-in for the Baidu Location SDK (not on Maven Central): LocationClient. Fixes come from a local setting, not from GPS.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * After start(), delivers on the main thread the position given by the system property
 * "baidu.location" ("latitude,longitude[,address]"), or a fixed test position in Beijing.
 * It repeats every scan span when that is 1000 ms or more, until stop().
 */
public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = readFix();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(deliver);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(deliver);
	}

	private BDLocation readFix() {
		String[] parts = System.getProperty("baidu.location", "39.942057,116.402096,北京市东城区").split(",", 3);
		BDLocation location = new BDLocation();
		location.setLatitude(Double.parseDouble(parts[0].trim()));
		location.setLongitude(Double.parseDouble(parts[1].trim()));
		if ("all".equals(option.addrType) && parts.length > 2) {
			location.addrStr = parts[2];
		}
		return location;
	}
}
