// Stand-in for ua.naiksoftware.stomp (StompProtocolAndroid, not served by any registry): the
// factory of STOMP clients. Only the OkHttp transport exists here.
package ua.naiksoftware.stomp;

import okhttp3.OkHttpClient;

public class Stomp {
    public enum ConnectionProvider {
        OKHTTP, JWS
    }

    /**
     * The provider argument is ignored in both overloads, so JWS also gets OkHttp here, while the
     * library uses Java-WebSocket for JWS.
     */
    public static StompClient over(ConnectionProvider provider, String uri) {
        return new StompClient(new OkHttpClient(), uri);
    }

    public static StompClient over(ConnectionProvider provider, String uri, OkHttpClient client) {
        return new StompClient(client, uri);
    }
}
