/*
 * Keeps one process-wide WebSocket connection and forwards its events to a NetworkConnector.
 * connect stores the context and builds a Runnable that creates the client once. When online, that
 * Runnable connects; when offline, it reports error code 2 and retries every 8 seconds while the
 * app is in the foreground. connect posts the Runnable to a Handler on the calling thread's
 * Looper. Disconnects and errors report to the connector and repost the same Runnable after 3
 * seconds, so reconnection depends on connect having set handler and runnable first.
 */
package com.renbevia.networker.utils.socket;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.renbevia.networker.NetworkConnector;
import com.renbevia.networker.utils.ConnectionChecker;
import com.sjl.foreground.Foreground;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.nio.charset.Charset;

public class SocketHandler implements WebSocketClient.Listener {
    private static final String TAG = "SocketHandler";
    private Handler handler;
    private ConnectionChecker connectionChecker;
    private WebSocketClient client;
    private NetworkConnector networkConnector;
    /**
     * This singleton is also the listener passed to the new WebSocketClient, so client callbacks
     * arrive on this object.
     */
    private static SocketHandler socket;
    private Runnable runnable;
    /**
     * Lets the first connect attempt run even while the app is in the background; the Runnable
     * sets it to false after that attempt.
     */
    public static boolean firstConnect = true;
    private WeakReference<Context> context;

    public static SocketHandler getSocketHandler() {
        if (socket == null) {
            socket = new SocketHandler();
        }
        return socket;
    }

    public WebSocketClient getClient() {
        return client;
    }

    private SocketHandler() {
    }

    public void connect(final Context context, final String hostName, NetworkConnector networkConnector) {
        // The context is stored weakly and replaced only when none is held or the old one was
        // collected; the Runnable below uses the context passed to this call instead.
        if (this.context == null || this.context.get() == null) {
            this.context = new WeakReference<>(context);
            connectionChecker = new ConnectionChecker();
        }
        this.networkConnector = networkConnector;
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                if (client == null) {
                    client = new WebSocketClient(URI.create(hostName), socket, null);
                }
                if (!connectionChecker.isConnectionExist(context)) {
                    // Clearing every pending callback first leaves only one retry queued, whatever
                    // was posted earlier.
                    handler.removeCallbacksAndMessages(null);
                    if (isInForeground()) {
                        handler.postDelayed(this, 8000);
                    }
                    networkConnector.onError("No internet", 2);
                } else {
                    if (isInForeground() || firstConnect) {
                        client.connect();
                        firstConnect = false;
                    }
                }
            }
        };
        handler.post(runnable);

    }


    @Override
    public void onConnect() {
        Log.v(TAG, "SocketHandler Connected! " + client);
        networkConnector.onMessage("connected", 200);
    }

    @Override
    public void onMessage(String message) {
        networkConnector.onMessage(message, -1);
    }

    @Override
    public void onMessage(byte[] data) {
        // The bytes are decoded as UTF-8 text before they are passed on.
        networkConnector.onMessage(new String(data, Charset.forName("UTF-8")), -1);
    }

    @Override
    public void onDisconnect(int code, String reason) {
        networkConnector.onError(reason, code);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(runnable, 3000);
    }

    @Override
    public void onError(Exception error) {
        networkConnector.onError(error.getMessage(), -1);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(runnable, 3000);
    }

    public void send(String data) {
        if (client != null) {
            client.send(data);
        }
    }

    public void send(byte[] data) {
        client.send(data);
    }

    public boolean isInForeground() {
        if (Foreground.get().isForeground()) {
            return true;
        } else {
            return false;
        }
    }

}
