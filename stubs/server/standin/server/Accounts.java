package standin.server;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * The stand-in backend's accounts, each with the token it was last issued. A revoked token finds no
 * account.
 */
final class Accounts {
    private final SecureRandom random = new SecureRandom();
    private final Map<Long, Account> byUid = new HashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private long nextUid = 100001;

    /** Makes an account with a fresh token. */
    synchronized Account create() {
        Account account = new Account(nextUid++);
        byUid.put(account.uid, account);
        issueToken(account);
        return account;
    }

    synchronized void issueToken(Account account) {
        if (account.token != null) {
            byToken.remove(account.token);
        }
        account.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        byToken.put(account.token, account);
    }

    synchronized void revokeToken(Account account) {
        if (account.token != null) {
            byToken.remove(account.token);
            account.token = null;
        }
    }

    synchronized Account byToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    synchronized Account byUid(long uid) {
        return byUid.get(uid);
    }
}
