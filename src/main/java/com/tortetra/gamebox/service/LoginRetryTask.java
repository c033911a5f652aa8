/*
 * Runs one reconnection attempt for GameBoxService. If the network checker reports a connection,
 * it resets the retry count, sends a LOGIN transfer with the stored account and password, and
 * calls onReconnected even if the send threw. Otherwise it schedules message 1002 on the service
 * handler with a growing delay, and ServiceHandler turns that message back into service.reconnect.
 */
package com.tortetra.gamebox.service;

import android.os.Message;

import com.rennonix.gamewoo.chat.client.SocketEngine;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.PlayerBean;
import com.tortetra.gamebox.bean.TranObject;
import com.tortetra.gamebox.bean.TranObjectType;
import com.tortetra.gamebox.util.PrefsUtil;

/**
 * 重连任务
 */
final class LoginRetryTask implements Runnable {

    final GameBoxService service;

    LoginRetryTask(GameBoxService service) {
        this.service = service;
    }

	@Override
	public final void run() {
		try {
	        // 检查网络是否已经正常
	        service.networkAvailable = service.networkChecker.isConnected();
	        Message msg = new Message();
	        if (service.networkAvailable) {
	        	try {
	            	service.retryCount = 1;
	            	// 重连
	    	        SocketEngine socketEngine = AppState.application.getChatClient().getSocketEngine();
	    	        TranObject<PlayerBean> tran = new TranObject<PlayerBean>(TranObjectType.LOGIN);
	    	        PlayerBean player = new PlayerBean();
	    	        player.setAccountNum(PrefsUtil.getString("player_accountNum", ""));
	    	        player.setPassword(PrefsUtil.getString("player_password", ""));
	    	        tran.setObject(player);
					socketEngine.send(tran);
				} catch (Exception e) {
					e.printStackTrace();
				}
	        	service.onReconnected();
	        } else {
	    		int delay = 1000;
	        	// The delay is 1000 × n² × (n+1)² ms for retry count n: 4 s for n=1, 36 s for n=2,
	        	// 144 s for n=3.
	        	service.retryDelay = delay * service.retryCount * service.retryCount * (service.retryCount + 1) * (service.retryCount + 1);
	        	service.retryCount++;
	            msg.what = 1002;
	            service.handler.sendMessageDelayed(msg, service.retryDelay);
	        }
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
}
