// Stand-in for the Baidu Cloud Push SDK (not on Maven Central): PushManager. There is no push service here.
package com.baidu.android.pushservice;

import android.content.Context;

public final class PushManager {

	private PushManager() {
	}

	/** Would bind the device to the push service; no push service exists here, so nothing starts. */
	public static void startWork(Context context, int loginType, String apiKey) {
	}
}
