package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the Alipay mobile gateway that DataReporter's client posts to (at /mgw.htm): each call is
 * {"operationType": "&lt;Service&gt;.&lt;method&gt;", "requestData": [args]}, answered from what it
 * carries. DataReportService.reportData succeeds when the request has a bizType and bizData, and
 * echoes the bizData as resultData; BugTrackMessageService.logCollect succeeds when its JSON has
 * log text. Other operations get HTTP 404. GET /stub/mgw/calls gives the number of calls so far
 * ({"calls": n}).
 */
final class ReportGateway {
    private final AtomicInteger calls = new AtomicInteger();

    static void register(HttpServer http) {
        ReportGateway gateway = new ReportGateway();
        http.createContext("/mgw.htm", gateway::handle);
        http.createContext("/stub/mgw/calls", exchange -> StubServer.send(exchange, 200, "{\"calls\":" + gateway.calls.get() + "}"));
    }

    private void handle(HttpExchange exchange) throws IOException {
        calls.incrementAndGet();
        JSONObject call = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONArray args = call.getJSONArray("requestData");
        JSONObject answer = new JSONObject();
        switch (call.getString("operationType")) {
            case "DataReportService.reportData":
                JSONObject request = args.getJSONObject(0);
                JSONObject data = request == null ? null : request.getJSONObject("bizData");
                boolean taken = request != null && !isEmpty(request.getString("bizType")) && data != null && !data.isEmpty();
                answer.put("success", taken);
                answer.put("resultCode", taken ? "OK" : "INVALID_PARAMETER");
                answer.put("resultData", taken ? data : new JSONObject());
                break;
            case "BugTrackMessageService.logCollect":
                JSONObject log = JSON.parseObject(args.getString(0));
                answer.put("success", log != null && !isEmpty(log.getString("log")));
                break;
            default:
                StubServer.send(exchange, 404, "{}");
                return;
        }
        StubServer.send(exchange, 200, answer.toJSONString());
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
