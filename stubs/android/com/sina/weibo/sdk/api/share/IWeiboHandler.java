// Stand-in for the Sina Weibo share SDK (weibosdkcore, not on Maven Central): IWeiboHandler, here with its Response only.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
	interface Response {
		void onResponse(BaseResponse response);
	}
}
