// Stand-in for the Sina Weibo share SDK (weibosdkcore, not on Maven Central): BaseResponse.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
	/** 0 ok, 1 cancel, other failure */
	public int errCode;
}
