package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the servers LordeTo talks to, which can't be had here: one program on loopback
 * serving HTTP on a free port, with the VPN access server on a free UDP port beside it. Prints
 * "READY <http port>" once both are listening. Paths under /stub/ are for test runs only.
 */
public final class StubServer {
    private final Accounts accounts = new Accounts();
    private final AccessServer accessServer;
    private final HttpServer http;

    StubServer() throws IOException {
        accessServer = new AccessServer(accounts);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/stub/sessions", exchange -> send(exchange, 200, accessServer.loggedInUids().toString()));
        ReportGateway.register(http);
        UpdateFeed.register(http, exchange -> send(exchange, 404, "{}"));
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer();
        server.accessServer.start();
        server.http.start();
        System.out.println("READY " + server.http.getAddress().getPort());
        System.out.flush();
    }

    /**
     * Starts the stand-in as its own process on this machine's loopback, with this JVM's class
     * path, and points the app's host settings at it. It is stopped when this JVM exits. Returns
     * its base URL.
     */
    public static synchronized String launch() throws IOException {
        String baseUrl = System.getProperty("lordeto.rpc.url");
        if (baseUrl != null) {
            return baseUrl;
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), StubServer.class.getName())
                .redirectError(ProcessBuilder.Redirect.INHERIT)
                .start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        String line = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)).readLine();
        if (line == null || !line.startsWith("READY ")) {
            throw new IOException("stand-in server did not start: " + line);
        }
        baseUrl = "http://127.0.0.1:" + line.substring("READY ".length());
        System.setProperty("lordeto.rpc.url", baseUrl);
        System.setProperty("lordeto.config.url", baseUrl);
        System.setProperty("lordeto.update.url", baseUrl + "/android_cn.json");
        System.setProperty("lordeto.captcha.url", baseUrl + "/captcha.html");
        return baseUrl;
    }

    /** The address the access-server RPC hands out. */
    String accessServerAddress() {
        return "udp://127.0.0.1:" + accessServer.getPort();
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
