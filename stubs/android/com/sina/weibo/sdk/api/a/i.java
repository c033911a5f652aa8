// Stand-in for the Sina Weibo share SDK (obfuscated weibosdkcore, not on Maven Central): IWeiboShareAPI. No Weibo client exists here.
package com.sina.weibo.sdk.api.a;

import android.content.Intent;

public final class i {

	/** Intent extra carrying a share result code (0 ok, 1 cancel, other failure). */
	public static final String EXTRA_ERRCODE = "weibo_errcode";

	private f downloadListener;

	i() {
	}

	/** isWeiboAppInstalled: the Weibo client is never installed here. */
	public boolean a() {
		return false;
	}

	/** registerWeiboDownloadListener */
	public void a(f listener) {
		downloadListener = listener;
	}

	/** handleWeiboResponse: passes a share result carried by the intent to the handler. */
	public boolean a(Intent intent, h handler) {
		if (intent == null || !intent.hasExtra(EXTRA_ERRCODE)) {
			return false;
		}
		e response = new e();
		response.b = intent.getIntExtra(EXTRA_ERRCODE, -1);
		handler.a(response);
		return true;
	}
}
