package standin.server;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the captcha service: the page CaptchaDialog shows (data/captcha.html, for an app id) and its
 * verify call, GET /captcha/verify?appid=.., which issues a ticket and randstr for an app id that
 * the web config names. The backend redeems a ticket once, with its randstr.
 */
final class CaptchaService {
    private final SecureRandom random = new SecureRandom();
    private final Set<String> appIds;
    private final Map<String, String> tickets = new HashMap<>();

    CaptchaService(Set<String> appIds) {
        this.appIds = appIds;
    }

    /** A new ticket and its randstr, or null for an app id the service does not know. */
    synchronized String[] issue(String appId) {
        if (!appIds.contains(appId)) {
            return null;
        }
        String ticket = "t" + Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        String randStr = "@" + Integer.toHexString(random.nextInt());
        tickets.put(ticket, randStr);
        return new String[] {ticket, randStr};
    }

    synchronized boolean redeem(String ticket, String randStr) {
        return ticket != null && randStr != null && randStr.equals(tickets.get(ticket)) && tickets.remove(ticket) != null;
    }
}
