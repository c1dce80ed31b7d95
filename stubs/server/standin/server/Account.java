package standin.server;

/**
 * One account of the stand-in backend. expireTime is the end of the paid time in Unix seconds; a
 * new account has none.
 */
final class Account {
    final long uid;
    String token;
    long mobile;
    int countryCode;
    volatile long expireTime;
    final long created = System.currentTimeMillis() / 1000;

    Account(long uid) {
        this.uid = uid;
    }

    boolean hasPaidTime() {
        return expireTime * 1000 > System.currentTimeMillis();
    }
}
