// Stand-in for the Baidu Map SDK 2.x (not on Maven Central): MKGeneralListener.
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}
