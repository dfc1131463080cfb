// Stand-in for the renamed copy of OkHttp 3 that app/network/IdgApiClient imports (package d, not
// served by any registry under these names): each call is handed on to the real OkHttp 3.
// x: Request (a_2 = its builder: a(name, value) header, a(URL), a(method, body), a() build).
package d;

import java.net.URL;

import okhttp3.Request;

public class x {
    final Request request;

    x(Request request) {
        this.request = request;
    }

    public static class a_2 {
        private final Request.Builder builder = new Request.Builder();

        public a_2 a(String name, String value) {
            // A null value becomes an empty header here, while OkHttp's addHeader throws on null.
            builder.addHeader(name, value == null ? "" : value);
            return this;
        }

        public a_2 a(URL url) {
            builder.url(url);
            return this;
        }

        public a_2 a(String method, z body) {
            builder.method(method, body == null ? null : body.body);
            return this;
        }

        public x a() {
            return new x(builder.build());
        }
    }
}
