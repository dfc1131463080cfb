// Stand-in for the renamed copy of Okio that app/network/IdgApiClient imports (package e, not
// served by any registry under these names): a ByteString handed on to okio.ByteString.
package e;

import okio.ByteString;

public class h {
    public final ByteString byteString;

    private h(ByteString byteString) {
        this.byteString = byteString;
    }

    /** ByteString.encodeUtf8 */
    public static h c(String text) {
        return new h(ByteString.encodeUtf8(text));
    }

    @Override
    public String toString() {
        // Plain text here, unlike okio's bracketed toString().
        return byteString.utf8();
    }
}
