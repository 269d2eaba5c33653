// Stand-in for the app's servers (its web service, the more-apps service, the realtime database
// node and the image hosts): one HTTP server on 127.0.0.1 that answers from stubs/backend.json.
// The app's fixed more-apps hosts reach it through the JVM's http.proxyHost/http.proxyPort.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Backend {
    /** The port that the app's settings (firebase_database_url, http.proxyPort) name. */
    public static final int PORT = 8089;
    private static final String BASE = "http://127.0.0.1:" + PORT;
    /** Each request received, as "METHOD uri", for the host to see what the app asked for. */
    public static final List<String> requests = new CopyOnWriteArrayList<>();

    public static HttpServer start() throws IOException {
        return start("stubs/backend.json");
    }

    /** Serves the given data file; a missing one makes the web service answer 500. */
    public static HttpServer start(String dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", exchange -> handle(exchange, dataFile));
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, String dataFile) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        try {
            if (path.startsWith("/images/") || path.startsWith("/uploads/")) {
                send(exchange, "image/png", Files.readAllBytes(Paths.get("stubs/image.png")));
            } else if (path.equals("/path.json")) {
                send(exchange, new JSONObject().put("image_url", BASE + "/images/")
                        .put("url", BASE + "/api/webservice.php?"));
            } else if (path.equals("/api/webservice.php")) {
                send(exchange, new JSONObject().put("data", answer(dataFile, query(exchange))));
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
        }
        exchange.close();
    }

    private static JSONArray answer(String dataFile, Map<String, String> query) throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        JSONArray categories = data.getJSONArray("categories");
        JSONArray result = new JSONArray();
        switch (String.valueOf(query.get("action"))) {
            case "getApps":
                return data.getJSONArray("apps");
            case "category":
                for (int i = 0; i < categories.length(); i++) {
                    JSONObject category = categories.getJSONObject(i);
                    result.put(new JSONObject().put("cat_id", category.getString("cat_id"))
                            .put("cat_name", category.getString("cat_name")).put("image", category.getString("image")));
                }
                return result;
            case "videos":
                for (int i = 0; i < categories.length(); i++) {
                    if (categories.getJSONObject(i).getString("cat_id").equals(query.get("id"))) {
                        return categories.getJSONObject(i).getJSONArray("videos");
                    }
                }
                return result;
            default:
                throw new IllegalArgumentException("unknown action " + query.get("action"));
        }
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> map = new HashMap<>();
        for (String pair : (query == null ? "" : query).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                map.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, JSONObject json) throws IOException {
        send(exchange, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
