package com.tortetra.gamebox.details.activity;

import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;

/**
 * Registered in onCreate only when weiboApi.isWeiboAppInstalled() returns false. Its callback does
 * nothing.
 */
final class ShareResultListener implements IWeiboDownloadListener {
	private final GameDetailsActivity activity;

	ShareResultListener(GameDetailsActivity gameDetailsActivity) {
		this.activity = gameDetailsActivity;
	}

	@Override
	public final void onCancel() {
	}
}
