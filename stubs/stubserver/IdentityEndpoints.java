// Part of the stand-in broker server (see StubServer): the identity engine that the capture SDK's
// IdgApiClient posts to (IdgApiClient.BASE_URL = this server): file upload (/file-service), card
// OCR and liveness, face liveness, mask, compare (/ai/v1), face add and verify (/face-service).
// Reading a card and judging a face need a recognition engine that no served package gives, so
// this is a plain stand-in: uploaded images are kept by hash, an empty or unknown image is
// refused, a card "reads" as a card record of ekyc.json (the first whose number has no account
// yet, kept for that image), every real image passes liveness and mask checks and two faces
// match. Replies are in the engine's envelope that the SDK parses (message IDG-00000000, object).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.Reply.obj;

final class IdentityEndpoints {
    static final String BAD_REQUEST = "IDG-00000400";
    static final String NOT_FOUND = "IDG-00000404";

    private final Store store;
    private final JsonObject data;
    /** Uploaded images by hash. */
    private final Map<String, Image> images = new HashMap<>();
    /** Faces added to the face store, by card (or other document) number. */
    private final Map<String, JsonObject> faces = new HashMap<>();

    static class Image {
        String hash;
        String fileName;
        int size;
        /** The card record this image read as (OCR), once read. */
        JsonObject card;
    }

    /** An error reply of the engine. */
    static class Refused extends Exception {
        final String code;

        Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Op {
        Object run(JsonObject body) throws Refused;
    }

    private IdentityEndpoints(StubServer server, JsonObject data) {
        this.store = server.store;
        this.data = data;
    }

    static void register(StubServer s, JsonObject data) {
        IdentityEndpoints e = new IdentityEndpoints(s, data);
        Map<String, Op> ops = new HashMap<>();
        ops.put("/ai/v1/ocr/id", b -> e.ocr(b, false));
        ops.put("/ai/v1/ocr/id/front", b -> e.ocr(b, true));
        ops.put("/ai/v1/card/liveness", e::cardLiveness);
        ops.put("/ai/v1/face/liveness", e::faceLiveness);
        ops.put("/ai/v1/face/liveness-3d", e::faceLiveness3d);
        ops.put("/ai/v1/face/mask", e::mask);
        ops.put("/ai/v1/face/compare", e::compare);
        ops.put("/face-service/face/add", e::addFace);
        ops.put("/face-service/face/verify", e::verify);
        for (String root : new String[]{"/ai/v1/", "/face-service/"}) {
            s.context(root, ex -> e.serve(ex, ops));
        }
        s.context("/file-service/v1/addFile", e::addFile);
    }

    // ---- HTTP ----

    static byte[] readAll(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    private static String challenge(HttpExchange ex) {
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String p : q.split("&")) {
                if (p.startsWith("challenge_code=")) {
                    return p.substring(15);
                }
            }
        }
        return "";
    }

    private static Map<String, Object> envelope(String message, List<String> errors, Object object, String challenge) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("message", message);
        m.put("errors", errors);
        m.put("server_version", "stub-1.0");
        m.put("challengeCode", challenge);
        m.put("logID", UUID.randomUUID().toString());
        m.put("dataSign", "");
        m.put("dataBase64", "");
        m.put("object", object);
        return m;
    }

    private void serve(HttpExchange ex, Map<String, Op> ops) throws IOException {
        Op op = ops.get(ex.getRequestURI().getPath());
        if (op == null) {
            StubServer.send(ex, 404, StubServer.GSON.toJson(envelope(NOT_FOUND, List.of("No such operation."), null, "")));
            return;
        }
        JsonObject body;
        try {
            JsonElement el = JsonParser.parseString(new String(readAll(ex), StandardCharsets.UTF_8));
            body = el.isJsonObject() ? el.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            body = new JsonObject();
        }
        Map<String, Object> out;
        synchronized (store) {
            try {
                out = envelope(EkycEndpoints.OK_MESSAGE, new ArrayList<>(), op.run(body), challenge(ex));
            } catch (Refused r) {
                out = envelope(r.code, List.of(r.getMessage()), null, challenge(ex));
            }
        }
        StubServer.send(ex, 200, StubServer.GSON.toJson(out));
    }

    // ---- files ----

    private static String sha256(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** multipart/form-data: the parts' names, file names and bytes. */
    private static List<Object[]> parts(String contentType, byte[] body) {
        List<Object[]> out = new ArrayList<>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return out;
        }
        String boundary = "--" + contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf(boundary);
        while (start >= 0) {
            int headStart = start + boundary.length() + 2;
            int next = text.indexOf("\r\n" + boundary, headStart);
            int headEnd = text.indexOf("\r\n\r\n", headStart);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = text.substring(headStart, headEnd);
            String name = attribute(head, "name");
            String file = attribute(head, "filename");
            byte[] data = text.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            out.add(new Object[]{name, file, data});
            start = next + 2;
        }
        return out;
    }

    private static String attribute(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    private void addFile(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex);
        Map<String, Object> out;
        synchronized (store) {
            byte[] file = null;
            String fileName = "";
            String title = "";
            String description = "";
            for (Object[] p : parts(ex.getRequestHeaders().getFirst("Content-Type"), body)) {
                if ("file".equals(p[0])) {
                    file = (byte[]) p[2];
                    fileName = p[1] == null ? "" : (String) p[1];
                } else if ("title".equals(p[0])) {
                    title = new String((byte[]) p[2], StandardCharsets.UTF_8);
                } else if ("description".equals(p[0])) {
                    description = new String((byte[]) p[2], StandardCharsets.UTF_8);
                }
            }
            if (file == null || file.length == 0) {
                out = envelope(BAD_REQUEST, List.of("The file is empty."), null, "");
            } else {
                Image img = new Image();
                img.hash = "idg-" + sha256(file).substring(0, 40);
                img.fileName = fileName;
                img.size = file.length;
                images.putIfAbsent(img.hash, img);
                out = envelope(EkycEndpoints.OK_MESSAGE, new ArrayList<>(), obj("hash", img.hash, "fileName", fileName,
                        "title", title, "description", description, "fileType", fileName.contains(".")
                                ? fileName.substring(fileName.lastIndexOf('.') + 1) : "",
                        "size", file.length, "uploadedDate", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date())), "");
            }
        }
        StubServer.send(ex, 200, StubServer.GSON.toJson(out));
    }

    /** The image a field names: an uploaded file's hash, or the image itself in base64. */
    private Image image(JsonObject b, String field, String label) throws Refused {
        JsonElement e = b.get(field);
        String v = e == null || e.isJsonNull() ? "" : e.getAsString().trim();
        if (v.isEmpty()) {
            throw new Refused(BAD_REQUEST, "The " + label + " image is missing.");
        }
        Image img = images.get(v);
        if (img != null) {
            return img;
        }
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(v.contains(",") ? v.substring(v.indexOf(',') + 1) : v);
            if (bytes.length > 0 && !v.startsWith("idg-")) {
                String hash = "idg-" + sha256(bytes).substring(0, 40);
                img = images.get(hash);
                if (img == null) {
                    img = new Image();
                    img.hash = hash;
                    img.size = bytes.length;
                    images.put(hash, img);
                }
                return img;
            }
        } catch (IllegalArgumentException ignored) {
            // neither a hash we know nor base64
        }
        throw new Refused(NOT_FOUND, "The " + label + " image " + v + " was not uploaded.");
    }

    // ---- cards ----

    private JsonObject cardFor(Image front) {
        if (front.card == null) {
            JsonObject chosen = null;
            for (JsonElement e : data.getAsJsonArray("cards")) {
                chosen = e.getAsJsonObject();
                String id = chosen.get("id").getAsString();
                boolean taken = false;
                for (Store.Customer c : store.customers) {
                    taken |= id.equals(c.cardID);
                }
                if (!taken) {
                    break;
                }
            }
            front.card = chosen;
        }
        return front.card;
    }

    private Object ocr(JsonObject b, boolean frontOnly) throws Refused {
        Image front = image(b, "img_front", "card front");
        if (!frontOnly && b.has("img_back")) {
            image(b, "img_back", "card back");
        }
        JsonObject card = cardFor(front);
        Map<String, Object> o = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : card.entrySet()) {
            o.put(e.getKey(), StubServer.GSON.fromJson(e.getValue(), Object.class));
        }
        Date valid = null;
        try {
            valid = new SimpleDateFormat("dd/MM/yyyy").parse(card.get("valid_date").getAsString());
        } catch (java.text.ParseException ignored) {
            // no expiry printed
        }
        String expired = valid != null && valid.before(new Date()) ? "yes" : "no";
        o.put("citizen_id", card.get("id").getAsString());
        o.put("msg", "OK");
        o.put("nation_policy", "C\u1ed8NG H\u00d2A X\u00c3 H\u1ed8I CH\u1ee6 NGH\u0128A VI\u1ec6T NAM");
        for (String k : new String[]{"name_prob", "birth_day_prob", "valid_date_prob", "origin_location_prob", "recent_location_prob",
                "nationality_prob", "gender_prob"}) {
            o.put(k, 0.98);
        }
        o.put("citizen_id_prob", 99);
        o.put("id_probs", "[0.99]");
        o.put("id_fake_prob", 0);
        o.put("id_fake_warning", "no");
        o.put("name_fake_warning", "no");
        o.put("expire_warning", expired);
        o.put("corner_warning", "no");
        o.put("warning", new ArrayList<>());
        o.put("warning_msg", "yes".equals(expired) ? List.of("The card has expired.") : null);   // the SDK reads a list only with a warning in it
        o.put("general_warning", new ArrayList<>());
        o.put("tampering", obj("is_legal", "yes", "warning", new ArrayList<>()));
        if (frontOnly) {
            o.remove("issue_date");
            o.remove("issue_place");
            o.remove("back_type_id");
        } else {
            o.put("issue_date_prob", 0.97);
            o.put("issue_date_probs", List.of(0.97));
            o.put("issue_place_prob", 0.97);
            o.put("msg_back", "OK");
            o.put("back_expire_warning", expired);
            o.put("back_corner_warning", "no");
        }
        return o;
    }

    private Object cardLiveness(JsonObject b) throws Refused {
        image(b, "img", "card");
        return obj("liveness", "success", "liveness_msg", "The card is real.", "face_swapping", false, "fake_liveness", false);
    }

    // ---- faces ----

    private Object faceLiveness(JsonObject b) throws Refused {
        image(b, "img", "portrait");
        return obj("liveness", "success", "liveness_msg", "The face is live.", "is_eye_open", "yes", "blur_face", "no",
                "face_swapping", false, "fake_liveness", false);
    }

    private Object faceLiveness3d(JsonObject b) throws Refused {
        image(b, "near_img", "near portrait");
        image(b, "far_img", "far portrait");
        image(b, "scan3d", "3D scan");
        return faceLiveness(obj2(b, "near_img"));
    }

    private static JsonObject obj2(JsonObject b, String field) {
        JsonObject o = new JsonObject();
        o.add("img", b.get(field));
        return o;
    }

    private Object mask(JsonObject b) throws Refused {
        image(b, "img", "portrait");
        return obj("masked", "no");
    }

    private Object compare(JsonObject b) throws Refused {
        image(b, "img_front", "card front");
        image(b, "img_face", "portrait");
        return obj("msg", "MATCH", "result", "The face matches the photo on the card.", "prob", 97.5, "multiple_faces", false);
    }

    private static String documentNo(JsonObject info) {
        for (String k : new String[]{"card_id", "passport_id", "driver_license_id", "military_id", "police_id", "other_id"}) {
            JsonElement e = info.get(k);
            if (e != null && !e.isJsonNull() && !e.getAsString().trim().isEmpty()) {
                return e.getAsString().trim();
            }
        }
        return "";
    }

    private Object addFace(JsonObject b) throws Refused {
        JsonElement e = b.get("customer_information");
        JsonObject info = e != null && e.isJsonPrimitive() ? JsonParser.parseString(e.getAsString()).getAsJsonObject()
                : e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        if (info == null || documentNo(info).isEmpty()) {
            throw new Refused(BAD_REQUEST, "The customer's document number is missing.");
        }
        image(info, "ipfs", "portrait");
        boolean known = faces.containsKey(documentNo(info));
        faces.put(documentNo(info), info);
        return obj("customer_information", StubServer.GSON.fromJson(info, Object.class),
                "msg", known ? "UPDATED" : "ADDED", "result", "The face of " + documentNo(info) + " was saved.");
    }

    private Object verify(JsonObject b) throws Refused {
        image(b, "img", "portrait");
        JsonElement e = b.get("id_card");
        String id = e == null || e.isJsonNull() ? "" : e.getAsString().trim();
        JsonObject info = faces.get(id);
        if (info == null) {
            throw new Refused(NOT_FOUND, id.isEmpty() ? "The card number is missing." : "No face was added for " + id + ".");
        }
        return obj("msg", "MATCH", "result", "The face matches the one saved for " + id + ".", "prob", 96.8,
                "customer_information", StubServer.GSON.fromJson(info, Object.class));
    }
}
