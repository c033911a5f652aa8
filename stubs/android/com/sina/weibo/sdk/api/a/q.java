// Stand-in for the Sina Weibo share SDK (obfuscated weibosdkcore, not on Maven Central): WeiboShareSDK, the API factory.
package com.sina.weibo.sdk.api.a;

import android.content.Context;

public final class q {

	private q() {
	}

	/** createWeiboAPI */
	public static i a(Context context, String appKey) {
		return new i();
	}
}
