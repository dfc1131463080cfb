// Stand-in for the renamed copy of OkHttp 3 that app/network/IdgApiClient imports (package d, not
// served by any registry under these names): each call is handed on to the real OkHttp 3.
// z: RequestBody.
package d;

import java.io.File;

import okhttp3.RequestBody;

public class z {
    public final RequestBody body;

    z(RequestBody body) {
        this.body = body;
    }

    /** RequestBody.create(MediaType, String) */
    public static z a(s contentType, String content) {
        return new z(RequestBody.create(s.of(contentType), content));
    }

    /** RequestBody.create(MediaType, File) */
    public static z a(s contentType, File file) {
        return new z(RequestBody.create(s.of(contentType), file));
    }
}
