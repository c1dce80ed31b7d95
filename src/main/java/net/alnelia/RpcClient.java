package net.alnelia;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import net.valvodex.ResultListener;
import net.valvodex.RpcProxy;

/**
 * Sends RPCs through RpcProxy, which adds the envelope, uid, token and device info. The callback
 * gets exactly one answer: the response, the proxy's error code, or -4 "timeout" once timeoutMs
 * has passed without either. Answers arrive on the HTTP client's or the timer's thread, not the
 * main thread.
 */
public class RpcClient {
    private static final RpcClient instance = new RpcClient();
    // One daemon thread, so a pending timeout never keeps the process alive.
    private final ScheduledExecutorService timeoutTimer = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "RpcClient-timeout");
        thread.setDaemon(true);
        return thread;
    });

    public static RpcClient getInstance() {
        return instance;
    }

    /**
     * Whichever of reply, error or timeout comes first is delivered; a later one is dropped.
     */
    public void sendRequest(final String name, byte[] body, int timeoutMs, final TimedRpcCallback cb) {
        // The timer, error and success paths share this flag; compareAndSet lets only the first
        // through.
        final AtomicBoolean answered = new AtomicBoolean(false);
        // Scheduled before the proxy call so the future exists even when an answer arrives inside
        // callRpcProxy. A timeoutMs of zero or less fires at once.
        final ScheduledFuture<?> timeout = timeoutTimer.schedule(() -> {
            if (answered.compareAndSet(false, true)) {
                cb.onFailure(-4, "timeout");
            }
        }, timeoutMs, TimeUnit.MILLISECONDS);
        RpcProxy.getInstance().callRpcProxy(name, body, new ResultListener() {
            @Override
            public void onError(int code) {
                if (answered.compareAndSet(false, true)) {
                    // false: the timer thread is not interrupted; if its task already runs, it
                    // loses the compareAndSet and does nothing.
                    timeout.cancel(false);
                    // The proxy gives only a code, so the method name is added to the message.
                    cb.onFailure(code, "rpcproxy error, method=" + name);
                }
            }

            @Override
            public void onSuccess(byte[] data) {
                if (answered.compareAndSet(false, true)) {
                    timeout.cancel(false);
                    cb.onSuccess(data);
                }
            }
        });
    }
}
