// Part of the stand-in broker server (see StubServer): the STOMP endpoint over WebSocket that the
// video-call SDK's StompUtils connects to (/router-service/websocket?access_token=...). STOMP 1.2
// frames: CONNECT/STOMP (the access token must be one that /auth-service issued) answered with
// CONNECTED and 10 s heart-beats, SUBSCRIBE/UNSUBSCRIBE, SEND (relayed as MESSAGE to every
// subscriber of its destination: the two sides of a call talk through it), DISCONNECT (with its
// RECEIPT). VideoCallEndpoints publishes the call's state changes to each device's
// /queue/<topicUsing>. Java-WebSocket, on its own port: the stub.stompPort setting, else the
// server's port + 2 (a free port of its own for a server on port 0).
package stubserver;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

public class StompRelay extends WebSocketServer {
    static final String PATH = "/router-service/websocket";
    private static final int HEART_BEAT = 10000;

    /** One connection: its token, whether CONNECT came, its subscriptions (id -> destination). */
    static class Session {
        String token = "";
        boolean connected;
        final Map<String, String> subscriptions = new ConcurrentHashMap<>();
    }

    private final Predicate<String> tokenValid;
    private final Map<WebSocket, Session> sessions = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception startError;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stomp-heartbeat");
        t.setDaemon(true);
        return t;
    });

    StompRelay(StubServer server, Predicate<String> tokenValid) {
        super(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.stompPort", server.portBeside(2))));
        this.tokenValid = tokenValid;
        setReuseAddr(true);
    }

    void begin() throws IOException {
        start();
        try {
            started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (startError != null) {
            throw new IOException("STOMP relay cannot listen on port " + getPort(), startError);
        }
        timer.scheduleAtFixedRate(() -> {
            for (Map.Entry<WebSocket, Session> e : sessions.entrySet()) {
                if (e.getValue().connected && e.getKey().isOpen()) {
                    e.getKey().send("\n");
                }
            }
        }, HEART_BEAT, HEART_BEAT, TimeUnit.MILLISECONDS);
    }

    void end() {
        timer.shutdownNow();
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** ws://127.0.0.1:PORT/router-service/websocket?access_token= (the SDK appends its token). */
    String url() {
        return "ws://127.0.0.1:" + getPort() + PATH + "?access_token=";
    }

    // ---- frames ----

    static String frame(String command, Map<String, String> headers, String body) {
        StringBuilder b = new StringBuilder(command).append('\n');
        for (Map.Entry<String, String> h : headers.entrySet()) {
            b.append(h.getKey()).append(':').append(h.getValue()).append('\n');
        }
        b.append('\n');
        if (body != null) {
            b.append(body);
        }
        return b.append('\u0000').toString();
    }

    private static Map<String, String> headers(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    private void error(WebSocket conn, String message) {
        conn.send(frame("ERROR", headers("message", message, "content-type", "text/plain"), message));
        conn.close();
    }

    /** Sends body to every subscription of destination; the number of subscriptions reached. */
    int publish(String destination, String body) {
        int n = 0;
        for (Map.Entry<WebSocket, Session> e : sessions.entrySet()) {
            for (Map.Entry<String, String> s : e.getValue().subscriptions.entrySet()) {
                if (s.getValue().equals(destination) && e.getKey().isOpen()) {
                    e.getKey().send(frame("MESSAGE", headers("destination", destination, "subscription", s.getKey(),
                            "message-id", UUID.randomUUID().toString(), "content-type", "application/json"), body));
                    n++;
                }
            }
        }
        return n;
    }

    /** The network drops every connection: each socket closes with no closing handshake (1006). */
    public void dropConnections() {
        for (WebSocket conn : sessions.keySet()) {
            conn.closeConnection(1006, "The network dropped the connection.");
        }
    }

    // ---- WebSocketServer ----

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String uri = handshake.getResourceDescriptor();
        Session s = new Session();
        int at = uri.indexOf("access_token=");
        if (at >= 0) {
            s.token = uri.substring(at + 13).split("&")[0];
        }
        if (!uri.startsWith(PATH)) {
            conn.close(1008, "No such endpoint: " + uri);
            return;
        }
        sessions.put(conn, s);
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        Session s = sessions.get(conn);
        if (s == null) {
            return;
        }
        String t = text.replace("\r\n", "\n");
        while (t.startsWith("\n")) {
            t = t.substring(1);
        }
        if (t.isEmpty() || t.equals("\u0000")) {
            return; // heart-beat
        }
        int end = t.indexOf("\n\n");
        String head = end < 0 ? t : t.substring(0, end);
        String body = end < 0 ? "" : t.substring(end + 2);
        int nul = body.indexOf('\u0000');
        if (nul >= 0) {
            body = body.substring(0, nul);
        }
        String[] lines = head.split("\n");
        String command = lines[0].trim();
        Map<String, String> h = new LinkedHashMap<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                h.putIfAbsent(lines[i].substring(0, colon), lines[i].substring(colon + 1));
            }
        }
        if (command.equals("CONNECT") || command.equals("STOMP")) {
            String token = h.containsKey("passcode") ? h.get("passcode") : s.token;
            if (!tokenValid.test(token)) {
                error(conn, "The access token is not valid.");
                return;
            }
            s.connected = true;
            conn.send(frame("CONNECTED", headers("version", "1.2", "heart-beat", HEART_BEAT + "," + HEART_BEAT,
                    "server", "stub-router/1.0"), null));
            return;
        }
        if (!s.connected) {
            error(conn, "CONNECT first.");
            return;
        }
        switch (command) {
            case "SUBSCRIBE":
                if (!h.containsKey("id") || !h.containsKey("destination")) {
                    error(conn, "SUBSCRIBE needs id and destination.");
                    return;
                }
                s.subscriptions.put(h.get("id"), h.get("destination"));
                break;
            case "UNSUBSCRIBE":
                s.subscriptions.remove(h.getOrDefault("id", ""));
                break;
            case "SEND":
                if (!h.containsKey("destination")) {
                    error(conn, "SEND needs a destination.");
                    return;
                }
                publish(h.get("destination"), body);
                break;
            case "DISCONNECT":
                if (h.containsKey("receipt")) {
                    conn.send(frame("RECEIPT", headers("receipt-id", h.get("receipt")), null));
                }
                s.connected = false;
                conn.close();
                return;
            default:
                error(conn, "Unknown command " + command + ".");
                return;
        }
        if (h.containsKey("receipt")) {
            conn.send(frame("RECEIPT", headers("receipt-id", h.get("receipt")), null));
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        sessions.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            startError = ex;
            started.countDown();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
