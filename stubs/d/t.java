// Stand-in for the renamed copy of OkHttp 3 that app/network/IdgApiClient imports (package d, not
// served by any registry under these names): each call is handed on to the real OkHttp 3.
// t: MultipartBody (f = the form type; a_2 = one part).
package d;

import java.util.List;

import e.h;
import okhttp3.MultipartBody;

public class t extends z {
    public static final s f = new s(MultipartBody.FORM);

    public t(h boundary, s type, List<a_2> parts) {
        super(build(boundary, type, parts));
    }

    private static MultipartBody build(h boundary, s type, List<a_2> parts) {
        MultipartBody.Builder builder = new MultipartBody.Builder(boundary.toString()).setType(type.mediaType);
        for (a_2 part : parts) {
            builder.addPart(part.part);
        }
        return builder.build();
    }

    public static class a_2 {
        final MultipartBody.Part part;

        private a_2(MultipartBody.Part part) {
            this.part = part;
        }

        /** MultipartBody.Part.createFormData(name, filename, body) */
        public static a_2 a(String name, String filename, z body) {
            return new a_2(MultipartBody.Part.createFormData(name, filename, body.body));
        }
    }
}
