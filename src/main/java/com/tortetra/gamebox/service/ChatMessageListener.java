/*
 * Receives objects pushed by the chat socket and routes them. A message list or a single message
 * goes, message by message, to GameBoxService.handleChatMessage. A SUCCESS transfer whose payload
 * is not a message triggers a request for offline messages, carrying the stored account number and
 * password. Any Exception raised while handling a packet is printed and stops here.
 */
package com.tortetra.gamebox.service;

import com.rennonix.gamewoo.chat.client.SocketEngine;
import com.rennonix.gamewoo.chat.client.TranObjectListener;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.bean.MessageBean;
import com.tortetra.gamebox.bean.MessageListBean;
import com.tortetra.gamebox.bean.PlayerBean;
import com.tortetra.gamebox.bean.TranObject;
import com.tortetra.gamebox.bean.TranObjectType;
import com.tortetra.gamebox.util.PrefsUtil;

/**
 * 接收聊天消息监听器
 */
final class ChatMessageListener implements TranObjectListener {

    final GameBoxService service;

	ChatMessageListener(GameBoxService service) {
        this.service = service;
	}

	@Override
	public final void onReceive(TranObject tran) {
        try {
            // A null payload ends here even for a SUCCESS transfer, so the offline request below
            // is sent only when a SUCCESS object carries some non-message payload.
            if (tran.getObject() == null) {
                return;
            }
            if (tran.getObject() instanceof MessageListBean) {
                // Each entry of a batched list is handled in order, exactly as a single message
                // would be.
                for (MessageBean messageBean : ((MessageListBean) tran.getObject()).messageList) {
                    service.handleChatMessage(messageBean);
                }
                return;
            }
            if (tran.getObject() instanceof MessageBean) {
                MessageBean messageBean = (MessageBean) tran.getObject();
                service.handleChatMessage(messageBean);
            } else if (tran.getType() == TranObjectType.SUCCESS) {
                // Offline messages are requested over the same socket engine; the stored
                // credentials default to empty strings when absent from preferences.
                SocketEngine socketEngine = AppState.application.getChatClient().getSocketEngine();
                TranObject<PlayerBean> tranObject = new TranObject<PlayerBean>(TranObjectType.OFFLINEMESSAGE);
                PlayerBean player = new PlayerBean();
                player.setAccountNum(PrefsUtil.getString("player_accountNum", ""));
                player.setPassword(PrefsUtil.getString("player_password", ""));
                tranObject.setObject(player);
                socketEngine.send(tranObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
}
