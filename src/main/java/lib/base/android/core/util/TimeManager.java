package lib.base.android.core.util;

import app.net.ServerClock;

/**
 * The app's time source: the server clock, in milliseconds.
 */
public class TimeManager {
    private static final TimeManager instance = new TimeManager();

    public static TimeManager getInstance() {
        return instance;
    }

    /**
     * Milliseconds from ServerClock, so every caller shares the server's time.
     */
    public long getTime() {
        return ServerClock.getInstance().currentTime();
    }
}
