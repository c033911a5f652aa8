// Stand-in for the Sina Weibo share SDK (weibosdkcore, not on Maven Central): IWeiboDownloadListener.
package com.sina.weibo.sdk.api.share;

public interface IWeiboDownloadListener {
	void onCancel();
}
