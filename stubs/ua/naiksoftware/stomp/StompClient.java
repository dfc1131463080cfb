// Stand-in for ua.naiksoftware.stomp (StompProtocolAndroid, not served by any registry): a small
// STOMP 1.2 client over OkHttp 3's WebSocket. connect() opens the socket and sends CONNECT; topics
// are subscribed once CONNECTED arrives (and again after reconnect()); client heart-beats are sent
// at the agreed interval, and a silent server is reported as FAILED_SERVER_HEARTBEAT.
package ua.naiksoftware.stomp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;

public class StompClient {
    private final OkHttpClient okHttpClient;
    private final String uri;
    private final PublishProcessor<LifecycleEvent> lifecycle = PublishProcessor.create();
    private final PublishProcessor<StompMessage> messages = PublishProcessor.create();
    /** destination -> subscription id */
    private final Map<String, String> subscriptions = new ConcurrentHashMap<>();
    private WebSocket webSocket;
    private volatile boolean connected;
    private int clientHeartbeat;
    private int serverHeartbeat;
    private volatile long lastServerFrame;
    private Disposable heartbeatTask;

    StompClient(OkHttpClient okHttpClient, String uri) {
        this.okHttpClient = okHttpClient;
        this.uri = uri;
    }

    public StompClient withClientHeartbeat(int ms) {
        clientHeartbeat = ms;
        return this;
    }

    public StompClient withServerHeartbeat(int ms) {
        serverHeartbeat = ms;
        return this;
    }

    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycle;
    }

    public boolean isConnected() {
        return connected;
    }

    public synchronized void connect() {
        if (webSocket != null) return;
        Request request = new Request.Builder().url(uri).build();
        webSocket = okHttpClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED));
                List<StompHeader> headers = new ArrayList<>();
                headers.add(new StompHeader("accept-version", "1.1,1.2"));
                headers.add(new StompHeader("heart-beat", clientHeartbeat + "," + serverHeartbeat));
                socket.send(new StompMessage("CONNECT", headers, null).compile());
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                lastServerFrame = System.currentTimeMillis();
                StompMessage frame = StompMessage.from(text);
                if (frame == null) return;
                if ("CONNECTED".equals(frame.getCommand())) {
                    connected = true;
                    startHeartbeat(frame.findHeader("heart-beat"));
                    for (Map.Entry<String, String> entry : subscriptions.entrySet()) {
                        sendSubscribe(entry.getKey(), entry.getValue());
                    }
                } else if ("MESSAGE".equals(frame.getCommand())) {
                    messages.onNext(frame);
                } else if ("ERROR".equals(frame.getCommand())) {
                    lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, new Exception(frame.getPayload())));
                }
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                closed(socket);
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED));
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                closed(socket);
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR,
                        t instanceof Exception ? (Exception) t : new Exception(t)));
            }
        });
    }

    private synchronized void closed(WebSocket socket) {
        if (webSocket == socket) {
            webSocket = null;
            connected = false;
            stopHeartbeat();
        }
    }

    public synchronized void reconnect() {
        disconnect();
        connect();
    }

    public synchronized void disconnect() {
        stopHeartbeat();
        if (webSocket != null) {
            if (connected) webSocket.send(new StompMessage("DISCONNECT", null, null).compile());
            webSocket.close(1000, null);
            webSocket = null;
        }
        connected = false;
    }

    /** Messages sent to destinationPath; subscribes on the server when first listened to. */
    public Flowable<StompMessage> topic(String destinationPath) {
        return messages
                .filter(message -> destinationPath.equals(message.findHeader(StompHeader.DESTINATION))
                        || subscriptionOf(destinationPath).equals(message.findHeader(StompHeader.SUBSCRIPTION)))
                .doOnSubscribe(s -> subscribe(destinationPath))
                .doOnCancel(() -> unsubscribe(destinationPath));
    }

    public Completable send(String destination, String payload) {
        return Completable.fromAction(() -> {
            List<StompHeader> headers = new ArrayList<>();
            headers.add(new StompHeader(StompHeader.DESTINATION, destination));
            WebSocket socket = webSocket;
            // This stub fails at once when not connected, whereas the library's send waits for the
            // connection to be established before sending.
            if (socket == null || !connected) throw new IllegalStateException("Not connected");
            socket.send(new StompMessage("SEND", headers, payload).compile());
        });
    }

    private String subscriptionOf(String destination) {
        String id = subscriptions.get(destination);
        return id == null ? "" : id;
    }

    private void subscribe(String destination) {
        if (subscriptions.containsKey(destination)) return;
        String id = UUID.randomUUID().toString();
        subscriptions.put(destination, id);
        if (connected) sendSubscribe(destination, id);
    }

    private void unsubscribe(String destination) {
        String id = subscriptions.remove(destination);
        WebSocket socket = webSocket;
        if (id != null && socket != null && connected) {
            List<StompHeader> headers = new ArrayList<>();
            headers.add(new StompHeader(StompHeader.ID, id));
            socket.send(new StompMessage("UNSUBSCRIBE", headers, null).compile());
        }
    }

    private void sendSubscribe(String destination, String id) {
        WebSocket socket = webSocket;
        if (socket == null) return;
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader(StompHeader.ID, id));
        headers.add(new StompHeader(StompHeader.DESTINATION, destination));
        headers.add(new StompHeader("ack", "auto"));
        socket.send(new StompMessage("SUBSCRIBE", headers, null).compile());
    }

    /** heart-beat "sx,sy" of the server: we send every max(ours, sy), expect every max(theirs, sx). */
    private void startHeartbeat(String serverHeader) {
        stopHeartbeat();
        int sx = 0, sy = 0;
        if (serverHeader != null && serverHeader.contains(",")) {
            try {
                String[] parts = serverHeader.split(",");
                sx = Integer.parseInt(parts[0].trim());
                sy = Integer.parseInt(parts[1].trim());
            } catch (NumberFormatException ignored) {
            }
        }
        final long send = clientHeartbeat > 0 && sy > 0 ? Math.max(clientHeartbeat, sy) : 0;
        final long expect = serverHeartbeat > 0 && sx > 0 ? Math.max(serverHeartbeat, sx) : 0;
        long tick = send > 0 && expect > 0 ? Math.min(send, expect) : Math.max(send, expect);
        if (tick <= 0) return;
        lastServerFrame = System.currentTimeMillis();
        heartbeatTask = Flowable.interval(tick, tick, TimeUnit.MILLISECONDS, Schedulers.io())
                .subscribe(n -> {
                    WebSocket socket = webSocket;
                    if (socket == null) return;
                    if (send > 0) socket.send("\n");
                    if (expect > 0 && System.currentTimeMillis() - lastServerFrame > expect * 3) {
                        lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT));
                    }
                });
    }

    private void stopHeartbeat() {
        if (heartbeatTask != null) {
            heartbeatTask.dispose();
            heartbeatTask = null;
        }
    }
}
