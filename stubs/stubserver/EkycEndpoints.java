// Part of the stand-in broker server (see StubServer): the online account opening (eKYC) API of the
// app's EKYCEndpoints, under /ekyc/ (served to the app as the config key EKYCBaseURL). Form posts
// in, JSON out, in the app's reply classes (SimplestResponse, NewKycResponse, KycConfigResponse,
// ...). One enrollment runs: new enrollment (OTP "sent by SMS" = printed on the server's output),
// OTP check, card and face checks (on the identity engine's replies, IdentityEndpoints), login
// name, contract (a PDF served here), submission. A submission whose face matched the card opens
// a customer and a cash account in the store, which then log in through FO_AM_Logon. Lists
// (places, banks, branches, enrollment types, referrers) come from ekyc.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stubserver.Reply.obj;

final class EkycEndpoints {
    /** Path of the eKYC API on this server (AppConfig.eKYCBaseURL = base URL + PATH). */
    static final String PATH = "/ekyc/";
    static final String OK_MESSAGE = "IDG-00000000";

    private final StubServer server;
    private final Store store;
    /** ekyc.json: places, banks, referrers, options, the identity engine's card records. */
    final JsonObject data;
    private final Map<String, Enrollment> enrollments = new HashMap<>();
    private final Random random = new Random();

    /** One registration in progress, by ekId. */
    static class Enrollment {
        String ekId;
        String phone;
        String email;
        String refererCode;
        String serviceCenterCode;
        String otp;
        long otpAt;
        boolean otpOk;
        String confirmNumber;
        String cardNo;
        JsonObject card;
        boolean docOk;
        boolean faceOk;
        int faceTries;
        String loginName;
        byte[] contract;
        /** The customer id once submitted; "" while it waits for the broker's review. */
        String customerId;
        boolean submitted;
    }

    private EkycEndpoints(StubServer server) throws IOException {
        this.server = server;
        this.store = server.store;
        this.data = load();
    }

    static JsonObject load() throws IOException {
        try (InputStream in = EkycEndpoints.class.getResourceAsStream("ekyc.json")) {
            if (in == null) {
                throw new IOException("stubserver/ekyc.json is not on the classpath");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    static EkycEndpoints register(StubServer s) throws IOException {
        EkycEndpoints e = new EkycEndpoints(s);
        s.context(PATH, e::serve);
        return e;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(PATH.length());
        String[] p = path.split("/");
        Map<String, String> f = form(StubServer.readBody(ex));
        Object out;
        synchronized (store) {
            try {
                if (path.startsWith("enrollment/contract/") && path.endsWith(".pdf")) {
                    Enrollment e = enrollments.get(path.substring(20, path.length() - 4));
                    if (e == null || e.contract == null) {
                        StubServer.send(ex, 404, "{\"success\":false,\"errorMessages\":[\"No such contract.\"]}");
                        return;
                    }
                    pdf(ex, e.contract);
                    return;
                }
                out = route(path, p, f);
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = fail("Server error: " + e);
            }
        }
        if (out == null) {
            StubServer.send(ex, 404, "{\"success\":false,\"errorMessages\":[\"No such operation: " + path + "\"]}");
            return;
        }
        StubServer.send(ex, 200, StubServer.GSON.toJson(out));
    }

    private Object route(String path, String[] p, Map<String, String> f) {
        if (p.length == 3 && p[0].equals("trade") && p[2].equals("locations")) {
            return tradeLocations(p[1]);
        }
        if (p.length == 4 && p[0].equals("banks") && p[2].equals("bytype")) {
            return banks();
        }
        if (p.length == 5 && p[0].equals("banks") && p[2].equals("branches")) {
            return branches(p[3]);
        }
        switch (path) {
            case "enrollment/check/emailandphone": {
                String err = phoneError(f.get("phone"));
                return err != null ? fail(err) : simple(emailError(f.get("email")));
            }
            case "enrollment/check/email":
                return simple(emailError(f.get("email")));
            case "enrollment/check/phone":
                return simple(phoneError(f.get("phone")));
            case "enrollment/check/refererCode":
                return refererCode(f.get("refererCode"));
            case "enrollment/check/enrollmentTypes":
                return enrollmentTypes(f.get("lang"));
            case "enrollment/newKyc":
                return newKyc(f);
            case "enrollment/resendOtp":
                return resendOtp(f.get("ekId"));
            case "enrollment/kycConfig":
                return kycConfig(f);
            case "enrollment/videoConfig":
                return videoConfig(f);
            case "enrollment/check/customer/ekDocumentInfo":
                return documentInfo(f);
            case "enrollment/check/customer/citizenCard":
                return citizenCard(f);
            case "enrollment/check/customer/ekFaceCompareInfo":
                return faceCompare(f);
            case "enrollment/check/customer/loginName":
                return loginName(f.get("loginName"), f.get("ekId"));
            case "enrollment/customer/gentKycContract":
                return contract(f);
            case "enrollment/customer/submitKyc":
                return submit(f);
            default:
                return null;
        }
    }

    static Map<String, String> form(String body) {
        Map<String, String> m = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8).trim());
        }
        return m;
    }

    private static void pdf(HttpExchange ex, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/pdf");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ---- replies ----

    private static Map<String, Object> simple(String error) {
        return error == null ? obj("success", true, "errorMessages", new ArrayList<>()) : fail(error);
    }

    private static Map<String, Object> fail(String error) {
        List<String> list = new ArrayList<>();
        list.add(error);
        return obj("success", false, "errorMessages", list);
    }

    private static String name(JsonObject named, String lang) {
        JsonObject n = named.getAsJsonObject("name");
        return n.has(lang) ? n.get(lang).getAsString() : n.get("en").getAsString();
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private List<Object> contactLines() {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("contactLines")) {
            out.add(StubServer.GSON.fromJson(e, Map.class));
        }
        return out;
    }

    private Map<String, Object> instruction(String title, String details) {
        return obj("messageTitle", title, "messageDetails", details,
                "messageFooter", "Please contact us for help.", "contactLines", contactLines());
    }

    // ---- lists ----

    private Object tradeLocations(String lang) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("tradeLocations")) {
            JsonObject o = e.getAsJsonObject();
            out.add(obj("placeName", name(o, lang), "placeCode", s(o, "placeCode"), "accountPrefix", s(o, "accountPrefix")));
        }
        return out;
    }

    private JsonObject place(String code) {
        for (JsonElement e : data.getAsJsonArray("tradeLocations")) {
            if (s(e.getAsJsonObject(), "placeCode").equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Object banks() {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("banks")) {
            JsonObject b = e.getAsJsonObject();
            out.add(obj("bankName", s(b, "bankName"), "logoUrl", s(b, "logoUrl"), "bankCode", s(b, "bankCode"),
                    "accountName", s(b, "accountName")));
        }
        return out;
    }

    private JsonObject bank(String code) {
        for (JsonElement e : data.getAsJsonArray("banks")) {
            if (s(e.getAsJsonObject(), "bankCode").equalsIgnoreCase(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Object branches(String bankCode) {
        List<Object> out = new ArrayList<>();
        JsonObject b = bank(bankCode);
        if (b != null) {
            for (JsonElement e : b.getAsJsonArray("branches")) {
                out.add(obj("branchName", s(e.getAsJsonObject(), "branchName"), "branchCode", s(e.getAsJsonObject(), "branchCode")));
            }
        }
        return out;
    }

    private Object enrollmentTypes(String lang) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("enrollmentTypes")) {
            JsonObject t = e.getAsJsonObject();
            boolean supported = t.get("supported").getAsBoolean();
            JsonObject ins = t.getAsJsonObject("instruction");
            out.add(obj("enrollmentTypeId", s(t, "enrollmentTypeId"), "enrollmentTypeName", name(t, lang),
                    "supported", supported, "manualInstruction", supported ? null
                            : instruction(name(t, lang), ins.has(lang) ? s(ins, lang) : s(ins, "en")),
                    "isChecked", false));
        }
        return out;
    }

    // ---- checks of the first screen ----

    private String phoneError(String phone) {
        if (phone == null || phone.isEmpty()) {
            return "Please enter your phone number.";
        }
        if (!phone.matches("0[0-9]{9}")) {
            return "The phone number " + phone + " is not valid.";
        }
        for (Store.Customer c : store.customers) {
            if (phone.equals(c.phone)) {
                return "The phone number " + phone + " is already registered to an account.";
            }
        }
        for (Enrollment e : enrollments.values()) {
            if (e.submitted && phone.equals(e.phone)) {
                return "The phone number " + phone + " is already used by another registration.";
            }
        }
        return null;
    }

    private String emailError(String email) {
        if (email == null || email.isEmpty()) {
            return "Please enter your e-mail address.";
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return "The e-mail address " + email + " is not valid.";
        }
        for (Store.Customer c : store.customers) {
            if (email.equalsIgnoreCase(c.email)) {
                return "The e-mail address " + email + " is already registered to an account.";
            }
        }
        for (Enrollment e : enrollments.values()) {
            if (e.submitted && email.equalsIgnoreCase(e.email)) {
                return "The e-mail address " + email + " is already used by another registration.";
            }
        }
        return null;
    }

    private JsonObject referrer(String code) {
        for (JsonElement e : data.getAsJsonArray("referrers")) {
            if (s(e.getAsJsonObject(), "refererCode").equalsIgnoreCase(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** An empty code is no referrer (the place stays free); an unknown one is refused. */
    private Object refererCode(String code) {
        if (code == null || code.isEmpty()) {
            return obj("success", true, "errorMessages", new ArrayList<>(), "serviceCenterCode", "");
        }
        JsonObject r = referrer(code);
        if (r == null) {
            Map<String, Object> m = fail("The referrer code " + code + " does not exist.");
            m.put("serviceCenterCode", "");
            return m;
        }
        return obj("success", true, "errorMessages", new ArrayList<>(), "serviceCenterCode", s(r, "serviceCenterCode"));
    }

    // ---- enrollment, OTP ----

    private String newOtp(Enrollment e) {
        e.otp = String.format("%06d", random.nextInt(1_000_000));
        e.otpAt = System.currentTimeMillis();
        e.otpOk = false;
        System.out.println("[eKYC] SMS to " + e.phone + ": your registration code is " + e.otp);
        return "A verification code was sent to " + e.phone + ".";
    }

    private Object newKyc(Map<String, String> f) {
        String error = phoneError(f.get("phone"));
        if (error == null) {
            error = emailError(f.get("email"));
        }
        String ref = f.getOrDefault("refererCode", "");
        JsonObject r = ref.isEmpty() ? null : referrer(ref);
        if (error == null && !ref.isEmpty() && r == null) {
            error = "The referrer code " + ref + " does not exist.";
        }
        String center = f.getOrDefault("serviceCenterCode", "");
        if (error == null && place(center) == null) {
            error = "Please choose where you will trade.";
        }
        if (error != null) {
            return obj("success", false, "ekId", "", "phoneNumber", f.getOrDefault("phone", ""), "email", f.getOrDefault("email", ""),
                    "refererCode", ref, "preferredCareBy", "", "serviceCenter", center, "verificationMessage", error);
        }
        Enrollment e = new Enrollment();
        e.ekId = "EK" + Req.today() + store.next();
        e.phone = f.get("phone");
        e.email = f.get("email");
        e.refererCode = ref;
        e.serviceCenterCode = center;
        enrollments.put(e.ekId, e);
        String message = newOtp(e);
        return obj("success", true, "ekId", e.ekId, "phoneNumber", e.phone, "email", e.email, "refererCode", ref,
                "preferredCareBy", r == null ? "" : s(r, "name"), "serviceCenter", center, "verificationMessage", message);
    }

    private Object resendOtp(String ekId) {
        Enrollment e = enrollments.get(ekId == null ? "" : ekId);
        if (e == null) {
            return fail("The registration " + ekId + " does not exist.");
        }
        if (e.submitted) {
            return fail("The registration " + ekId + " has already been submitted.");
        }
        newOtp(e);
        return simple(null);
    }

    private Object kycConfig(Map<String, String> f) {
        Enrollment e = enrollments.get(f.getOrDefault("ekId", ""));
        String otp = f.getOrDefault("ekOTP", "");
        String error = null;
        if (e == null) {
            error = "The registration " + f.get("ekId") + " does not exist.";
        } else if (e.submitted) {
            error = "The registration " + e.ekId + " has already been submitted.";
        } else if (otp.isEmpty()) {
            error = "Please enter the verification code.";
        } else if (!e.otpOk && System.currentTimeMillis() - e.otpAt > data.get("otpMinutes").getAsLong() * 60_000) {
            error = "The verification code has expired. Please ask for a new one.";
        } else if (!otp.equals(e.otp)) {
            error = "The verification code is not correct.";
        }
        if (error != null) {
            Map<String, Object> m = fail(error);
            m.put("ekId", f.getOrDefault("ekId", ""));
            return m;
        }
        e.otpOk = true;
        if (e.confirmNumber == null) {
            e.confirmNumber = String.valueOf(100000 + random.nextInt(900000));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("errorMessages", new ArrayList<>());
        m.put("ekId", e.ekId);
        m.put("confirmNumber", e.confirmNumber);
        for (Map.Entry<String, JsonElement> x : data.getAsJsonObject("kyc").entrySet()) {
            m.put(x.getKey(), StubServer.GSON.fromJson(x.getValue(), Object.class));
        }
        return m;
    }

    private Object videoConfig(Map<String, String> f) {
        JsonObject v = data.getAsJsonObject("video");
        if (!s(v, "accessCode").equals(f.get("accessCode")) || !s(v, "user").equals(f.get("user"))) {
            return obj("success", false, "incomingCallTimeout", 0L, "connectionTimeout", 0L, "timeoutInterval", 0L);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        for (String k : new String[]{"sdkTokenId", "sdkTokenKey", "sdkClientId", "sdkClientSecret", "sdkVersion", "appTokenId",
                "appDestId", "appName"}) {
            m.put(k, s(v, k));
        }
        m.put("outgoingCallWaitScreen", v.get("outgoingCallWaitScreen").getAsBoolean());
        for (String k : new String[]{"incomingCallTimeout", "connectionTimeout", "timeoutInterval"}) {
            m.put(k, v.get(k).getAsLong());
        }
        return m;
    }

    /** The enrollment named by ekId whose OTP passed and whose confirmNumber matches; else the error. */
    private Object checked(Map<String, String> f, Enrollment[] found) {
        Enrollment e = enrollments.get(f.getOrDefault("ekId", ""));
        if (e == null) {
            return fail("The registration " + f.get("ekId") + " does not exist.");
        }
        if (!e.otpOk || e.confirmNumber == null || !e.confirmNumber.equals(f.get("confirmNumber"))) {
            return fail("The registration has not been confirmed with its verification code.");
        }
        if (e.submitted) {
            return fail("The registration " + e.ekId + " has already been submitted.");
        }
        found[0] = e;
        return null;
    }

    // ---- card and face ----

    /** A reply of the identity engine (IdentityEndpoints): its object when it succeeded, else null. */
    private static JsonObject engineObject(String json) {
        try {
            JsonElement el = JsonParser.parseString(json == null ? "" : json);
            if (el.isJsonObject() && OK_MESSAGE.equals(s(el.getAsJsonObject(), "message"))
                    && el.getAsJsonObject().get("object") instanceof JsonObject) {
                return el.getAsJsonObject().getAsJsonObject("object");
            }
        } catch (RuntimeException ignored) {
            // not JSON: no result
        }
        return null;
    }

    /** A liveness reply that was given must say success; an empty one (the check was off) passes. */
    private static boolean livenessOk(String json) {
        if (json == null || json.isEmpty()) {
            return true;
        }
        JsonObject o = engineObject(json);
        return o != null && "success".equals(s(o, "liveness"));
    }

    private static Date day(String ddMMyyyy) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
            f.setLenient(false);
            return f.parse(ddMMyyyy);
        } catch (ParseException e) {
            return null;
        }
    }

    /** dd/MM/yyyy (as the card reads) to yyyyMMdd (as the store keeps dates); other text as it is. */
    private static String storeDate(String text) {
        Date d = day(text);
        return d == null ? text.replace("-", "") : new SimpleDateFormat("yyyyMMdd").format(d);
    }

    private Object documentInfo(Map<String, String> f) {
        Enrollment[] found = new Enrollment[1];
        Object error = checked(f, found);
        if (error != null) {
            return error;
        }
        Enrollment e = found[0];
        JsonObject card = engineObject(f.get("ekResult.jsonInfo"));
        if (card == null || s(card, "id").isEmpty()) {
            return fail("Your card could not be read. Please take the photos again.");
        }
        Date valid = day(s(card, "valid_date"));
        if (valid != null && valid.before(new Date())) {
            return fail("Your card expired on " + s(card, "valid_date") + ".");
        }
        if (!livenessOk(f.get("ekResult.jsonCheckLivenessFrontCard")) || !livenessOk(f.get("ekResult.jsonCheckLivenessBackCard"))) {
            return fail("The photos do not show a real card. Please take photos of the card itself.");
        }
        e.card = card;
        e.cardNo = s(card, "id");
        e.docOk = true;
        return simple(null);
    }

    private String cardOwner(String cardNo, Enrollment self) {
        for (Store.Customer c : store.customers) {
            if (cardNo.equals(c.cardID)) {
                return c.customerId;
            }
        }
        for (Enrollment e : enrollments.values()) {
            if (e != self && e.submitted && cardNo.equals(e.cardNo)) {
                return e.ekId;
            }
        }
        return null;
    }

    private Object citizenCard(Map<String, String> f) {
        Enrollment e = enrollments.get(f.getOrDefault("ekId", ""));
        String no = f.getOrDefault("citizenCardNo", "");
        if (e == null) {
            Map<String, Object> m = fail("The registration " + f.get("ekId") + " does not exist.");
            m.put("manualInstruction", null);
            return m;
        }
        if (!no.matches("[0-9]{9}|[0-9]{12}")) {
            Map<String, Object> m = fail("The card number " + no + " is not valid.");
            m.put("manualInstruction", instruction("The card number is not valid",
                    "The card number " + no + " must have 9 or 12 digits."));
            return m;
        }
        if (cardOwner(no, e) != null) {
            Map<String, Object> m = fail("The card " + no + " already has an account.");
            m.put("manualInstruction", instruction("This card already has an account",
                    "An account was already opened with the card " + no + ". Please log in with it, or contact us."));
            return m;
        }
        e.cardNo = no;
        return obj("success", true, "errorMessages", new ArrayList<>(), "manualInstruction", null);
    }

    private Object faceCompare(Map<String, String> f) {
        Enrollment[] found = new Enrollment[1];
        Object error = checked(f, found);
        if (error != null) {
            Map<String, Object> m = castMap(error);
            m.put("retryAllow", false);
            m.put("manualInstruction", null);
            return m;
        }
        Enrollment e = found[0];
        JsonObject compare = engineObject(f.get("ekResult.jsonCompareFace"));
        if (compare == null) {
            Map<String, Object> m = fail("The face check has no result. Please take your portrait again.");
            m.put("retryAllow", true);
            m.put("manualInstruction", null);
            return m;
        }
        String mask = f.getOrDefault("ekResult.jsonCheckMaskFace", "");
        JsonObject masked = mask.isEmpty() ? null : engineObject(mask);
        boolean match = "MATCH".equalsIgnoreCase(s(compare, "msg"));
        boolean live = livenessOk(f.get("ekResult.jsonLivenessFace"));
        boolean unmasked = mask.isEmpty() || (masked != null && "no".equals(s(masked, "masked")));
        e.faceTries++;
        e.faceOk = match && live && unmasked;
        if (e.faceOk) {
            return obj("success", true, "errorMessages", new ArrayList<>(), "retryAllow", false, "manualInstruction", null);
        }
        String why = !match ? "Your face does not match the photo on your card."
                : !live ? "Your portrait was not taken from a live face." : "Please take off your mask and glasses.";
        boolean retry = e.faceTries < data.get("faceTries").getAsInt();
        return obj("success", true, "errorMessages", new ArrayList<>(), "retryAllow", retry,
                "manualInstruction", instruction(why, retry ? "You may take your portrait again, or go on and let us check it."
                        : "We will check your registration and call you."));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    // ---- login name ----

    private boolean loginTaken(String name, Enrollment self) {
        if (store.customer(name) != null) {
            return true;
        }
        for (Enrollment e : enrollments.values()) {
            if (e != self && e.submitted && name.equalsIgnoreCase(e.loginName)) {
                return true;
            }
        }
        return false;
    }

    private Object loginName(String name, String ekId) {
        name = name == null ? "" : name.toUpperCase();
        Enrollment e = enrollments.get(ekId == null ? "" : ekId);
        List<String> suggested = new ArrayList<>();
        String error = null;
        String prefix = null;
        for (JsonElement x : data.getAsJsonArray("tradeLocations")) {
            String pre = s(x.getAsJsonObject(), "accountPrefix");
            if (name.startsWith(pre)) {
                prefix = pre;
            }
        }
        if (e == null) {
            error = "The registration " + ekId + " does not exist.";
        } else if (prefix == null || name.length() != 10 || !name.substring(prefix.length()).matches("[0-9]+")) {
            error = "The login name " + name + " is not valid: a place's prefix and digits, 10 characters.";
        } else if (loginTaken(name, e)) {
            error = "The login name " + name + " is already taken.";
            long n = Long.parseLong(name.substring(prefix.length()));
            int width = 10 - prefix.length();
            for (long k = n + 1; suggested.size() < 3 && k < Math.pow(10, width); k++) {
                String candidate = prefix + String.format("%0" + width + "d", k);
                if (!loginTaken(candidate, e)) {
                    suggested.add(candidate);
                }
            }
        }
        if (error != null) {
            Map<String, Object> m = fail(error);
            m.put("suggestedNames", suggested);
            return m;
        }
        e.loginName = name;
        return obj("success", true, "errorMessages", new ArrayList<>(), "suggestedNames", suggested);
    }

    // ---- contract and submission ----

    /** The required fields of the contract and the submission; the first one missing, else null. */
    private static String missing(Map<String, String> f) {
        String[][] fields = {{"fullName", "full name"}, {"phone", "phone number"}, {"email", "e-mail address"},
                {"citizenCardNo", "card number"}, {"dateOfBirth", "date of birth"}, {"contactAddress", "contact address"},
                {"dateOfIssue", "card's issue date"}, {"placeOfIssue", "card's issue place"}, {"serviceCenterCode", "trading place"}};
        for (String[] x : fields) {
            if (f.getOrDefault(x[0], "").isEmpty()) {
                return "Please enter your " + x[1] + ".";
            }
        }
        return null;
    }

    private Object contract(Map<String, String> f) {
        Enrollment[] found = new Enrollment[1];
        Object error = checked(f, found);
        String miss = missing(f);
        if (error != null || miss != null) {
            return obj("success", false, "contractURL", "");
        }
        Enrollment e = found[0];
        List<String> lines = new ArrayList<>();
        lines.add("Securities trading account contract");
        lines.add("Registration " + e.ekId + ", " + new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        lines.add("Customer: " + f.get("fullName") + ", born " + f.get("dateOfBirth") + ", " + f.get("sex") + ", " + f.get("nationality"));
        lines.add("Card: " + f.get("citizenCardNo") + ", issued " + f.get("dateOfIssue") + " by " + f.get("placeOfIssue"));
        lines.add("Address: " + f.get("contactAddress"));
        lines.add("Phone: " + f.get("phone") + ", e-mail: " + f.get("email"));
        lines.add("Login name: " + f.getOrDefault("loginUserName", "") + ", trading place: " + f.get("serviceCenterCode"));
        lines.add("Referrer: " + f.getOrDefault("refererCode", ""));
        lines.add("The customer opens a cash trading account and accepts the broker's terms of use.");
        e.contract = Pdf.text(lines);
        return obj("success", true, "contractURL", server.baseUrl() + PATH + "enrollment/contract/" + e.ekId + ".pdf");
    }

    private Object submit(Map<String, String> f) {
        Enrollment[] found = new Enrollment[1];
        Object error = checked(f, found);
        if (error != null) {
            return error;
        }
        Enrollment e = found[0];
        String miss = missing(f);
        String login = f.getOrDefault("loginUserName", "").toUpperCase();
        String emptyMd5 = Store.md5("");
        String password = f.getOrDefault("loginPasswd", "");
        String pin = f.getOrDefault("tradingPasswd", "");
        if (miss != null) {
            return fail(miss);
        }
        if (!e.docOk || e.cardNo == null) {
            return fail("Please take the photos of your card first.");
        }
        if (!e.cardNo.equals(f.get("citizenCardNo")) && !data.getAsJsonObject("kyc").get("allowCitizenCardNoChange").getAsBoolean()) {
            return fail("The card number must be the one read from your card.");
        }
        if (cardOwner(f.get("citizenCardNo"), e) != null) {
            return fail("The card " + f.get("citizenCardNo") + " already has an account.");
        }
        if (!login.equals(e.loginName) || loginTaken(login, e)) {
            return fail("Please choose a free login name.");
        }
        if (password.isEmpty() || password.equalsIgnoreCase(emptyMd5)) {
            return fail("Please enter a password.");
        }
        if (pin.isEmpty() || pin.equalsIgnoreCase(emptyMd5)) {
            return fail("Please enter a trading PIN.");
        }
        String type = f.getOrDefault("enrollmentType", "");
        JsonObject typeRow = null;
        for (JsonElement x : data.getAsJsonArray("enrollmentTypes")) {
            if (s(x.getAsJsonObject(), "enrollmentTypeId").equals(type)) {
                typeRow = x.getAsJsonObject();
            }
        }
        if (typeRow == null || !typeRow.get("supported").getAsBoolean()) {
            return fail("Please choose an account type that can be opened online.");
        }
        List<Map<String, Object>> banks = new ArrayList<>();
        JsonElement list;
        try {
            list = JsonParser.parseString(f.getOrDefault("bankAccounts", "[]"));
        } catch (RuntimeException ex) {
            return fail("The bank accounts are not readable.");
        }
        if (list.isJsonArray()) {
            for (JsonElement x : (JsonArray) list) {
                JsonObject b = x.getAsJsonObject();
                JsonObject bank = bank(s(b, "bankCode"));
                if (bank == null || s(b, "bankAccountNo").isEmpty()) {
                    return fail("Please choose the bank and enter the account number of each bank account.");
                }
                banks.add(obj("customerID", login, "aCNIDPLACE", f.get("placeOfIssue"), "status", 1, "priority", banks.size() + 1,
                        "bankAccount", s(b, "bankAccountNo"), "bankName", s(bank, "bankName"), "branchName", s(b, "bankBranchName"),
                        "aCNIDDATE", storeDate(f.get("dateOfIssue")), "aCNIDCODE", f.get("citizenCardNo"), "actType", "1",
                        "remark", "", "createDate", Req.today(), "modifiedDate", Req.today(),
                        "beneficiary", s(b, "bankAccountOwner").isEmpty() ? f.get("fullName") : s(b, "bankAccountOwner"),
                        "isNext", false, "rowCount", 0, "province", "", "bankAccountID", banks.size() + 1,
                        "name", f.get("fullName"), "balance", 0, "hold", 0));
            }
        }
        for (Map<String, Object> b : banks) {
            b.put("rowCount", banks.size());
        }
        e.submitted = true;
        e.loginName = login;
        e.phone = f.get("phone");
        e.email = f.get("email");
        if (!e.faceOk) {
            e.customerId = "";
            return obj("success", true, "errorMessages", new ArrayList<>(), "postCreateSummary",
                    obj("messageTitle", "We received your registration " + e.ekId,
                            "messageDetails", "Your portrait could not be matched with your card, so we will check your registration and call you on "
                                    + e.phone + " before the account " + login + " is opened.",
                            "messageFooter", "Thank you for choosing us.", "contactLines", contactLines()));
        }
        open(e, f, login, password, pin, banks);
        return obj("success", true, "errorMessages", new ArrayList<>(), "postCreateSummary",
                obj("messageTitle", "Your account " + login + " is open",
                        "messageDetails", "Log in with the login name " + login + " and the password you chose. Your trading account is "
                                + store.customer(login).defaultAccount + ".",
                        "messageFooter", "Thank you for choosing us.", "contactLines", contactLines()));
    }

    /** The new customer and cash account, in the store that the login and account endpoints read. */
    private void open(Enrollment e, Map<String, String> f, String login, String password, String pin, List<Map<String, Object>> banks) {
        Store.Customer c = new Store.Customer();
        c.customerId = login;
        c.custodyCD = login;
        c.customerNo = login.substring(login.length() - 6);
        c.passwordHash = Store.hashOf(password);
        c.pinHash = Store.hashOf(pin);
        c.customerName = f.get("fullName");
        c.email = f.get("email");
        c.phone = f.get("phone");
        c.address = f.get("contactAddress");
        c.cardID = f.get("citizenCardNo");
        c.cardIssue = storeDate(f.get("dateOfIssue"));
        c.placeIssue = f.get("placeOfIssue");
        c.birthday = storeDate(f.get("dateOfBirth"));
        String sex = f.getOrDefault("sex", "").toLowerCase();
        c.sex = sex.startsWith("f") || sex.startsWith("n\u1eef") || sex.startsWith("nu") ? "F" : "M";
        c.nationality = f.getOrDefault("nationality", "");
        c.occupation = "";
        c.taxCode = "";
        c.companyAddress = "";
        c.companyPhones = "";
        JsonObject r = e.refererCode.isEmpty() ? null : referrer(e.refererCode);
        c.brokerID = r == null ? "" : s(r, "refererCode");
        c.brokerName = r == null ? "" : s(r, "name");
        c.openingDate = Req.today();
        c.tokenSerial = "";
        c.phones.add(obj("id", "1", "phone", c.phone, "isSMS", 1, "isCC", 1, "isActive", 1));
        Store.Account a = new Store.Account();
        String no = "0001" + login.substring(login.length() - 5) + "1";
        while (store.account(no) != null) {
            no = String.format("0002%06d", store.next() % 1_000_000);
        }
        a.accountNo = no;
        a.customerId = login;
        a.accountType = 1;
        a.creditType = "N";
        a.banks.addAll(banks);
        c.defaultAccount = no;
        store.customers.add(c);
        store.accounts.add(a);
        e.customerId = login;
        System.out.println("[eKYC] opened customer " + login + " with account " + no + " (registration " + e.ekId + ")");
    }
}
