package app.net;

/**
 * The server's clock, kept as an offset to the local clock. Until a server time is known the
 * offset is 0 and the local time is returned.
 */
public class ServerClock {
    private static final ServerClock instance = new ServerClock();
    /**
     * The field is volatile so that a new offset is seen by readers on other threads.
     */
    private volatile long offsetMs;

    public static ServerClock getInstance() {
        return instance;
    }

    /**
     * Current server time in milliseconds.
     */
    public long currentTime() {
        return System.currentTimeMillis() + offsetMs;
    }

    /**
     * srvtime is the server's time in seconds, like the other times the server sends (see
     * LoginUser.formatTime).
     */
    public void updateServerTime(long srvtime) {
        // Example: srvtime 1000 s against a local clock of 999500 ms gives an offset of +500 ms.
        offsetMs = srvtime * 1000 - System.currentTimeMillis();
    }
}
