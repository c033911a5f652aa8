// Stand-in for the Baidu Location SDK (not on Maven Central): LocationClientOption.
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;
	String addrType;
	int scanSpan;
	String serviceName;

	/**
	 * Stored but never read here; the Baidu SDK uses GPS when this is true.
	 */
	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/** "all" asks for the address with each fix. */
	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	/** Milliseconds between fixes; below 1000 means a single fix. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
}
