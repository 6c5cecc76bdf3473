/*
 * Stand-in for the operator's server, which can't be had here: the "swarm" WebSocket, the
 * operator-integration HTTP endpoint, the payment system (HTTPS), the CMS pages, the horse-race
 * XML, the video URL look-up and the sport and flag images. It listens on localhost only. Tests
 * start it in-process with start(...) and stop(); the start command runs main.
 */
package stubserver;

import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.Framedata;
import org.java_websocket.framing.PingFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class StandInServer {

    public static final int SOCKET_PORT = Integer.getInteger("stubserver.socket.port", 18080);
    public static final int HTTP_PORT = Integer.getInteger("stubserver.http.port", 18081);
    public static final int HTTPS_PORT = Integer.getInteger("stubserver.https.port", 18443);

    /** The shipped key store (key pair and trusted certificate of CN=localhost) and its password. */
    private static final String KEY_STORE = "localhost.p12";
    private static final String KEY_STORE_PASSWORD = "stand-in";

    /** Requests being answered now, and when the last answer was done. */
    private static final AtomicInteger ANSWERING = new AtomicInteger();
    private static volatile long lastAnswered;

    private Operator operator;
    private Socket socket;
    private HttpServer http;
    private HttpsServer https;

    /** Starts on the ports of the system properties stubserver.{socket,http,https}.port. */
    public void start() throws IOException {
        start(SOCKET_PORT, HTTP_PORT, HTTPS_PORT);
    }

    /** Starts afresh from the data file: the socket, plain HTTP and HTTPS ports, on localhost. */
    public synchronized void start(int socketPort, int httpPort, int httpsPort) throws IOException {
        operator = new Operator("http://localhost:" + httpPort);
        socket = new Socket(operator, socketPort);
        socket.start();
        try {
            socket.started.await();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        if (socket.failure != null) {
            throw new IOException("Socket port " + socketPort, socket.failure);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        http.createContext("/", new Plain(operator, "http://localhost:" + httpPort)).getFilters().add(new Answering());
        http.start();
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", new Payment(operator)).getFilters().add(new Answering());
        https.start();
    }

    public synchronized void stop() {
        try {
            if (socket != null) {
                socket.stop(1000);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (http != null) {
            http.stop(0);
        }
        if (https != null) {
            https.stop(0);
        }
        socket = null;
        http = null;
        https = null;
    }

    /** Sets an event's price and pushes the change to the subscriptions that show it. */
    public boolean setEventPrice(String eventId, double price) {
        return operator.setEventPrice(eventId, price);
    }

    /**
     * Sets the check that the user's next sign-in must pass (4 identification, 5 video call,
     * 20 age confirmation), as the operator asks for it.
     */
    public boolean setActiveStep(String userName, String step) {
        return operator.setActiveStep(userName, step);
    }

    /** Blocks (or frees) a game and pushes the change. */
    public boolean setGameBlocked(String gameId, boolean blocked) {
        return operator.setGameBlocked(gameId, blocked);
    }

    /** Takes an event off its market and pushes the change. */
    public boolean removeEvent(String eventId) {
        return operator.removeEvent(eventId);
    }

    /** The activation code that was sent to the user and still waits, or null. */
    public String verificationCode(String userName) {
        return operator.code(userName, "verification_code");
    }

    /** The phone code last sent to the user and not yet used, or null. */
    public String phoneCode(String userName) {
        return operator.code(userName, "phone_code");
    }

    /** Reviews a super bet or counter-offer: status 1 accepted, -1 declined, 0 price offered. */
    public boolean reviewSuperBet(String betId, int status, double price) {
        return operator.reviewSuperBet(betId, status, price);
    }

    /** An SSL context holding the shipped key pair and trusting its certificate. */
    public static SSLContext sslContext() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream(KEY_STORE)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, KEY_STORE_PASSWORD.toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, KEY_STORE_PASSWORD.toCharArray());
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(store);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Makes HttpsURLConnection of this JVM trust the stand-in's certificate (for tests). */
    public static void trustItsCertificate() throws IOException {
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext().getSocketFactory());
    }

    /** Whether no request is being answered and none was answered in the last ms milliseconds. */
    public static boolean restedFor(long ms) {
        return ANSWERING.get() == 0 && System.currentTimeMillis() - lastAnswered >= ms;
    }

    /**
     * Whether each open socket connection has read all that was sent to it, and none sent a message
     * meanwhile, within ms milliseconds: a ping's pong comes only after all that was sent before the
     * ping has been read (for tests).
     */
    public boolean exchangedAll(long ms) throws InterruptedException {
        return socket.exchangedAll(ms);
    }

    private static void answering(boolean starts) {
        if (starts) {
            ANSWERING.incrementAndGet();
        } else {
            lastAnswered = System.currentTimeMillis();
            ANSWERING.decrementAndGet();
        }
    }

    /** Start command: java stubserver.StandInServer [socketPort httpPort httpsPort]. */
    public static void main(String[] args) throws IOException {
        final StandInServer server = new StandInServer();
        if (args.length == 3) {
            server.start(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]));
        } else {
            server.start();
        }
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                server.stop();
            }
        });
        System.out.println("Stand-in server: ws://localhost:" + server.socket.getPort() + "/, http://localhost:"
                + server.http.getAddress().getPort() + "/, https://localhost:" + server.https.getAddress().getPort() + "/payment");
    }

    private static final class Socket extends WebSocketServer {
        private final Operator operator;
        private final CountDownLatch started = new CountDownLatch(1);
        private volatile Exception failure;
        private final Set<WebSocket> pinged = ConcurrentHashMap.newKeySet();
        private final AtomicInteger messages = new AtomicInteger();
        private final AtomicInteger pings = new AtomicInteger();

        Socket(Operator operator, int port) {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
            this.operator = operator;
            setReuseAddr(true);
        }

        @Override
        public void onOpen(WebSocket connection, ClientHandshake handshake) {
            Operator.Session session = new Operator.Session(connection);
            connection.setAttachment(session);
            operator.open(session);
        }

        @Override
        public void onClose(WebSocket connection, int code, String reason, boolean remote) {
            pinged.remove(connection);
            operator.close(connection.<Operator.Session>getAttachment());
        }

        @Override
        public void onMessage(WebSocket connection, String message) {
            messages.incrementAndGet();
            answering(true);
            try {
                operator.onSocket(connection.<Operator.Session>getAttachment(), message);
            } finally {
                answering(false);
            }
        }

        boolean exchangedAll(long ms) throws InterruptedException {
            int before = messages.get();
            pinged.clear();
            ByteBuffer payload = ping(pings.incrementAndGet());
            for (WebSocket connection : getConnections()) {
                if (!connection.isOpen()) {
                    continue;
                }
                PingFrame ping = new PingFrame();
                ping.setPayload(payload.duplicate());
                pinged.add(connection);
                connection.sendFrame(ping);
            }
            long deadline = System.currentTimeMillis() + ms;
            while (!pinged.isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(5);
            }
            return pinged.isEmpty() && messages.get() == before;
        }

        private static ByteBuffer ping(int number) {
            return ByteBuffer.wrap(String.valueOf(number).getBytes(StandardCharsets.US_ASCII));
        }

        @Override
        public void onWebsocketPong(WebSocket connection, Framedata pong) {
            if (pong.getPayloadData().equals(ping(pings.get()))) {
                pinged.remove(connection);
            }
        }

        @Override
        public void onError(WebSocket connection, Exception e) {
            if (connection == null) {
                failure = e;
                started.countDown();
            }
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }

    // Plain HTTP: /operator (integration), /json (CMS), /identification, /geo, /horse/…/<game id>,
    // /video/…, /images/…, /payment/page, /payment/return and /control (test hooks).
    private static final class Plain implements HttpHandler {
        private final Operator operator;
        private final String base;

        Plain(Operator operator, String base) {
            this.operator = operator;
            this.base = base;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String last = path.substring(path.lastIndexOf('/') + 1);
            String id = last.replaceAll("\\..*$", "");
            if (path.equals("/operator")) {
                reply(exchange, 200, "application/json", operator.onOperatorCall(body(exchange)));
            } else if (path.equals("/json")) {
                String page = operator.cmsPage(String.valueOf(query.get("slug")));
                reply(exchange, page == null ? 404 : 200, "application/json", page == null ? "{\"page\":null}" : page);
            } else if (path.startsWith("/horse/")) {
                String xml = operator.raceXml(id);
                reply(exchange, xml == null ? 404 : 200, "application/xml", xml == null ? "<race/>" : xml);
            } else if (path.startsWith("/video/lookup/") && operator.hasVideo(id)) {
                reply(exchange, 200, "application/json", "{\"hlsUrl\":\"" + base + "/video/" + id + ".m3u8\"}");
            } else if (path.startsWith("/video/lookup/")) {
                reply(exchange, 404, "text/plain", "not found\n");
            } else if (path.startsWith("/video/")) {
                reply(exchange, 200, "application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-ENDLIST\n");
            } else if (path.equals("/identification")) {
                reply(exchange, 200, "text/html", "<html><body>Identification of the payment service</body></html>");
            } else if (path.equals("/geo")) {
                reply(exchange, 200, "application/json", operator.country(exchange.getRemoteAddress().getAddress()));
            } else if (path.startsWith("/images/")) {
                // A plain image of one colour that follows from the path, so that images differ.
                BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
                image.setRGB(0, 0, path.hashCode());
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                send(exchange, 200, "image/png", png.toByteArray());
            } else if (path.equals("/payment/page")) {
                // A deposit's payment page: sends the browser back to the app's return address.
                exchange.getResponseHeaders().set("Location", query.get("return_url") + "?status=" + query.get("status")
                        + "&deposit_id=" + query.get("deposit_id"));
                send(exchange, 302, "text/html", new byte[0]);
            } else if (path.startsWith("/payment/return")) {
                reply(exchange, 200, "text/html", "<html><body>Payment " + query.get("status") + "</body></html>");
            } else if (path.equals("/control")) {
                boolean done = query.containsKey("event") ? operator.setEventPrice(query.get("event"), Double.parseDouble(query.get("price")))
                        : query.containsKey("game") ? operator.setGameBlocked(query.get("game"), "1".equals(query.get("blocked")))
                        : query.containsKey("bet") && operator.reviewSuperBet(query.get("bet"), Integer.parseInt(query.get("status")),
                        query.containsKey("price") ? Double.parseDouble(query.get("price")) : 0);
                reply(exchange, done ? 200 : 404, "text/plain", done ? "done\n" : "not found\n");
            } else {
                reply(exchange, 404, "text/plain", "not found\n");
            }
        }
    }

    private static final class Answering extends Filter {
        @Override
        public void doFilter(HttpExchange exchange, Chain chain) throws IOException {
            answering(true);
            try {
                chain.doFilter(exchange);
            } finally {
                answering(false);
            }
        }

        @Override
        public String description() {
            return "counts the requests being answered";
        }
    }

    // HTTPS: the payment system (POST, any path).
    private static final class Payment implements HttpHandler {
        private final Operator operator;

        Payment(Operator operator) {
            this.operator = operator;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            reply(exchange, 200, "application/json", operator.onPayment(body(exchange)));
        }
    }

    private static String body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int read = in.read(buffer); read > 0; read = in.read(buffer)) {
                bytes.write(buffer, 0, read);
            }
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int split = pair.indexOf('=');
                if (split > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, split), "UTF-8"), URLDecoder.decode(pair.substring(split + 1), "UTF-8"));
                }
            }
        }
        return values;
    }

    private static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
