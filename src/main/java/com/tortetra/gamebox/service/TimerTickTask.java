/*
 * On each timer tick, while a player is logged in, posts code 1002 so the service handler calls
 * reconnect on its own thread; ticks while logged out do nothing.
 */
package com.tortetra.gamebox.service;

import android.os.Message;

import com.tortetra.gamebox.AppState;

import java.util.TimerTask;

/**
 * 定时向服务的Handler发送消息
 */
final class TimerTickTask extends TimerTask {

    final GameBoxService service;

    TimerTickTask(GameBoxService service) {
        this.service = service;
    }

	@Override
	public final void run() {
        if (AppState.loggedIn && AppState.player != null) {
        	Message msg = new Message();
        	msg.what = 1002;
        	service.handler.sendMessage(msg);
        }
	}
}
