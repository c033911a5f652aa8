// Stand-in for the Sina Weibo share SDK (obfuscated weibosdkcore, not on Maven Central): IWeiboDownloadListener.
package com.sina.weibo.sdk.api.a;

public interface f {
	/** onCancel */
	void a();
}
