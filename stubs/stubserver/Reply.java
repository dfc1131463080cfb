// Part of the stand-in broker server (see StubServer): the reply envelope that the app's
// APIResponse reads (retCode, errorMsg, coreErrorMsg, rowCount, messageObject, result).
package stubserver;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class Reply extends LinkedHashMap<String, Object> {
    public static final String OK = "0";
    /** Return code whose message the app takes from coreErrorMsg. */
    public static final String SERVER_MESSAGE = "2000";
    /** Missing or ended session: the app logs the user out. */
    public static final String SESSION_ENDED = "30";
    /** Wrong password (the login screen counts failures for this code). */
    public static final String WRONG_PASSWORD = "3";
    /** Unknown user or account at login / forgot password. */
    public static final String UNKNOWN_USER = "500";
    /** Wrong confirmation code or PIN. */
    public static final String WRONG_CODE = "16";

    public static Reply ok(Object result) {
        Reply r = new Reply();
        r.put("retCode", OK);
        r.put("errorMsg", "");
        r.put("coreErrorMsg", "");
        r.put("rowCount", result instanceof Collection ? ((Collection<?>) result).size() : 0);
        r.put("result", result);
        return r;
    }

    public static Reply error(String code, String message) {
        Reply r = new Reply();
        r.put("retCode", code);
        r.put("errorMsg", message);
        r.put("coreErrorMsg", message);
        r.put("rowCount", 0);
        r.put("messageObject", lang(message));
        r.put("result", null);
        return r;
    }

    /** A MessageLangDto: the same text for every language. */
    public static Map<String, Object> lang(String message) {
        return obj("vi", message, "en", message, "jp", message);
    }

    public Reply with(String key, Object value) {
        put(key, value);
        return this;
    }

    /** A JSON object from key, value pairs. */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
