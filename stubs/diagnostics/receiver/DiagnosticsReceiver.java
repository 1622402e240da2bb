// Stand-in for the Sentry-style diagnostics receiver behind the report DSN: a small HTTPS envelope endpoint on localhost.
package diagnostics.receiver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.SSLContext;

public final class DiagnosticsReceiver {
    private static final Pattern ENDPOINT = Pattern.compile(".*/api/\\d+/envelope/");
    private static final Pattern KEY = Pattern.compile("sentry_key=([^,\\s]+)");
    private static final Pattern VALUE = Pattern.compile("\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|(-?\\d+(?:\\.\\d+)?(?:[eE][+-]?\\d+)?))");
    private final String publicKey;
    private final List<String> acceptedEventIds = new ArrayList<>();
    private HttpsServer server;

    public DiagnosticsReceiver(String publicKey) {
        this.publicKey = publicKey;
    }

    /** Starts on any free port of 127.0.0.1 and returns it. */
    public int start() throws IOException {
        return start(0);
    }

    public int start(int port) throws IOException {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        try {
            // Key store from javax.net.ssl.keyStore / keyStorePassword.
            server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        server.createContext("/", this::handle);
        server.start();
        return port();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public String dsn(String projectId) {
        return "https://" + publicKey + "@localhost:" + port() + "/sentry/" + projectId;
    }

    public synchronized List<String> acceptedEventIds() {
        return new ArrayList<>(acceptedEventIds);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            int status = 200;
            String reply = "";
            String auth = exchange.getRequestHeaders().getFirst("X-Sentry-Auth");
            Matcher key = KEY.matcher(auth == null ? "" : auth);
            if (!exchange.getRequestMethod().equals("POST") || !ENDPOINT.matcher(exchange.getRequestURI().getPath()).matches()) {
                status = 404;
            } else if (!key.find() || !key.group(1).equals(publicKey)) {
                status = 401;
            } else {
                reply = receive(exchange.getRequestBody().readAllBytes());
                if (reply == null) status = 400;
            }
            byte[] bytes = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** Reads header line, then item header lines each followed by `length` payload bytes; null when malformed. */
    private synchronized String receive(byte[] body) {
        int end = lineEnd(body, 0);
        String eventId = end < 0 ? null : field(new String(body, 0, end, StandardCharsets.UTF_8), "event_id");
        if (eventId == null) return null;
        List<String> events = new ArrayList<>();
        for (int pos = end + 1; pos < body.length; ) {
            end = lineEnd(body, pos);
            if (end < 0) return null;
            String item = new String(body, pos, end - pos, StandardCharsets.UTF_8);
            String length = field(item, "length");
            if (length == null || !length.matches("\\d+") || end + 1 + Long.parseLong(length) > body.length) return null;
            String payload = new String(body, end + 1, Integer.parseInt(length), StandardCharsets.UTF_8);
            pos = end + 1 + Integer.parseInt(length);
            if (pos < body.length && body[pos] == '\n') pos++;
            if (!"event".equals(field(item, "type"))) continue;
            if (!eventId.equals(field(payload, "event_id"))) return null;
            events.add(eventId);
        }
        if (events.isEmpty()) return null;
        int accepted = 0;
        for (String id : events) {
            if (!acceptedEventIds.contains(id)) {
                acceptedEventIds.add(id);
                accepted++;
            }
        }
        return "{\"acceptedCount\":" + accepted + ",\"duplicateCount\":" + (events.size() - accepted) + "}";
    }

    private static int lineEnd(byte[] body, int from) {
        for (int i = from; i < body.length; i++) {
            if (body[i] == '\n') return i;
        }
        return -1;
    }

    /** The raw value of a top-level string or number field of a JSON object, or null. */
    private static String field(String json, String name) {
        json = json.trim();
        if (!json.startsWith("{") || !json.endsWith("}")) return null;
        String found = null;
        int depth = 0;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (c == '{' || c == '[') {
                depth++;
            } else if (c == '}' || c == ']') {
                if (--depth < 0) return null;
            } else if (c == '"') {
                int start = i;
                for (i++; i < json.length() && json.charAt(i) != '"'; i++) {
                    if (json.charAt(i) == '\\') i++;
                }
                if (i >= json.length()) return null;
                Matcher value = VALUE.matcher(json).region(i + 1, json.length());
                if (depth == 1 && found == null && json.substring(start + 1, i).equals(name) && value.lookingAt()) {
                    found = value.group(1) != null ? value.group(1) : value.group(2);
                }
            }
        }
        return depth == 0 ? found : null;
    }

    /** Usage: DiagnosticsReceiver KEY [PORT]; serves until killed. */
    public static void main(String[] args) throws IOException {
        if (args.length == 0) {
            System.err.println("usage: DiagnosticsReceiver PUBLIC_KEY [PORT]");
            System.exit(2);
        }
        DiagnosticsReceiver receiver = new DiagnosticsReceiver(args[0]);
        receiver.start(args.length > 1 ? Integer.parseInt(args[1]) : 8443);
        System.out.println(receiver.dsn("1"));
    }
}
