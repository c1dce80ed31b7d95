package app.report.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Text helpers for the data reporter.
 */
public class ReportCodec {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Wraps log text into the JSON that the log collector takes: {"log": "<text>"}.
     */
    public static String encode(String str) throws JSONException {
        // JSONObject escapes quotes and newlines. A null str removes the "log" key, which gives
        // {}.
        return new JSONObject().put("log", str).toString();
    }
}
