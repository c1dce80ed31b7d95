package net.alnelia;

import android.os.SystemClock;

import app.net.Logger;

/**
 * RPC callback that keeps the method name and the time the call started, so failures are logged
 * with the time they took. Subclasses supply onSuccess and may override the two-argument
 * onFailure.
 */
public abstract class TimedRpcCallback implements RpcCallback {
    private static final String TAG = "TimedRpcCallback";
    protected final String name;
    protected final long startTime;

    public TimedRpcCallback(String name) {
        this.name = name;
        // elapsedRealtime is monotonic and counts deep sleep, so wall-clock changes do not skew
        // the cost. It is taken at construction, so any delay before sendRequest is counted.
        this.startTime = SystemClock.elapsedRealtime();
    }

    /**
     * Only records a failure that the subclass found itself (for example a non-zero ret in a
     * delivered response). It does not call onFailure(int, String), so an override of that method
     * is not run a second time.
     */
    public void onFailure(int code) {
        Logger.warn(TAG, "rpc " + name + " failed ret=" + code + " cost=" + (SystemClock.elapsedRealtime() - startTime) + "ms");
    }

    @Override
    public void onFailure(int code, String message) {
        // Default only logs; an override that does not call super drops this log.
        Logger.warn(TAG, "rpc " + name + " failed code=" + code + " msg=" + message + " cost=" + (SystemClock.elapsedRealtime() - startTime) + "ms");
    }
}
