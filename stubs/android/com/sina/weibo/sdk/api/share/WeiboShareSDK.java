// Stand-in for the Sina Weibo share SDK (weibosdkcore, not on Maven Central): WeiboShareSDK, the API factory. No Weibo client exists here.
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

public final class WeiboShareSDK {

	private WeiboShareSDK() {
	}

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new NoWeiboShareApi();
	}
}

/** The Weibo client is never installed here; share results come only from an intent's EXTRA_ERRCODE. */
final class NoWeiboShareApi implements IWeiboShareAPI {

	private IWeiboDownloadListener downloadListener;

	@Override
	public boolean isWeiboAppInstalled() {
		// Always false here, whatever apps are installed; the SDK's version reports whether the
		// Weibo client is on the device.
		return false;
	}

	@Override
	public void registerWeiboDownloadListener(IWeiboDownloadListener listener) {
		downloadListener = listener;
	}

	@Override
	public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
		if (intent == null || !intent.hasExtra(EXTRA_ERRCODE)) {
			return false;
		}
		BaseResponse response = new BaseResponse();
		response.errCode = intent.getIntExtra(EXTRA_ERRCODE, -1);
		handler.onResponse(response);
		return true;
	}
}
