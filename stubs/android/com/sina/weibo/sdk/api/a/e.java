// Stand-in for the Sina Weibo share SDK (obfuscated weibosdkcore, not on Maven Central): BaseResponse.
package com.sina.weibo.sdk.api.a;

public class e {
	/** errCode: 0 ok, 1 cancel, other failure */
	public int b;
}
