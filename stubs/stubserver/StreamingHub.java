// Part of the stand-in broker server (see StubServer): the streaming hub that the app's
// MTSSignalR connects to. SignalR's JSON hub protocol over a plain WebSocket, as the SignalR Java
// client speaks it with negotiation skipped: the handshake ({"protocol":"json","version":1} and
// the reply {}), records ended by 0x1E, the client's invocations (Register,
// SubscribeTopicDataFeed, UnSubscribeTopicDataFeed) answered with completions (type 3), pings
// (type 6), and the server's invocations: UpdateServerTime, Configuration, UpdateMarketMsg,
// UpdateIndexMsg, UpdateStockMsg, ResolutionStock and ResolutionIndex, in the pipe-separated
// formats that MTSSignalR's handlers parse. It listens on its own port: the stub.hubPort
// setting, else the server's port + 1 (a free port of its own for a server on port 0).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StreamingHub extends WebSocketServer implements Market.Listener {
    static final char RS = '\u001e';
    static final int INVOCATION = 1;
    static final int COMPLETION = 3;
    static final int PING = 6;
    static final int CLOSE = 7;

    private final Market market;
    private final Store store;
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception startError;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "hub-timer");
        t.setDaemon(true);
        return t;
    });

    /** What one client has subscribed to. */
    static class Client {
        boolean handshaken;
        final Set<String> symbols = new LinkedHashSet<>();
        final Set<String> resolutionStocks = new LinkedHashSet<>();
        final Set<String> resolutionIndexes = new LinkedHashSet<>();
    }

    StreamingHub(Market market, StubServer server) {
        super(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.hubPort", server.portBeside(1))));
        this.market = market;
        this.store = market.store;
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
            throw new IOException("Streaming hub cannot listen on port " + getPort(), startError);
        }
        timer.scheduleAtFixedRate(this::beat, 5, 5, TimeUnit.SECONDS);
    }

    void end() {
        timer.shutdownNow();
        try {
            stop(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public String url() {
        return "http://127.0.0.1:" + getPort() + AdminEndpoints.HUB;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(new Client());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            startError = ex;
            started.countDown();
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        Client c = conn.getAttachment();
        for (String record : message.split(String.valueOf(RS))) {
            if (record.trim().isEmpty()) {
                continue;
            }
            JsonObject m;
            try {
                m = JsonParser.parseString(record).getAsJsonObject();
            } catch (RuntimeException e) {
                conn.close(1003, "Bad message");
                return;
            }
            if (!c.handshaken) {
                handshake(conn, c, m);
            } else {
                received(conn, c, m);
            }
        }
    }

    private void handshake(WebSocket conn, Client c, JsonObject m) {
        String protocol = m.has("protocol") ? m.get("protocol").getAsString() : "";
        if (!"json".equals(protocol)) {
            JsonObject error = new JsonObject();
            error.addProperty("error", "The protocol '" + protocol + "' is not supported.");
            conn.send(error + String.valueOf(RS));
            conn.close();
            return;
        }
        c.handshaken = true;
        conn.send("{}" + RS);
        JsonObject config = new JsonObject();
        config.addProperty("serverName", market.serverName);
        invoke(conn, "Configuration", config);
        invoke(conn, "UpdateServerTime", new JsonPrimitive(serverTime()));
        List<String> status = new ArrayList<>();
        synchronized (store) {
            for (Market.Index x : market.indexes.values()) {
                if (!x.code.equals("V") && !x.code.equals("H")) {
                    status.add(compress("MS", marketStatus(x)));
                }
            }
        }
        for (String s : status) {
            invoke(conn, "UpdateMarketMsg", new JsonPrimitive(s));
        }
    }

    private void received(WebSocket conn, Client c, JsonObject m) {
        int type = m.has("type") ? m.get("type").getAsInt() : 0;
        if (type == CLOSE) {
            conn.close();
            return;
        }
        if (type != INVOCATION) {
            return;
        }
        String target = m.has("target") ? m.get("target").getAsString() : "";
        JsonArray args = m.has("arguments") ? m.getAsJsonArray("arguments") : new JsonArray();
        String id = m.has("invocationId") ? m.get("invocationId").getAsString() : null;
        String error = null;
        List<String> sends = new ArrayList<>();
        synchronized (store) {
            switch (target) {
                case "SubscribeTopicDataFeed":
                    for (String sym : symbols(args)) {
                        Market.Quote q = market.quote(sym);
                        if (q != null && c.symbols.add(sym)) {
                            sends.addAll(stockMessages(q));
                        }
                    }
                    break;
                case "UnSubscribeTopicDataFeed":
                    c.symbols.removeAll(symbols(args));
                    break;
                case "Register":
                    error = register(c, args);
                    break;
                default:
                    error = "Unknown hub method '" + target + "'";
            }
        }
        if (id != null) {
            JsonObject done = new JsonObject();
            done.addProperty("type", COMPLETION);
            done.addProperty("invocationId", id);
            if (error != null) {
                done.addProperty("error", error);
            }
            conn.send(done.toString() + RS);
        }
        for (String s : sends) {
            invoke(conn, "UpdateStockMsg", new JsonPrimitive(s));
        }
    }

    /** The symbols of a (topic, "A,B,C") call. */
    private static List<String> symbols(JsonArray args) {
        List<String> list = new ArrayList<>();
        if (args.size() < 2 || !args.get(1).isJsonPrimitive()) {
            return list;
        }
        for (String s : args.get(1).getAsString().split(",")) {
            if (!s.trim().isEmpty()) {
                list.add(s.trim().toUpperCase());
            }
        }
        return list;
    }

    /** Register([{Topic, Method: Sub|UnSub, Type, List}]): the resolution bars of stocks or indexes. */
    private String register(Client c, JsonArray args) {
        if (args.size() < 1 || !args.get(0).isJsonArray()) {
            return "Register takes a list of topics.";
        }
        for (JsonElement e : args.get(0).getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            String topic = item.has("Topic") ? item.get("Topic").getAsString() : "";
            String method = item.has("Method") ? item.get("Method").getAsString() : "";
            Set<String> set;
            if ("ResolutionStock".equalsIgnoreCase(topic)) {
                set = c.resolutionStocks;
            } else if ("ResolutionIndex".equalsIgnoreCase(topic)) {
                set = c.resolutionIndexes;
            } else {
                return "Unknown topic '" + topic + "'";
            }
            List<String> names = new ArrayList<>();
            if (item.has("List") && item.get("List").isJsonArray()) {
                for (JsonElement n : item.getAsJsonArray("List")) {
                    if (!n.isJsonNull() && !n.getAsString().trim().isEmpty()) {
                        names.add(n.getAsString().trim().toUpperCase());
                    }
                }
            }
            if ("Sub".equalsIgnoreCase(method)) {
                set.addAll(names);
            } else if ("UnSub".equalsIgnoreCase(method)) {
                set.removeAll(names);
            } else {
                return "Unknown method '" + method + "'";
            }
        }
        return null;
    }

    private static void invoke(WebSocket conn, String target, JsonElement arg) {
        JsonObject m = new JsonObject();
        m.addProperty("type", INVOCATION);
        m.addProperty("target", target);
        JsonArray args = new JsonArray();
        args.add(arg);
        m.add("arguments", args);
        if (conn.isOpen()) {
            conn.send(m.toString() + RS);
        }
    }

    /** Every 5 s the server time; every 15 s a ping, so that the client's server timeout never runs out. */
    private long beats;

    private void beat() {
        beats++;
        String time = serverTime();
        for (WebSocket conn : getConnections()) {
            Client c = conn.getAttachment();
            if (c == null || !c.handshaken || !conn.isOpen()) {
                continue;
            }
            invoke(conn, "UpdateServerTime", new JsonPrimitive(time));
            if (beats % 3 == 0) {
                conn.send("{\"type\":" + PING + "}" + RS);
            }
        }
    }

    private static String serverTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    @Override
    public void onMove(List<Market.Quote> quotes, List<Market.Index> indexes) {
        Map<String, List<String>> stockMsgs = new HashMap<>();
        Map<String, String> rsMsgs = new HashMap<>();
        Map<String, String> riMsgs = new HashMap<>();
        List<String> indexMsgs = new ArrayList<>();
        synchronized (store) {
            for (Market.Quote q : quotes) {
                String sym = q.stock.symbol.toUpperCase();
                stockMsgs.put(sym, stockMessages(q));
                List<Object[]> bars = market.stockBars(q, 1);
                if (!bars.isEmpty()) {
                    rsMsgs.put(sym, resolutionStock(q, bars.get(bars.size() - 1)));
                }
            }
            for (Market.Index x : indexes) {
                indexMsgs.add(compress("MI", indexData(x)));
                List<Object[]> bars = market.indexBars(x, 1);
                if (!bars.isEmpty()) {
                    riMsgs.put(x.indexCode.toUpperCase(), resolutionIndex(x, bars.get(bars.size() - 1)));
                }
            }
        }
        for (WebSocket conn : getConnections()) {
            Client c = conn.getAttachment();
            if (c == null || !c.handshaken || !conn.isOpen()) {
                continue;
            }
            for (String s : indexMsgs) {
                invoke(conn, "UpdateIndexMsg", new JsonPrimitive(s));
            }
            for (Map.Entry<String, List<String>> e : stockMsgs.entrySet()) {
                if (c.symbols.contains(e.getKey())) {
                    for (String s : e.getValue()) {
                        invoke(conn, "UpdateStockMsg", new JsonPrimitive(s));
                    }
                }
            }
            for (Map.Entry<String, String> e : rsMsgs.entrySet()) {
                if (c.resolutionStocks.contains(e.getKey())) {
                    invoke(conn, "ResolutionStock", new JsonPrimitive(e.getValue()));
                }
            }
            for (Map.Entry<String, String> e : riMsgs.entrySet()) {
                if (c.resolutionIndexes.contains(e.getKey())) {
                    invoke(conn, "ResolutionIndex", new JsonPrimitive(e.getValue()));
                }
            }
        }
    }

    // ---- message formats (MTSSignalR's DataCompressDTO: {"t", "m", "d"}) ----

    static String compress(String msgType, String data) {
        JsonObject o = new JsonObject();
        o.addProperty("t", Market.now());
        o.addProperty("m", msgType);
        o.addProperty("d", data);
        return o.toString();
    }

    /** A number as the feed writes it: whole numbers without a fraction. */
    static String n(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object p : parts) {
            if (sb.length() > 0) {
                sb.append('|');
            }
            sb.append(p instanceof Double ? n((Double) p) : String.valueOf(p));
        }
        return sb.toString();
    }

    /** A stock's last sale (LS), best prices (TP) and foreign room (TR) messages. */
    List<String> stockMessages(Market.Quote q) {
        Store.Stock s = q.stock;
        String sym = s.symbol.toUpperCase();
        List<String> list = new ArrayList<>();
        if (s.price > 0) {
            // LS: 1 price, 2 volume, 3 total volume, 4 total value, 5 average, 6 open, 7 reference,
            // 8 close, 9 ceiling, 10 high, 11 low, 12 time, 13 accumulated volume, 14 sequence,
            // 15 last value, 16 change, 17 change percent.
            list.add(compress("LS", join(sym, s.price, q.lastVol, q.totalVol, (double) Math.round(q.totalVal),
                    q.avg(), q.open, s.ref, s.price, s.ceiling, q.high, q.low, q.time, q.totalVol, q.seq,
                    s.price * q.lastVol, q.change(), q.changePercent())));
        }
        // TP: bids at 1..6 (price, volume), offers at 21..26; 7..20 are not read.
        List<Object> tp = new ArrayList<>();
        tp.add(sym);
        for (int i = 0; i < 3; i++) {
            tp.add(q.bid[i]);
            tp.add(q.bidVol[i]);
        }
        for (int i = 7; i <= 20; i++) {
            tp.add(0L);
        }
        for (int i = 0; i < 3; i++) {
            tp.add(q.offer[i]);
            tp.add(q.offerVol[i]);
        }
        list.add(compress("TP", join(tp.toArray())));
        // TR: 1 room, 2 foreign buy volume, 3 its value, 4 foreign sell volume, 5 its value.
        list.add(compress("TR", join(sym, q.room, q.foreignBuy, (double) Math.round(q.foreignBuy * s.price),
                q.foreignSell, (double) Math.round(q.foreignSell * s.price))));
        return list;
    }

    /** MS: 0 trade date, 1 market, 2 market status, 3 time, 4 session, 5 web trading status. */
    String marketStatus(Market.Index x) {
        return join(market.tradeDate(), x.code, "O", Market.now(), "O", Market.session());
    }

    /**
     * MI: 0 market, 1 index code, 2 value, 3 change, 4 percent, 5 reference, 6 advances,
     * 7 no change, 8 declines, 9 trades, 10 total volume, 11 total value, 12 put-through volume,
     * 13 put-through value, 14 trade date, 15 time, 16 open, 17 high, 18 low, 19..25 unused,
     * 26 volume since the last message, 27 message type.
     */
    String indexData(Market.Index x) {
        Market.IndexTick t = x.ticks.get(x.ticks.size() - 1);
        List<Object> parts = new ArrayList<>();
        parts.add(x.code);
        parts.add(x.indexCode);
        parts.add(x.value);
        parts.add(x.change());
        parts.add(x.percent());
        parts.add(x.ref);
        parts.add(x.advances);
        parts.add(x.nochange);
        parts.add(x.declines);
        parts.add(x.totalTrade);
        parts.add(x.totalShare);
        parts.add((double) Math.round(x.totalValue));
        parts.add(0L);
        parts.add(0L);
        parts.add(market.tradeDate());
        parts.add(t.time);
        parts.add(x.open);
        parts.add(x.high);
        parts.add(x.low);
        for (int i = 19; i <= 25; i++) {
            parts.add(0L);
        }
        parts.add(t.share);
        parts.add("MI");
        return join(parts.toArray());
    }

    /**
     * ResolutionStock: 0 symbol, 1 trade date, 2 open, 3 volume, 4 value, 5 resolution, 6 close,
     * 7 bar time, 8 low, 9 high, 10 reference, 11 accumulated volume, 12 accumulated value.
     */
    String resolutionStock(Market.Quote q, Object[] bar) {
        return join(q.stock.symbol.toUpperCase(), market.tradeDate(), bar[1], bar[5], (double) Math.round((double) bar[6]), "1",
                bar[4], bar[0], bar[3], bar[2], q.stock.ref, bar[7], (double) Math.round((double) bar[8]));
    }

    /**
     * ResolutionIndex: 0 index code, 1 trade date, 2 volume, 3 open, 4 high, 5 close, 6 bar time,
     * 7 low, 8 resolution, 9 value.
     */
    String resolutionIndex(Market.Index x, Object[] bar) {
        return join(x.indexCode, market.tradeDate(), bar[5], bar[1], bar[2], bar[4], bar[0], bar[3], "1",
                (double) Math.round((double) bar[6]));
    }

    @Override
    public void onMessage(WebSocket conn, java.nio.ByteBuffer message) {
        conn.close(1003, "The JSON protocol takes text messages.");
    }
}
