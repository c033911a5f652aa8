/*
 * Owns the one SocketEngine and a list of listeners; objects read on the reader thread pass
 * through dispatch to every listener in order.
 */
package com.rennonix.gamewoo.chat.client;

import com.tortetra.gamebox.bean.TranObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat connection of the app: its SocketEngine sends, the listeners receive.
 * The server is the host of ApiRequest.baseUrl on port R.string.chat_port.
 */
public final class ChatClient {

    /**
     * Copy-on-write, so listeners can be added or removed while dispatch iterates on the reader
     * thread without a ConcurrentModificationException.
     */
    private final List<TranObjectListener> listeners = new CopyOnWriteArrayList<TranObjectListener>();
    private final SocketEngine socketEngine = new SocketEngine(this);
    /**
     * SocketEngine reads this only when it connects, so a new port applies from the next
     * connection on.
     */
    int port;

    public SocketEngine getSocketEngine() {
        return socketEngine;
    }

    public void addTranObjectListener(TranObjectListener listener) {
        listeners.add(listener);
    }

    public void removeTranObjectListener(TranObjectListener listener) {
        listeners.remove(listener);
    }

    /**
     * Port of the chat server; 0 (the default) means R.string.chat_port.
     */
    public void setPort(int port) {
        this.port = port;
    }

    void dispatch(TranObject tran) {
        for (TranObjectListener listener : listeners) {
            listener.onReceive(tran);
        }
    }
}
