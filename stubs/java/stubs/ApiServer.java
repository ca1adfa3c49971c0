package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the maker's API server (cannot be had here). It answers the app's calls on this
 * machine; the hosts file stubs/hosts points the server names at 127.0.0.1.
 * - appVersion.php?task=getVersion: the latest version, the setting "versionNumber".
 * - webServices.php?task=registerDevice: records the device token.
 * - appCoupon.php and redeemAppCoupon/redeemCoupon.php: a licence server, so it always refuses.
 * - any other path: a static file from the files folder.
 */
public class ApiServer {
    private final HttpServer server;
    private final Properties settings;
    private final Path files;
    private final List<String> deviceTokens = new ArrayList<>();

    public ApiServer(Properties settings, Path files, int port) throws IOException {
        this.settings = settings;
        this.files = files;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts the server with stubs/settings.properties and stubs/files under the given folder. */
    public static ApiServer start(Path stubDir) throws IOException {
        Properties settings = new Properties();
        try (InputStream in = Files.newInputStream(stubDir.resolve("settings.properties"))) {
            settings.load(in);
        }
        ApiServer api = new ApiServer(settings, stubDir.resolve("files"),
                Integer.parseInt(settings.getProperty("port", "80")));
        api.start();
        return api;
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<String> getDeviceTokens() {
        return new ArrayList<>(deviceTokens);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String name = path.substring(path.lastIndexOf('/') + 1);
        switch (name) {
            case "appVersion.php":
                if ("getVersion".equals(query.get("task"))) {
                    send(exchange, 200, "{\"status\":true,\"appVersion\":{\"versionNumber\":\""
                            + settings.getProperty("versionNumber") + "\"}}");
                } else {
                    send(exchange, 200, "{\"status\":false}");
                }
                break;
            case "webServices.php":
                String token = query.get("deviceToken");
                if ("registerDevice".equals(query.get("task")) && token != null && !token.isEmpty()) {
                    synchronized (this) {
                        deviceTokens.add(token);
                    }
                    send(exchange, 200, "{\"status\":true}");
                } else {
                    send(exchange, 200, "{\"status\":false}");
                }
                break;
            case "appCoupon.php":
            case "redeemCoupon.php":
                send(exchange, 200, "{\"status\":false}");
                break;
            default:
                Path file = files.resolve(path.substring(1)).normalize();
                if (file.startsWith(files) && Files.isRegularFile(file)) {
                    byte[] body = Files.readAllBytes(file);
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                } else {
                    send(exchange, 404, "{\"status\":false}");
                }
        }
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
