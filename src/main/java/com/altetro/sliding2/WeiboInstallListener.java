package com.altetro.sliding2;

/**
 * Registered only when the Weibo client is missing; cancelling its download needs no action.
 */
final class WeiboInstallListener implements com.sina.weibo.sdk.api.a.f {
	final LeftMenuMainActivity activity;

	WeiboInstallListener(final LeftMenuMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
	}
}
