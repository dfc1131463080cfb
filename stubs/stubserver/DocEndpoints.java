// Part of the stand-in broker server (see StubServer): the broker's documents under /docs/ that the
// login screen's links open (terms, security, user guide: PDFs for the app's PDF viewer; the
// contact page and the terms-of-use agreement: HTML pages for the web view or browser). Their
// texts are in docs.json; a name ending in .pdf is made into a PDF, any other into a page.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class DocEndpoints {
    static final String PATH = "/docs/";
    private final JsonObject docs;

    private DocEndpoints(JsonObject docs) {
        this.docs = docs;
    }

    static void register(StubServer s) throws IOException {
        try (InputStream in = DocEndpoints.class.getResourceAsStream("docs.json")) {
            if (in == null) {
                throw new IOException("stubserver/docs.json is not on the classpath");
            }
            DocEndpoints d = new DocEndpoints(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            s.context(PATH, d::serve);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(PATH.length());
        String query = ex.getRequestURI().getQuery() == null ? "" : ex.getRequestURI().getQuery();
        if (name.equals("agreement")) {
            // lang=vi-vn (AgreementViewController) or a language id (1 Vietnamese, 2 English, 3 Japanese)
            String lang = query.replaceAll(".*lang=([^&]*).*", "$1");
            name = lang.startsWith("vi") || lang.equals("1") ? "agreement-vi" : "agreement-en";
        }
        JsonElement doc = docs.get(name);
        if (doc == null) {
            StubServer.send(ex, 404, "{\"error\":\"No such document: " + name + "\"}");
            return;
        }
        String title = doc.getAsJsonObject().get("title").getAsString();
        JsonArray lines = doc.getAsJsonObject().getAsJsonArray("lines");
        List<String> text = new ArrayList<>();
        text.add(title);
        text.add("");
        for (JsonElement l : lines) {
            text.add(l.getAsString());
        }
        byte[] body;
        if (name.endsWith(".pdf")) {
            body = Pdf.text(text);
            ex.getResponseHeaders().set("Content-Type", "application/pdf");
        } else {
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                    .append(escape(title)).append("</title></head><body><h1>").append(escape(title)).append("</h1>");
            for (JsonElement l : lines) {
                html.append("<p>").append(escape(l.getAsString())).append("</p>");
            }
            body = html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        }
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
