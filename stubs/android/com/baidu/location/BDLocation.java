// Stand-in for the Baidu Location SDK (not on Maven Central): BDLocation, one position fix.
package com.baidu.location;

public class BDLocation {
	private double latitude;
	private double longitude;
	String addrStr;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
