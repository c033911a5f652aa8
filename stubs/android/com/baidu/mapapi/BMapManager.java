// Stand-in for the Baidu Map SDK 2.x (not on Maven Central): BMapManager. The local map needs no key check.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	public BMapManager(Context context) {
	}

	/** The stand-in map works offline, so any key is accepted and no error is reported. */
	public boolean init(String key, MKGeneralListener listener) {
		return true;
	}
}
