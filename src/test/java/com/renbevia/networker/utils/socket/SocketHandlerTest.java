/*
 * Runs a local WebSocket server and drives SocketHandler against it end to end: connecting, a
 * frame from server to client, a frame from client to server, then a server-side close and the
 * reconnect that follows. Server callbacks and connector callbacks push into blocking queues, and
 * the test polls them with timeouts so each step waits for the other thread. Static state is reset
 * before the test, and client and server are closed after it. The main looper is idled by hand so
 * the work SocketHandler posts there runs.
 */
package com.renbevia.networker.utils.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.renbevia.networker.NetworkConnector;
import com.sjl.foreground.Foreground;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SocketHandlerTest {

    private final BlockingQueue<WebSocket> serverConnections = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> serverReceived = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> connectorEvents = new LinkedBlockingQueue<>();
    private final CountDownLatch serverStarted = new CountDownLatch(1);
    private WebSocketServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back later through getPort.
        server = new WebSocketServer(new InetSocketAddress("localhost", 0)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                serverConnections.add(conn);
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                serverReceived.add(message);
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
                serverStarted.countDown();
            }
        };
        // Lets the address be bound again soon after an earlier server on it closed.
        server.setReuseAddr(true);
        server.start();
        // Waits up to 10 s for onStart, so the client connects only once the server listens.
        serverStarted.await(10, TimeUnit.SECONDS);

        // SocketHandler and Foreground keep process-wide state, which a fresh app process starts
        // without.
        clearStatic(SocketHandler.class, "socket");
        clearStatic(Foreground.class, "instance");
        // firstConnect is static too and is set back to true before each test.
        SocketHandler.firstConnect = true;
    }

    @After
    public void tearDown() throws Exception {
        // getClient can be null when no connection was made, so disconnect only when one exists.
        if (SocketHandler.getSocketHandler().getClient() != null) {
            SocketHandler.getSocketHandler().getClient().disconnect();
        }
        // Waits up to 1000 ms for the server to shut down.
        server.stop(1000);
    }

    @Test
    public void passesFramesBothWaysAndReconnectsAfterTheServerDropsTheConnection() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Foreground.init comes before the activity is set up, so the activity's lifecycle through
        // resume happens after Foreground starts listening.
        Foreground.init(application);
        Robolectric.buildActivity(Activity.class).setup();

        SocketHandler socketHandler = SocketHandler.getSocketHandler();
        // Each callback becomes one queue entry: "code data" for a message and "error code" for an
        // error.
        socketHandler.connect(application, "ws://localhost:" + server.getPort(), new NetworkConnector() {
            @Override
            public void onMessage(String data, int code) {
                connectorEvents.add(code + " " + data);
            }

            @Override
            public void onError(String reason, int code) {
                connectorEvents.add("error " + code);
            }
        });
        // Runs what connect posted on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // A successful connect is reported through onMessage as code 200 with the text
        // "connected".
        assertEquals("200 connected", connectorEvents.poll(10, TimeUnit.SECONDS));
        WebSocket serverSide = serverConnections.poll(10, TimeUnit.SECONDS);
        assertNotNull(serverSide);

        serverSide.send("{\"code\":0,\"rid\":0,\"data\":{}}");
        // A server frame reaches onMessage unchanged, with code -1.
        assertEquals("-1 {\"code\":0,\"rid\":0,\"data\":{}}", connectorEvents.poll(10, TimeUnit.SECONDS));
        socketHandler.send("{\"command\":\"request_session\",\"params\":{},\"rid\":10}");
        // send delivers the text unchanged to the server.
        assertEquals("{\"command\":\"request_session\",\"params\":{},\"rid\":10}", serverReceived.poll(10, TimeUnit.SECONDS));

        serverSide.close();
        // The server's close reaches onError with the close code, 1000 being the WebSocket normal
        // close.
        assertEquals("error 1000", connectorEvents.poll(10, TimeUnit.SECONDS));
        // The retry is posted 3 s ahead on the main looper once the close has been reported.
        String reconnected = null;
        // Up to 20 rounds, each moving the main looper's clock 3 s and then waiting 500 ms for the
        // report, which covers both the posted delay and the real network round trip.
        for (int i = 0; i < 20 && reconnected == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            reconnected = connectorEvents.poll(500, TimeUnit.MILLISECONDS);
        }
        assertEquals("200 connected", reconnected);
        // The server sees a second, new connection.
        assertNotNull(serverConnections.poll(10, TimeUnit.SECONDS));
    }

    /**
     * Sets a static field, private or not, to null through reflection.
     */
    private static void clearStatic(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
