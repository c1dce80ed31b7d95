package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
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
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer();
        server.accessServer.start();
        server.http.start();
        System.out.println("READY " + server.http.getAddress().getPort());
        System.out.flush();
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
