// Stand-in for the renamed copy of OkHttp 3 that app/network/IdgApiClient imports (package d, not
// served by any registry under these names): each call is handed on to the real OkHttp 3.
// a0: Response (g = its body, whose l() reads the text; null when the response has none).
package d;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class a0 {
    public final int code;
    public final Body g;

    a0(Response response) {
        code = response.code();
        ResponseBody body = response.body();
        g = body == null ? null : new Body(body);
    }

    public static class Body {
        private final ResponseBody body;

        Body(ResponseBody body) {
            this.body = body;
        }

        /** ResponseBody.string() */
        public String l() throws IOException {
            return body.string();
        }
    }
}
