package app.net;

/**
 * Thread helpers.
 */
public class ThreadUtils {
    /**
     * Starts the runnable on a new thread with the given name.
     */
    public static void startNamedThread(Runnable runnable, String name) {
        // The new thread inherits the caller's daemon status, so it can keep the process alive.
        new Thread(runnable, name).start();
    }
}
