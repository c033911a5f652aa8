/*
 * Listens for the united-event broadcast from other apps. When both the partner id and package
 * name extras are present, it passes them to GameBoxApi.listenPartner with the shared message
 * callback. Other actions, and broadcasts missing either key, are ignored.
 */
package com.tortetra.gamebox.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.ScoreBean;
import com.tortetra.gamebox.api.GameBoxApi;

/**
 * 接收其他APP发送的联合事件
 */
public class UnitedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.rennonix.gamewoo.Intent.ACTION_UNITED".equals(action)) {
			Bundle data = intent.getExtras();
			if (data != null && data.containsKey("com.rennonix.gamewoo.united.key.partnerId")
					&& data.containsKey("com.rennonix.gamewoo.united.key.packageName")) {
				// containsKey only checks that a key is present, so either value can still be null
				// when passed on.
				String partnerId = data.getString("com.rennonix.gamewoo.united.key.partnerId");
				String packageName = data.getString("com.rennonix.gamewoo.united.key.packageName");
				GameBoxApi.listenPartner(AppState.messageCallback, ScoreBean.class, partnerId, packageName);
			}
		}
	}
}
