// Stand-in for the renamed copy of OkHttp 3 that app/network/IdgApiClient imports (package d, not
// served by any registry under these names): each call is handed on to the real OkHttp 3.
// f: CertificatePinner (b_2 = one pin of a host).
package d;

import java.util.Set;

import okhttp3.CertificatePinner;

public class f {
    final CertificatePinner pinner;

    /** The second argument (a certificate chain cleaner) is not used. */
    public f(Set<b_2> pins, Object chainCleaner) {
        CertificatePinner.Builder builder = new CertificatePinner.Builder();
        for (b_2 pin : pins) {
            builder.add(pin.host, pin.pin);
        }
        pinner = builder.build();
    }

    public static class b_2 {
        final String host;
        final String pin;

        public b_2(String host, String pin) {
            this.host = host;
            this.pin = pin;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof b_2 && ((b_2) other).host.equals(host) && ((b_2) other).pin.equals(pin);
        }

        @Override
        public int hashCode() {
            return host.hashCode() * 31 + pin.hashCode();
        }
    }
}
