// Stand-in for the broker's back-end servers (they can't be had here): one small HTTP server on
// 127.0.0.1 that answers the app's REST calls from in-memory state seeded by seed.json.
// Each group of endpoints lives in a file of its own and registers its paths here.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    public static final int DEFAULT_PORT = 18080;
    /** Path of the app's main API (R.array.choice_server is http://127.0.0.1:PORT/api). */
    public static final String API = "/api/";

    /** One endpoint: reads the request, works on the store, returns the "result" or a whole Reply. */
    public interface Handler {
        Object handle(Req req) throws Fail;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            // Whole amounts go out as 500000000, not 5.0E8.
            .registerTypeAdapter(Double.class, (JsonSerializer<Double>) (d, t, c) ->
                    d == Math.rint(d) && Math.abs(d) < 1e15 ? new JsonPrimitive(d.longValue()) : new JsonPrimitive(d))
            .create();

    public final Store store;
    /** The live market: quotes, indexes, the streaming hub (Market, StreamingHub). */
    public final Market market;
    /** The video-call router and its STOMP relay (VideoCallEndpoints, StompRelay). */
    public final VideoCallEndpoints videoCall;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();

    /** True when port 0 was asked for: the hub and the relay then pick free ports of their own too. */
    private final boolean anyPort;

    private StubServer(int port) throws IOException {
        anyPort = port == 0;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = Store.load(this);
        http.createContext(API, this::serveApi);
        AdminEndpoints.register(this);
        AccountEndpoints.register(this);
        CashEndpoints.register(this);
        TransferEndpoints.register(this);
        InfoEndpoints.register(this);
        TradingEndpoints.register(this);
        ConditionalEndpoints.register(this);
        MarketInfoEndpoints.register(this);
        DealEndpoints.register(this);
        DocEndpoints.register(this);
        EkycEndpoints ekyc = EkycEndpoints.register(this);
        IdentityEndpoints.register(this, ekyc.data);
        videoCall = VideoCallEndpoints.register(this, ekyc.data);
        http.setExecutor(Executors.newCachedThreadPool());
        // The market-data part: the live market and its hub, the snapshot API, the index records.
        market = Market.start(this);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        market.stop();
        videoCall.stop();
    }

    /** The port in use (the one asked for, or the one picked when 0 was asked). */
    public int port() {
        return http.getAddress().getPort();
    }

    /** The port offset above this one (hub +1, relay +2), or 0 (any free port) for a server on port 0. */
    int portBeside(int offset) {
        return anyPort ? 0 : port() + offset;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Registers an endpoint of the main API, by the @POST path of the app's Retrofit interface. */
    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Other address spaces (snapshot, hub, eKYC ...) add their own contexts. */
    public void context(String path, HttpHandler handler) {
        http.createContext(path, handler);
    }

    private void serveApi(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(API.length());
        Handler handler = routes.get(name);
        if (handler == null) {
            send(ex, 404, "{\"retCode\":\"404\",\"coreErrorMsg\":\"No such operation: " + name + "\"}");
            return;
        }
        JsonObject body;
        try {
            JsonElement el = JsonParser.parseString(readBody(ex));
            body = el.isJsonObject() ? el.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            body = new JsonObject();
        }
        Object out;
        synchronized (store) {
            try {
                Object result = handler.handle(new Req(this, body));
                out = result instanceof Reply ? result : Reply.ok(result);
            } catch (Fail f) {
                out = Reply.error(f.code, f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = Reply.error("2000", "Server error: " + e);
            }
        }
        send(ex, 200, GSON.toJson(out));
    }

    static String readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("stub.port", DEFAULT_PORT);
        StubServer server = start(port);
        System.out.println("Stub server listening on " + server.baseUrl() + API);
    }
}
