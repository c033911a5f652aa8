// Stand-in for the Tencent QQ connect SDK (not on Maven Central): Tencent. No QQ client exists here, so login reports an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

public class Tencent {

	private Tencent() {
	}

	/**
	 * Both arguments are ignored here, unlike the SDK, which ties the instance to the app id.
	 */
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		listener.onError(new UiError(-1, "QQ登录不可用", "no QQ client in this build"));
		return -1;
	}

	public int reAuth(Activity activity, String scope, IUiListener listener) {
		return login(activity, scope, listener);
	}
}
