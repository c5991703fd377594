package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the site's backend, for the start and the tests only: a small HTTP server on
 * 127.0.0.1 at the port of the system property backend.port, a free port when it is not set.
 * configure/user-init-begin and configure/home-init answer from the JSON files in its data folder
 * ("{base}" in them becomes this server's address), images/NAME and downloads/NAME serve the files
 * in data/images and data/downloads, and v1/j-push/callback records each report's form and answers
 * an empty JSON object.
 */
public class BackendServer implements HttpHandler {
    private final HttpServer server;
    private final File dataDir;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();

    public BackendServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("backend.port", 0)), 0);
        server.createContext("/", this);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Answers route (e.g. "configure/home-init") with body instead of its data file. */
    public void answer(String route, String body) {
        answers.put(route, body);
    }

    /** The forms of the push reports received so far. */
    public List<Map<String, String>> reports() {
        return reports;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestURI().getPath().substring(1);
        try {
            if (route.equals("v1/j-push/callback") && exchange.getRequestMethod().equals("POST")) {
                reports.add(parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                send(exchange, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
            } else if (route.startsWith("configure/")) {
                String body = answers.containsKey(route) ? answers.get(route)
                        : new String(Files.readAllBytes(new File(dataDir, route + ".json").toPath()), StandardCharsets.UTF_8);
                send(exchange, 200, "application/json; charset=utf-8", body.replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8));
            } else if ((route.startsWith("images/") || route.startsWith("downloads/")) && new File(dataDir, route).isFile()) {
                send(exchange, 200, route.startsWith("images/") ? "image/png" : "application/vnd.android.package-archive",
                        Files.readAllBytes(new File(dataDir, route).toPath()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
