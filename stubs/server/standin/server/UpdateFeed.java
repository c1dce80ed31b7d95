package standin.server;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the update feed: the update JSON at /android_cn.json ({min, max, message,
 * downloadURL}) with its test-only control: POST /stub/update sets the JSON served from then on,
 * an empty body goes back to the usual answer (the fallback's).
 */
final class UpdateFeed {
    private volatile String json;

    static void register(HttpServer http, HttpHandler fallback) {
        UpdateFeed feed = new UpdateFeed();
        http.createContext("/android_cn.json", exchange -> {
            String set = feed.json;
            if (set == null) {
                fallback.handle(exchange);
            } else {
                StubServer.send(exchange, 200, set);
            }
        });
        http.createContext("/stub/update", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            feed.json = body.isEmpty() ? null : body;
            StubServer.send(exchange, 200, "{}");
        });
    }
}
