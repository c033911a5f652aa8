/*
 * send and close are synchronized on the engine, so the socket and stream fields change together.
 * A failed write closes the current socket and rethrows; a failed read closes it from
 * SocketReader. Either way the fields are cleared and the next send reconnects.
 */
package com.rennonix.gamewoo.chat.client;

import com.rennonix.gamewoo.R;
import com.tortetra.gamebox.AppState;
import com.tortetra.gamebox.api.ApiRequest;
import com.tortetra.gamebox.bean.TranObject;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.URL;

/**
 * Writes TranObjects to the chat server with Java serialization, one ObjectOutputStream per
 * connection. The connection is opened by the first send (and again after it dropped); each
 * connection has a reader thread that hands what arrives to the ChatClient's listeners.
 */
public final class SocketEngine {

    final ChatClient client;
    private Socket socket;
    private ObjectOutputStream out;

    SocketEngine(ChatClient client) {
        this.client = client;
    }

    /**
     * Sends on the calling thread, so call it off the UI thread.
     */
    public synchronized void send(TranObject tran) throws IOException {
        if (socket == null) {
            connect();
        }
        try {
            out.writeObject(tran);
            out.flush();
        } catch (IOException e) {
            close(socket);
            throw e;
        }
    }

    private void connect() throws IOException {
        // A port of 0 falls back to the resource string, which must parse as an integer; otherwise
        // a NumberFormatException escapes send.
        int port = client.port != 0 ? client.port : Integer.parseInt(AppState.appContext.getString(R.string.chat_port));
        Socket s = new Socket(new URL(ApiRequest.baseUrl).getHost(), port);
        out = new ObjectOutputStream(s.getOutputStream());
        // Flushing sends the stream header at once, which the server's ObjectInputStream needs
        // before it can be created.
        out.flush();
        socket = s;
        Thread reader = new Thread(new SocketReader(this, s), "chat-reader");
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * Drops the connection s; the next send opens a new one.
     */
    synchronized void close(Socket s) {
        // The fields are cleared only if s is still the current socket, so a late close from an
        // old reader cannot drop a newer connection.
        if (socket == s) {
            socket = null;
            out = null;
        }
        try {
            s.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
