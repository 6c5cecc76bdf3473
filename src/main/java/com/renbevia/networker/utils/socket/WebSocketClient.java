package com.renbevia.networker.utils.socket;

import org.apache.http.message.BasicNameValuePair;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;

import java.io.IOException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's WebSocket connection to one URI, with the protocol work done by Java-WebSocket. It can
 * be connected again after a disconnect: each connect opens a new connection, and connect does
 * nothing while one is still connecting, open or closing. Listener calls come on the connection's
 * own thread.
 */
public class WebSocketClient {

    public interface Listener {
        void onConnect();

        void onMessage(String message);

        void onMessage(byte[] data);

        void onDisconnect(int code, String reason);

        void onError(Exception error);
    }

    private final URI uri;
    private final Listener listener;
    private final Map<String, String> headers = new HashMap<>();
    /**
     * volatile lets send read the field without the lock. Only connect and closed change it, both
     * under the lock.
     */
    private volatile Connection connection;

    public WebSocketClient(URI uri, Listener listener, List<BasicNameValuePair> extraHeaders) {
        this.uri = uri;
        this.listener = listener;
        if (extraHeaders != null) {
            for (BasicNameValuePair header : extraHeaders) {
                headers.put(header.getName(), header.getValue());
            }
        }
    }

    public synchronized void connect() {
        // A non-null connection is still connecting, open or closing, so a second connect does
        // nothing until onClose clears it.
        if (connection == null) {
            // A Java-WebSocket client is not reused after it closes, so each connect builds a new
            // Connection.
            connection = new Connection(uri, headers);
            connection.connect();
        }
    }

    public synchronized void disconnect() {
        if (connection != null) {
            // The field stays set until onClose calls closed, so a connect before then does
            // nothing.
            connection.close();
        }
    }

    /**
     * A frame sent while not connected is reported to the listener as an error, as a failed write
     * would be.
     */
    public void send(String data) {
        // Read once so the open check and the send use the same connection.
        Connection current = connection;
        if (current != null && current.isOpen()) {
            current.send(data);
        } else {
            listener.onError(new IOException("Not connected"));
        }
    }

    public void send(byte[] data) {
        Connection current = connection;
        if (current != null && current.isOpen()) {
            current.send(data);
        } else {
            listener.onError(new IOException("Not connected"));
        }
    }

    /**
     * Clears the field only while it still holds this connection, so a late onClose of an old one
     * leaves a newer one alone.
     */
    private synchronized void closed(Connection closedConnection) {
        if (connection == closedConnection) {
            connection = null;
        }
    }

    private class Connection extends org.java_websocket.client.WebSocketClient {

        Connection(URI uri, Map<String, String> headers) {
            super(uri, headers);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            listener.onConnect();
        }

        @Override
        public void onMessage(String message) {
            listener.onMessage(message);
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            // Copies the remaining bytes so the listener gets its own array, not the library's
            // buffer.
            byte[] data = new byte[bytes.remaining()];
            bytes.get(data);
            listener.onMessage(data);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            // Cleared before the listener runs, so onDisconnect can call connect and open a new
            // connection.
            closed(this);
            // A connection that never opened has already been reported through onError.
            if (code != CloseFrame.NEVER_CONNECTED) {
                listener.onDisconnect(code, reason);
            }
        }

        @Override
        public void onError(Exception ex) {
            listener.onError(ex);
        }
    }
}
