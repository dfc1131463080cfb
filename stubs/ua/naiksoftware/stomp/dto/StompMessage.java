// Stand-in for ua.naiksoftware.stomp (StompProtocolAndroid, not served by any registry): a STOMP
// frame (command, headers, body), written and parsed in the STOMP 1.2 text form.
package ua.naiksoftware.stomp.dto;

import java.util.ArrayList;
import java.util.List;

public class StompMessage {
    public static final String TERMINATE_MESSAGE_SYMBOL = "\u0000";

    private final String command;
    private final List<StompHeader> headers;
    private final String payload;

    public StompMessage(String command, List<StompHeader> headers, String payload) {
        this.command = command;
        this.headers = headers == null ? new ArrayList<>() : headers;
        this.payload = payload;
    }

    public String getCommand() {
        return command;
    }

    public List<StompHeader> getStompHeaders() {
        return headers;
    }

    public String getPayload() {
        return payload;
    }

    public String findHeader(String key) {
        for (StompHeader header : headers) {
            if (header.getKey().equals(key)) return header.getValue();
        }
        return null;
    }

    public String compile() {
        StringBuilder builder = new StringBuilder(command).append('\n');
        for (StompHeader header : headers) {
            builder.append(header.getKey()).append(':').append(header.getValue()).append('\n');
        }
        builder.append('\n');
        if (payload != null) builder.append(payload);
        return builder.append(TERMINATE_MESSAGE_SYMBOL).toString();
    }

    /** Parses one frame; null for a heart-beat (an empty line). */
    public static StompMessage from(String data) {
        if (data == null) return null;
        String text = data.replace("\r\n", "\n");
        while (text.startsWith("\n")) text = text.substring(1);
        if (text.isEmpty() || text.equals(TERMINATE_MESSAGE_SYMBOL)) return null;
        int end = text.indexOf("\n\n");
        String head = end < 0 ? text : text.substring(0, end);
        String body = end < 0 ? "" : text.substring(end + 2);
        int nul = body.indexOf(TERMINATE_MESSAGE_SYMBOL);
        if (nul >= 0) body = body.substring(0, nul);
        String[] lines = head.split("\n");
        List<StompHeader> headers = new ArrayList<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) headers.add(new StompHeader(lines[i].substring(0, colon), lines[i].substring(colon + 1)));
        }
        return new StompMessage(lines[0].trim(), headers, body);
    }
}
