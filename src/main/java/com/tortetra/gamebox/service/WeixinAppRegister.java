/*
 * Registers the app id with the WeChat SDK whenever this receiver gets a broadcast, whatever its
 * action.
 */
package com.tortetra.gamebox.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信SDK注册
 */
public class WeixinAppRegister extends BroadcastReceiver {
	private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

	@Override
	public void onReceive(Context context, Intent intent) {
		// A new API object is created on every broadcast without an app id; the id is supplied
		// through registerApp.
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		api.registerApp(WEIXIN_APP_ID);
	}

}
