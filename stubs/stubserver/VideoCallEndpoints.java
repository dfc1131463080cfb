// Part of the stand-in broker server (see StubServer): the video-call router that the SDK's
// IAuthServices and IVideoCallServices call (BuildConfig.SERVER_URL = this server): an access
// token for the client credentials of ekyc.json's "video" block (/auth-service/oauth/token), then,
// with "Authorization: Bearer <token>" (401 otherwise, which makes the SDK fetch a new one):
// register and remove a device with its STOMP topic, create a call to the receivers' devices,
// check it, accept, reject and end it (plain and v3 routes alike), and a person's location. Each
// change of a call goes to the other side's devices as a CallMessagePayload on their
// /queue/<topicUsing> (StompRelay) and as the push message for its deviceToken that the push
// service would carry (pushesTo); a call nobody answers times out. Replies are the SDK's
// BaseResponseVideoCall (message IDG-00000000, object); errors carry the SDK's ErrorCase codes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static stubserver.Reply.obj;

public final class VideoCallEndpoints {
    static final String NOT_NULL = "IDG-20000001";
    static final String NOT_TYPE_STATUS = "IDG-20000006";
    static final String NO_RECEIVER = "IDG-20000100";
    static final String SAME_DEVICE = "IDG-20000101";
    static final String IS_CALLING = "IDG-20000201";
    static final String NOT_FOUND_CALL = "IDG-20000202";
    static final String RECEIVER_IS_CALLING = "IDG-20000203";
    static final String NOT_FOUND_ROOM = "IDG-20000211";
    static final String NOT_DEVICE_ID = "IDG-20000213";
    static final String NOT_DEVICE_ID_END = "IDG-20000214";
    static final String NO_DEVICE = "IDG-20000216";
    static final String SAME_USER = "IDG-20000220";
    static final String NO_ACCESS = "IDG-20002401";

    private final StubServer server;
    private final Store store;
    private final JsonObject video;
    public final StompRelay relay;
    /** Access tokens and when they expire (ms). */
    private final Map<String, Long> tokens = new HashMap<>();
    /** Registered devices by deviceId. */
    private final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
    private final Map<String, Room> rooms = new HashMap<>();
    private final Map<String, Map<String, Object>> locations = new HashMap<>();
    /** Push messages (their "data") by device token. */
    private final Map<String, List<String>> pushes = new HashMap<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "call-timeout");
        t.setDaemon(true);
        return t;
    });

    /** One call: PENDING, then ACCEPTED, REJECTED, TIMEOUT or FINISHED. */
    static class Room {
        String roomId;
        String token;
        String callerId;
        String callerName;
        String callerDevice;
        List<String> receivers = new ArrayList<>();
        String acceptedBy;
        String calling = "PENDING";

        boolean active() {
            return calling.equals("PENDING") || calling.equals("ACCEPTED");
        }
    }

    static class Refused extends Exception {
        final int status;
        final String code;

        Refused(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private VideoCallEndpoints(StubServer server, JsonObject data) {
        this.server = server;
        this.store = server.store;
        this.video = data.getAsJsonObject("video");
        this.relay = new StompRelay(server, this::tokenValid);
    }

    static VideoCallEndpoints register(StubServer s, JsonObject data) throws IOException {
        VideoCallEndpoints v = new VideoCallEndpoints(s, data);
        s.context("/auth-service/oauth/token", v::token);
        s.context("/router-service/api/", v::router);
        s.context("/ekyc-service/person/location/", v::location);
        v.relay.begin();
        return v;
    }

    void stop() {
        timer.shutdownNow();
        relay.end();
    }

    /** The STOMP address that BuildConfig.SERVER_URL_WS + "/router-service/websocket" must give. */
    String stompUrl() {
        return relay.url();
    }

    /** The push messages sent so far to a device token, oldest first. */
    public List<String> pushesTo(String deviceToken) {
        synchronized (store) {
            return new ArrayList<>(pushes.getOrDefault(deviceToken, new ArrayList<>()));
        }
    }

    private boolean tokenValid(String token) {
        synchronized (store) {
            Long until = tokens.get(token == null ? "" : token);
            return until != null && until > System.currentTimeMillis();
        }
    }

    // ---- HTTP ----

    private static JsonObject json(HttpExchange ex) throws IOException {
        try {
            JsonElement el = JsonParser.parseString(StubServer.readBody(ex));
            return el.isJsonObject() ? el.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    private static String required(JsonObject b, String key) throws Refused {
        String v = str(b, key);
        if (v.isEmpty()) {
            throw new Refused(400, NOT_NULL, key + " is required.");
        }
        return v;
    }

    private static List<String> list(JsonObject b, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = b.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : (JsonArray) e) {
                if (!x.isJsonNull() && !x.getAsString().trim().isEmpty()) {
                    out.add(x.getAsString().trim());
                }
            }
        }
        return out;
    }

    private interface Op {
        Object run(JsonObject body, HttpExchange ex) throws Refused;
    }

    /** Runs op on the store's lock with a valid bearer token; writes its BaseResponseVideoCall. */
    private void answer(HttpExchange ex, Op op) throws IOException {
        JsonObject body = json(ex);
        int status = 200;
        Map<String, Object> out = new LinkedHashMap<>();
        synchronized (store) {
            try {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
                Long until = tokens.get(token);
                if (until == null || until < System.currentTimeMillis()) {
                    throw new Refused(401, NO_ACCESS, "The access token is missing or has expired.");
                }
                out.put("message", EkycEndpoints.OK_MESSAGE);
                out.put("object", op.run(body, ex));
                out.put("error", null);
            } catch (Refused r) {
                status = r.status;
                out.clear();
                out.put("message", r.getMessage());
                out.put("object", null);
                out.put("error", r.code);
            }
        }
        StubServer.send(ex, status, StubServer.GSON.toJson(out));
    }

    private void token(HttpExchange ex) throws IOException {
        JsonObject b = json(ex);
        Map<String, Object> out;
        int status = 200;
        synchronized (store) {
            if (!"client_credentials".equals(str(b, "grant_type"))) {
                status = 400;
                out = obj("error", "unsupported_grant_type", "error_description", "Only client_credentials is supported.");
            } else if (!str(video, "sdkClientId").equals(str(b, "client_id")) || !str(video, "sdkClientSecret").equals(str(b, "client_secret"))) {
                status = 401;
                out = obj("error", "invalid_client", "error_description", "Bad client credentials.");
            } else {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, System.currentTimeMillis() + 3600_000L);
                out = obj("access_token", token, "token_type", "bearer", "expires_in", 3599L, "scope", "read write");
            }
        }
        StubServer.send(ex, status, StubServer.GSON.toJson(out));
    }

    private void router(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/router-service/api/".length()).replaceFirst("^v[0-9]+/", "");
        String method = ex.getRequestMethod();
        Op op;
        switch (method + " " + path) {
            case "POST register-device":
                op = (b, e) -> registerDevice(b);
                break;
            case "DELETE remove-device":
                op = (b, e) -> removeDevice(b);
                break;
            case "POST create-call":
                op = (b, e) -> createCall(b);
                break;
            case "GET check-call":
                op = (b, e) -> checkCall(e);
                break;
            case "POST accept-call":
                op = (b, e) -> answerCall(b, true);
                break;
            case "POST reject-call":
                op = (b, e) -> answerCall(b, false);
                break;
            case "POST end-call":
                op = (b, e) -> endCall(b);
                break;
            default:
                StubServer.send(ex, 404, "{\"message\":\"No such operation: " + method + " " + path + "\",\"object\":null,\"error\":\"NOT_FOUND\"}");
                return;
        }
        answer(ex, op);
    }

    // ---- devices ----

    private Object registerDevice(JsonObject b) throws Refused {
        String deviceId = required(b, "deviceId");
        String topic = required(b, "topicUsing");
        String person = str(b, "personIdApp").isEmpty() ? str(b, "persionIdApp") : str(b, "personIdApp");
        if (person.isEmpty()) {
            throw new Refused(400, NOT_NULL, "personIdApp is required.");
        }
        String type = str(b, "deviceTypeId").isEmpty() ? "ANDROID" : str(b, "deviceTypeId");
        if (!type.equals("ANDROID") && !type.equals("IOS") && !type.equals("WEB")) {
            throw new Refused(400, NOT_TYPE_STATUS, "deviceTypeId must be IOS, ANDROID or WEB.");
        }
        String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
        Map<String, Object> d = obj("deviceId", deviceId, "personIdApp", person, "personName", str(b, "personName"),
                "topicUsing", topic, "deviceToken", str(b, "deviceToken"), "deviceTypeId", type,
                "idgTokenId", str(b, "idgTokenId"), "tokenIdApp", str(b, "tokenIdApp"), "lastDate", now);
        devices.put(deviceId, d);
        return obj("deviceKey", obj("idgTokenId", d.get("idgTokenId"), "deviceId", deviceId), "deviceToken", d.get("deviceToken"),
                "deviceTypeId", type, "topicUsing", topic, "lastDate", now);
    }

    private Object removeDevice(JsonObject b) throws Refused {
        String deviceId = required(b, "deviceId");
        Map<String, Object> d = devices.get(deviceId);
        if (d == null) {
            throw new Refused(404, NO_DEVICE, "The device " + deviceId + " is not registered.");
        }
        devices.remove(deviceId);
        return obj("deviceId", deviceId, "idgTokenId", d.get("idgTokenId"), "personIdApp", d.get("personIdApp"),
                "deviceTypeId", d.get("deviceTypeId"), "tokenIdApp", d.get("tokenIdApp"));
    }

    // ---- calls ----

    private String domain() {
        return server.baseUrl() + "/";
    }

    private Room activeRoomOf(String deviceId) {
        for (Room r : rooms.values()) {
            if (r.active() && (deviceId.equals(r.callerDevice) || r.receivers.contains(deviceId))) {
                return r;
            }
        }
        return null;
    }

    /** A CallMessagePayload to each device's /queue/<topicUsing>. */
    private void tell(Room r, String title, String body, List<String> deviceIds) {
        Map<String, Object> payload = obj("title", title, "body", body, "roomId", r.roomId, "token", r.token,
                "domain", domain(), "publisher", r.callerName, "deviceIds", r.callerDevice);
        String json = StubServer.GSON.toJson(payload);
        for (String id : deviceIds) {
            Map<String, Object> d = devices.get(id);
            if (d != null) {
                relay.publish("/queue/" + d.get("topicUsing"), json);
                pushes.computeIfAbsent((String) d.get("deviceToken"), k -> new ArrayList<>()).add(json);
            }
        }
    }

    private Object createCall(JsonObject b) throws Refused {
        String callerId = required(b, "callerId");
        String device = required(b, "deviceId");
        if (!devices.containsKey(device)) {
            throw new Refused(404, NO_DEVICE, "The calling device " + device + " is not registered.");
        }
        String dest = str(b, "callerIdDest");
        if (callerId.equals(dest)) {
            throw new Refused(400, SAME_USER, "The caller and the receiver are the same person.");
        }
        List<String> receivers = list(b, "reciverCallers");
        if (receivers.isEmpty() && !dest.isEmpty()) {
            for (Map<String, Object> d : devices.values()) {
                if (dest.equals(d.get("personIdApp"))) {
                    receivers.add((String) d.get("deviceId"));
                }
            }
        }
        if (receivers.isEmpty()) {
            throw new Refused(404, NO_RECEIVER, "No device of the receiver was found.");
        }
        for (String id : receivers) {
            if (id.equals(device)) {
                throw new Refused(400, SAME_DEVICE, "The receiver's device is the calling device.");
            }
            if (!devices.containsKey(id)) {
                throw new Refused(404, NO_RECEIVER, "The receiver's device " + id + " is not registered.");
            }
            if (activeRoomOf(id) != null) {
                throw new Refused(400, RECEIVER_IS_CALLING, "The receiver is in another call.");
            }
        }
        if (activeRoomOf(device) != null) {
            throw new Refused(400, IS_CALLING, "This device is already in a call.");
        }
        Room r = new Room();
        r.roomId = UUID.randomUUID().toString();
        r.token = UUID.randomUUID().toString().replace("-", "");
        r.callerId = callerId;
        r.callerName = str(b, "callerName").isEmpty() ? callerId : str(b, "callerName");
        r.callerDevice = device;
        r.receivers = receivers;
        rooms.put(r.roomId, r);
        tell(r, "CREATE_CALL", r.callerName + " is calling.", receivers);
        long seconds = video.get("incomingCallTimeout").getAsLong();
        timer.schedule(() -> timeout(r), seconds, TimeUnit.SECONDS);
        return obj("roomId", r.roomId, "token", r.token, "domain", domain(), "calling", r.calling);
    }

    /** Nobody answered in time: both sides hear TIMEOUT. */
    private void timeout(Room r) {
        synchronized (store) {
            if (r.calling.equals("PENDING")) {
                r.calling = "TIMEOUT";
                List<String> all = new ArrayList<>(r.receivers);
                all.add(r.callerDevice);
                tell(r, "TIMEOUT", "Nobody answered the call.", all);
            }
        }
    }

    private Room room(String roomId) throws Refused {
        Room r = rooms.get(roomId);
        if (r == null) {
            throw new Refused(404, NOT_FOUND_ROOM, "The room " + roomId + " does not exist.");
        }
        return r;
    }

    private Object checkCall(HttpExchange ex) throws Refused {
        String q = ex.getRequestURI().getQuery();
        String roomId = "";
        if (q != null) {
            for (String p : q.split("&")) {
                if (p.startsWith("roomId=")) {
                    roomId = p.substring(7);
                }
            }
        }
        if (roomId.isEmpty()) {
            throw new Refused(400, NOT_NULL, "roomId is required.");
        }
        Room r = room(roomId);
        return obj("roomId", r.roomId, "calling", r.calling);
    }

    private Object answerCall(JsonObject b, boolean accept) throws Refused {
        Room r = room(required(b, "roomId"));
        String device = required(b, "deviceId");
        if (!r.receivers.contains(device)) {
            throw new Refused(400, NOT_DEVICE_ID, "The device " + device + " was not called.");
        }
        if (!r.calling.equals("PENDING")) {
            throw new Refused(400, NOT_FOUND_CALL, "The call is " + r.calling + ".");
        }
        List<String> caller = new ArrayList<>();
        caller.add(r.callerDevice);
        List<String> others = new ArrayList<>(r.receivers);
        others.remove(device);
        if (accept) {
            r.calling = "ACCEPTED";
            r.acceptedBy = device;
            tell(r, "ACCEPTED", "The call was answered.", caller);
            // The receiver's other devices stop ringing.
            tell(r, "FINISHED", "The call was answered on another device.", others);
            return obj("roomId", r.roomId, "calling", r.calling, "token", r.token, "domain", domain());
        }
        r.calling = "REJECTED";
        tell(r, "REJECTED", "The call was declined.", caller);
        tell(r, "FINISHED", "The call was declined on another device.", others);
        return obj("roomId", r.roomId, "calling", r.calling);
    }

    private Object endCall(JsonObject b) throws Refused {
        Room r = room(required(b, "roomId"));
        String device = required(b, "deviceId");
        if (!device.equals(r.callerDevice) && !r.receivers.contains(device)) {
            throw new Refused(400, NOT_DEVICE_ID_END, "The device " + device + " is not in this call.");
        }
        if (r.active()) {
            List<String> others = new ArrayList<>(r.receivers);
            others.add(r.callerDevice);
            others.remove(device);
            r.calling = "FINISHED";
            tell(r, "FINISHED", "The call has ended.", others);
        }
        return obj("roomId", r.roomId, "calling", r.calling);
    }

    // ---- location ----

    private void location(HttpExchange ex) throws IOException {
        String id = ex.getRequestURI().getPath().substring("/ekyc-service/person/location/".length());
        if (!ex.getRequestMethod().equals("PUT")) {
            StubServer.send(ex, 405, "{\"message\":\"Use PUT.\",\"object\":null,\"error\":\"METHOD\"}");
            return;
        }
        answer(ex, (b, e) -> {
            if (id.isEmpty()) {
                throw new Refused(400, NOT_NULL, "The person id is required.");
            }
            double lat;
            double lon;
            try {
                lat = Double.parseDouble(required(b, "latitude"));
                lon = Double.parseDouble(required(b, "longitude"));
            } catch (NumberFormatException n) {
                throw new Refused(400, NOT_NULL, "latitude and longitude must be numbers.");
            }
            if (Math.abs(lat) > 90 || Math.abs(lon) > 180) {
                throw new Refused(400, NOT_NULL, "latitude or longitude is out of range.");
            }
            Map<String, Object> l = obj("id", id, "latitude", str(b, "latitude"), "longitude", str(b, "longitude"),
                    "address", str(b, "address"), "updatedDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
            locations.put(id, l);
            return l;
        });
    }
}
