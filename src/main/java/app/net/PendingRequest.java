package app.net;

import android.os.SystemClock;

import net.alnelia.TimedRpcCallback;

/**
 * One RPC waiting in UdpSessionManager. startTime is the elapsedRealtime stamp the timeout counts
 * from (set when the request is created and again when it is sent); the request stays valid for
 * timeoutMs after it. A null callback marks a notify, which gets no answer.
 */
public class PendingRequest {
    private final String name;
    private final byte[] body;
    private final int timeoutMs;
    private final TimedRpcCallback callback;
    private long startTime;

    public PendingRequest(String name, byte[] body, int timeoutMs, TimedRpcCallback callback) {
        this.name = name;
        this.body = body;
        this.timeoutMs = timeoutMs;
        this.callback = callback;
        this.startTime = SystemClock.elapsedRealtime();
    }

    public String getName() {
        return name;
    }

    public byte[] getBody() {
        return body;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public TimedRpcCallback getCallback() {
        return callback;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        // Stamping the start time again on send restarts the full timeout from that moment.
        this.startTime = startTime;
    }

    /**
     * True while less than timeoutMs has passed since startTime.
     */
    public boolean isValid() {
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
        // timeouts stay correct.
        return SystemClock.elapsedRealtime() - startTime < timeoutMs;
    }

    /**
     * Milliseconds left before the request times out; 0 once it has.
     */
    public int remainingMillis() {
        // Example: with timeoutMs 5000 and 1200 ms elapsed, this returns 3800. After 6000 ms it
        // clamps to 0.
        return (int) Math.max(0, timeoutMs - (SystemClock.elapsedRealtime() - startTime));
    }
}
