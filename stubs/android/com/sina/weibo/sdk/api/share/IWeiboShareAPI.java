// Stand-in for the Sina Weibo share SDK (weibosdkcore, not on Maven Central): IWeiboShareAPI.
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {

	/** Intent extra carrying a share result code (0 ok, 1 cancel, other failure). */
	String EXTRA_ERRCODE = "weibo_errcode";

	boolean isWeiboAppInstalled();

	void registerWeiboDownloadListener(IWeiboDownloadListener listener);

	/** Passes a share result carried by the intent to the handler. */
	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
