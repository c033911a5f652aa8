/*
 * Supplies the Weibo SDK's download-cancel callback for the main activity. Cancelling leaves the
 * activity unchanged.
 */
package com.altetro.sliding2;

import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;

/**
 * Registered only when the Weibo client is missing; cancelling its download needs no action.
 */
final class WeiboInstallListener implements IWeiboDownloadListener {
	final LeftMenuMainActivity activity;

	WeiboInstallListener(final LeftMenuMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel() {
	}
}
