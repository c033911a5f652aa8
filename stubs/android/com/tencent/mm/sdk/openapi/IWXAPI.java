// Stand-in for the old WeChat SDK (com.tencent.mm.sdk; Maven Central only serves the renamed opensdk): IWXAPI.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	boolean registerApp(String appId);
}
