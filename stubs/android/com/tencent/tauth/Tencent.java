// Stand-in for the Tencent QQ connect SDK (not on Maven Central): Tencent. No QQ client exists here, so login reports an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

public class Tencent {

	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public int login(Activity activity, String scope, c listener) {
		listener.a(new e(-1, "QQ登录不可用", "no QQ client in this build"));
		return -1;
	}

	/** reAuth */
	public int b(Activity activity, String scope, c listener) {
		return login(activity, scope, listener);
	}
}
