package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the SMS gateway: makes a 6-digit code for a phone number and "sends" it to an outbox that a run
 * reads (GET /stub/outbox?mobile=..). A code is good for one sign-in; a newer one replaces it.
 */
final class SmsGateway {
    static final int RESEND_DELAY_SECONDS = 60;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Long, JSONObject> outbox = new HashMap<>();

    synchronized void sendCode(int countryCode, long mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(countryCode + " " + mobile, code);
        JSONObject message = new JSONObject();
        message.put("countryCode", countryCode);
        message.put("mobile", mobile);
        message.put("code", code);
        message.put("text", "Your LordeTo code is " + code);
        outbox.put(mobile, message);
    }

    synchronized boolean redeemCode(Integer countryCode, Long mobile, String code) {
        String key = countryCode + " " + mobile;
        if (code == null || !code.equals(codes.get(key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    /** The last message sent to that number, or null. */
    synchronized JSONObject lastMessage(long mobile) {
        return outbox.get(mobile);
    }
}
