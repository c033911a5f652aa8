/*
 * Runs on the daemon reader thread; each object read is cast to TranObject and handed to the
 * client's dispatch.
 */
package com.rennonix.gamewoo.chat.client;

import com.tortetra.gamebox.bean.TranObject;

import java.io.ObjectInputStream;
import java.net.Socket;

/**
 * Reads TranObjects from one connection until it ends, then closes it.
 */
final class SocketReader implements Runnable {

    private final SocketEngine engine;
    private final Socket socket;

    SocketReader(SocketEngine engine, Socket socket) {
        this.engine = engine;
        this.socket = socket;
    }

    @Override
    public void run() {
        try {
            ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
            while (true) {
                engine.client.dispatch((TranObject) in.readObject());
            }
        } catch (Exception e) {
            engine.close(socket);
        }
    }
}
