package standin.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Stand-in for the servers LordeTo talks to, which can't be had here: one program on loopback
 * serving HTTP on a free port, with the VPN access servers on free UDP ports beside it. Prints
 * "READY <http port>" once both are listening. It serves the RPC proxy (RpcService), the files of
 * stubs/server/data (web config, update JSON, captcha page) and the captcha service's verify call.
 * Paths under /stub/ are for test runs only: GET /stub/outbox?mobile=.. (the last SMS to a number),
 * POST /stub/grant?uid=..&days=.. (paid time for an account), GET /stub/config-request?uid=.. (the
 * last config.GetAppConfig a signed-in user sent, and its answer), GET /stub/sessions.
 */
public final class StubServer {
    private final Accounts accounts = new Accounts();
    private final AccessServer accessServer;
    private final HttpServer http;
    private final ConfigService config;
    private final CaptchaService captcha;
    private final SmsGateway sms = new SmsGateway();

    StubServer() throws IOException {
        accessServer = new AccessServer(accounts);
        config = new ConfigService(dataDir());
        captcha = new CaptchaService(config.captchaAppIds());
        RpcService rpc = new RpcService(this, accounts, config, captcha, sms);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/rpcproxy", rpc::handle);
        http.createContext("/", this::serveFile);
        http.createContext("/captcha/verify", exchange -> {
            String[] ticket = captcha.issue(query(exchange, "appid"));
            send(exchange, ticket == null ? 400 : 200, ticket == null ? "{\"error\":\"unknown app id\"}"
                    : "{\"ticket\":\"" + ticket[0] + "\",\"randstr\":\"" + ticket[1] + "\"}");
        });
        http.createContext("/stub/sessions", exchange -> send(exchange, 200, "{\"sessions\":" + accessServer.loggedInSessions() + "}"));
        ReportGateway.register(http);
        UpdateFeed.register(http, this::serveFile);
        http.createContext("/stub/outbox", exchange -> {
            JSONObject message = sms.lastMessage(Long.parseLong(query(exchange, "mobile")));
            send(exchange, message == null ? 404 : 200, message == null ? "{}" : message.toJSONString());
        });
        http.createContext("/stub/config-request", exchange -> {
            JSONObject record = config.lastRequest(Long.parseLong(query(exchange, "uid")));
            send(exchange, record == null ? 404 : 200, record == null ? "{}" : record.toJSONString());
        });
        http.createContext("/stub/grant", exchange -> {
            Account account = accounts.byUid(Long.parseLong(query(exchange, "uid")));
            if (account == null) {
                send(exchange, 404, "{}");
                return;
            }
            accounts.grant(account, Integer.parseInt(query(exchange, "days")));
            send(exchange, 200, "{\"uid\":" + account.uid + ",\"expireTime\":" + account.expireTime + "}");
        });
    }

    /** stubs/server/data, seen from the project or from one of its modules. */
    private static File dataDir() throws IOException {
        for (String path : new String[] {"stubs/server/data", "../stubs/server/data"}) {
            if (new File(path).isDirectory()) {
                return new File(path);
            }
        }
        throw new IOException("stubs/server/data not found from " + new File("").getAbsolutePath());
    }

    /** The web config files, the update JSON and the captcha page. */
    private void serveFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        String body = name.matches("appconfig_[a-z_]+\\.json|android_cn\\.json|captcha\\.html") ? config.read(name) : null;
        if (body == null) {
            send(exchange, 404, "{}");
            return;
        }
        if (name.endsWith(".html")) {
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        }
        send(exchange, 200, body);
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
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

    /** The access servers' addresses, as the access-server RPC hands them out. */
    List<String> accessServerAddresses() {
        return accessServer.addresses();
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        if (!exchange.getResponseHeaders().containsKey("Content-Type")) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
