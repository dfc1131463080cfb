// Stand-in for the renamed copy of OkHttp 3 that app/network/IdgApiClient imports (package d, not
// served by any registry under these names): each call is handed on to the real OkHttp 3.
// u: OkHttpClient (b_2 = its builder: a(pinner), a/b/c/d = call/connect/read/write timeouts;
// a(request) = newCall).
package d;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class u {
    final OkHttpClient client;

    public u() {
        client = new OkHttpClient();
    }

    public u(b_2 builder) {
        client = builder.builder.build();
    }

    public w a(x request) {
        return new w(client.newCall(request.request));
    }

    public static class b_2 {
        final OkHttpClient.Builder builder;

        public b_2(u base) {
            builder = base.client.newBuilder();
        }

        public b_2 a(f certificatePinner) {
            builder.certificatePinner(certificatePinner.pinner);
            return this;
        }

        public b_2 a(long timeout, TimeUnit unit) {
            builder.callTimeout(timeout, unit);
            return this;
        }

        public b_2 b(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public b_2 c(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        public b_2 d(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }
    }
}
