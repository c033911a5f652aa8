// Stand-in for the Sina Weibo share SDK (obfuscated weibosdkcore, not on Maven Central): IWeiboHandler.Response.
package com.sina.weibo.sdk.api.a;

public interface h {
	/** onResponse */
	void a(e response);
}
