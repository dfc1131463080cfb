// Stand-in for the renamed copy of OkHttp 3 that app/network/IdgApiClient imports (package d, not
// served by any registry under these names): each call is handed on to the real OkHttp 3.
// s: MediaType (b = its type, "multipart" for the form type).
package d;

import okhttp3.MediaType;

public class s {
    public final MediaType mediaType;
    public final String b;

    s(MediaType mediaType) {
        this.mediaType = mediaType;
        this.b = mediaType.type();
    }

    /** MediaType.parse */
    public static s b(String text) {
        MediaType parsed = MediaType.parse(text);
        return parsed == null ? null : new s(parsed);
    }

    static MediaType of(s type) {
        return type == null ? null : type.mediaType;
    }

    @Override
    public String toString() {
        return mediaType.toString();
    }
}
