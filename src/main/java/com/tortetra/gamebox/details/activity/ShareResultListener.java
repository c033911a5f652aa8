package com.tortetra.gamebox.details.activity;

/**
 * Registered in onCreate only when weiboApi.a() returns false. Its callback does nothing.
 */
final class ShareResultListener implements com.sina.weibo.sdk.api.a.f {
	private final GameDetailsActivity activity;

	ShareResultListener(GameDetailsActivity gameDetailsActivity) {
		this.activity = gameDetailsActivity;
	}

	@Override
	public final void a() {
	}
}
