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
    private final Map<String, Account> byMobile = new HashMap<>();
    private final Map<String, Account> byWeixinCode = new HashMap<>();
    private long nextUid = 100001;

    /** Makes an account with a fresh token. */
    synchronized Account create() {
        Account account = new Account(nextUid++);
        byUid.put(account.uid, account);
        issueToken(account);
        return account;
    }

    /** The account of a phone number, made with that number on its first sign-in. */
    synchronized Account forMobile(int countryCode, long mobile) {
        return byMobile.computeIfAbsent(countryCode + " " + mobile, key -> {
            Account account = create();
            account.countryCode = countryCode;
            account.mobile = mobile;
            return account;
        });
    }

    /** The account a WeChat auth code signs in to: the same code, the same account. */
    synchronized Account forWeixinCode(String authCode) {
        return byWeixinCode.computeIfAbsent(authCode, key -> create());
    }

    /** Signs in to the account: it keeps its token, or gets a new one after a logout. */
    synchronized Account signIn(Account account) {
        if (account.token == null) {
            issueToken(account);
        }
        return account;
    }

    /** Adds days of paid time, from now or from the end of the time still left. */
    synchronized void grant(Account account, int days) {
        long from = Math.max(System.currentTimeMillis() / 1000, account.expireTime);
        account.expireTime = from + days * 86400L;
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
