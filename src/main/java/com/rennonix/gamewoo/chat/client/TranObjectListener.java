/*
 * The callback type that ChatClient.dispatch calls with each incoming object.
 */
package com.rennonix.gamewoo.chat.client;

import com.tortetra.gamebox.bean.TranObject;

/**
 * Receives every TranObject the chat server sends (called on the socket's reader thread).
 */
public interface TranObjectListener {
    void onReceive(TranObject tran);
}
