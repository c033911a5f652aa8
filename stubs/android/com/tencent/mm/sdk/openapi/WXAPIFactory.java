// Stand-in for the old WeChat SDK (com.tencent.mm.sdk; Maven Central only serves the renamed opensdk): WXAPIFactory. No WeChat client exists here.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory {

	private WXAPIFactory() {
	}

	/**
	 * Both arguments are ignored here, unlike the SDK, which ties the returned API to the context
	 * and app id.
	 */
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new NoWeChatApi();
	}
}

/** Registration always fails: there is no WeChat client to register with. */
final class NoWeChatApi implements IWXAPI {
	@Override
	public boolean registerApp(String appId) {
		return false;
	}
}
