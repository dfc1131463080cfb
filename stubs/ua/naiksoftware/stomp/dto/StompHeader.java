// Stand-in for ua.naiksoftware.stomp (StompProtocolAndroid, not served by any registry): one
// header line of a STOMP frame.
package ua.naiksoftware.stomp.dto;

public class StompHeader {
    public static final String DESTINATION = "destination";
    public static final String ID = "id";
    public static final String SUBSCRIPTION = "subscription";

    private final String key;
    private final String value;

    public StompHeader(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
