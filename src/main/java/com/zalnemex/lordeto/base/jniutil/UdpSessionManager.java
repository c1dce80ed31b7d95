/*
 * Keeps one UDP session to a list of servers, logs it in, and routes RPC replies, server notifies
 * and raw packets to listeners. startSession creates the session and starts three endless
 * background threads. onServerList then posts loginTask to the handler for threadKey. loginLoop
 * tries servers in order and decodes the auth reply. onConnected marks the manager online, flushes
 * queued RPCs and starts the health check on the default handler. The flags online, running and
 * loginInProgress are shared by the login thread, handler tasks and the network receiver. The two
 * request collections are only usable after startSession has created them.
 */
package com.zalnemex.lordeto.base.jniutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.AppContext;
import app.listener.ProgressCallback;
import app.listener.TransferCallback;
import app.net.BroadcastHelper;
import app.net.DataFrame;
import app.net.DeviceInfoFactory;
import app.net.HandlerManager;
import app.net.Logger;
import app.net.NetworkUtils;
import app.net.NullSafeStrings;
import app.net.PackException;
import app.net.PackReader;
import app.net.PendingRequest;
import app.net.RawResponse;
import app.net.ResultListener;
import app.net.ServerClock;
import app.net.ServerReply;
import lib.base.app.core.net.SystemInfo;
import app.net.ThreadUtils;
import app.proto.messages.SessionLoginRequest;
import app.proto.messages.SessionLoginResponse;
import net.alnelia.RpcCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class UdpSessionManager implements TransferCallback {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile UdpSessionManager instance;
    private String serverPubKey;
    protected long userId;
    protected String token;
    /**
     * tag and threadKey come from overridable methods during field initialization, so a subclass
     * can change the log tag and the handler used for login and logout tasks.
     */
    protected final String tag = getLogTag();
    private final String threadKey = getThreadKey();
    protected HomeUdpSession session;
    /**
     * Request-id counter shared by every call sent on the session; read and advanced only through
     * the synchronized nextRpcId.
     */
    protected int rpcSequence;
    /**
     * Requests queued until the session is connected. Both collections stay null until
     * startSession creates them, and the background threads rely on that having happened first.
     */
    protected List<PendingRequest> deferredRpcs;
    /**
     * Requests sent with a callback, keyed by request id, waiting for a type-1 reply or for
     * checkRpcTimeouts to fail them.
     */
    private Map<Long, PendingRequest> pendingRpcs;
    private boolean sessionInitialized;
    private String cachedToken;
    /**
     * ServerClock time when the current round of login attempts began; loginLoop compares it
     * against 30 seconds.
     */
    private long loginStartTime;
    private ProgressCallback callback;
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only "action_network_on" gets past this test; "action_network_off" is registered in
            // startSession too but ignored here.
            if (!"action_network_off".equals(action) && "action_network_on".equals(action)) {
                NetworkUtils.isWifi();
                healthCheckPeriod = 285000;
                try {
                    // localIpChanged also stores the new local IP, so calling it here has a side
                    // effect. An RPC session whose IP changed is marked offline, and the next
                    // health check then cancels itself.
                    if (localIpChanged() && isRpcSession()) {
                        online = false;
                    }
                } catch (Throwable th) {
                    Logger.error(tag, th);
                }
            }
        }
    };
    /**
     * 285000 ms is 4 minutes 45 seconds, the delay between health-check runs;
     * changeHealthCheckPeriod can replace it with any positive value.
     */
    private int healthCheckPeriod = 285000;
    private long lastHealthCheckTime;
    protected long healthCheckStartTime;
    protected boolean online = false;
    /**
     * Copy-on-write, so tryLoginServers can iterate a stable snapshot while onServerList clears
     * and refills the list.
     */
    private List<String> serverList = new CopyOnWriteArrayList<>();
    private boolean loginInProgress;
    private boolean running;
    /**
     * Raw qauth reply from the last successful login call. It is reset to null before each attempt
     * so loginLoop decodes only a fresh reply.
     */
    private byte[] authResponse;
    private String localIp;
    private ResultListener pushListener;
    private boolean hasServerList;
    private String activeServer;
    private boolean connectTimeoutReported;

    protected UdpSessionManager() {
        this.hasServerList = false;
        this.connectTimeoutReported = false;
        // nextInt(100000) yields 0..99999, so the first id lies between 1073741823 and 1073841822.
        this.rpcSequence = new Random().nextInt(100000) + 1073741823; // 0x3fffffff
    }

    /**
     * Encodes with the platform default charset and decodes as UTF-8; on Android the default is
     * UTF-8, so the text usually comes back unchanged. Any exception returns the input as is.
     */
    private String toUtf8(String s) {
        try {
            return new String(s.getBytes(), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static <T> String formatMessage(String format, T arg) {
        // Locale.ENGLISH keeps number formatting the same whatever the device locale is.
        return String.format(Locale.ENGLISH, format, arg);
    }

    /**
     * Only one login task may be queued or running. A second call returns while loginInProgress is
     * set. true restarts the 30-second connect-timeout clock; loginLoop's retry passes false so
     * the clock keeps running across retries.
     */
    private void startLogin(boolean resetStartTime) {
        synchronized (this) {
            if (loginInProgress) return;

            if (resetStartTime) {
                loginStartTime = ServerClock.getInstance().currentTime();
            }

            loginInProgress = true;
            try {
                // Runs on the handler for threadKey, so login attempts run one after another and
                // never on the caller's thread.
                HandlerManager.getInstance().getHandler(threadKey).post(this.loginTask);
                if (callback != null)
                    callback.onLoginStarted(1);
            } catch (Throwable ex) {
                Logger.error(tag, ex);
            }
        }
    }

    private boolean loginToServer(String serverAddress, int timeout) {
        if (!hasToken())
            return false;

        authResponse = null;
        String hostPort = serverAddress;
        if (serverAddress.contains("udp://")) {
            hostPort = serverAddress.replace("udp://", "");
        }
        // Addresses shorter than 4 or longer than 1024 characters, after the prefix is removed,
        // are rejected before any connect.
        if (hostPort.length() < 4 || hostPort.length() > 1024) {
            return false;
        }
        String[] hostAndPort = hostPort.split(":");
        String hostname = toUtf8(hostAndPort[0]);
        int port = 443;
        if (hostAndPort.length >= 2) {
            port = Integer.parseInt(hostAndPort[1]);
        }
        Logger.info(tag, "loginToServer serverAddress = " + hostPort + " isRpc = " + isRpcSession() + " hasSrvEccPubKey = " + !TextUtils.isEmpty(serverPubKey));
        DeviceInfo info = DeviceInfo.create();
        Logger.info(tag, "loginToServer srvhost = " + hostname + " port = " + port + " hasDevUuid = " + !TextUtils.isEmpty(info.devUuid));

        // The same timeout is passed to connect as is and to syncCall multiplied by 1000. For
        // example, 3 becomes 3000 for the qauth call.
        boolean connected = session.connect(serverPubKey, hostname, port,
                AppContext.getContext().getPackageName(),
                info.devUuid,
                info.deviceType,
                info.platform, timeout);
        if (!connected) {
            Logger.info(tag, String.format(Locale.ENGLISH, "loginToServer %s syncInitSession Failed", hostPort));
            return false;
        }

        Logger.info(tag, String.format(Locale.ENGLISH, "loginToServer %s syncInitSession Success", hostPort));
        // An RPC session needs no separate qauth login; a connected socket counts as logged in.
        if (isRpcSession()) {
            return true;
        }

        SessionLoginRequest.SessionLoginRequestBuilder builder = new SessionLoginRequest.SessionLoginRequestBuilder();
        builder.setToken(token);
        builder.setUserId(userId);
        // seq is the current wall-clock time in milliseconds.
        builder.setSeq(System.currentTimeMillis());
        builder.setCliInfo(DeviceInfoFactory.buildDeviceInfo());

        try {
            authResponse = null;
            // Each qauth call takes a fresh id from the shared counter, so its reply cannot be
            // mistaken for a pending async request.
            authResponse = session.syncCall(nextRpcId(), "qauth", SessionLoginRequest.ADAPTER.encode(builder.build()), timeout * 1000);
            if (authResponse == null || authResponse.length <= 0) {
                Logger.info(tag, "login fail");
            } else {
                return true;
            }

        } catch (Exception e) {
            Logger.info(tag, formatMessage("loginToServer %s AuthLogin Unkown Exception Failed", hostPort));
        }
        return false;
    }

    /**
     * Started once by startSession. About once a second it fails every queued request whose
     * isValid() is false with code -100 "timeout" and removes it from the queue. Callbacks run
     * while the manager's lock is held.
     */
    private void startDeferRpcChecker() {
        ThreadUtils.startNamedThread(new Runnable() {
            public void run() {
                if (deferredRpcs == null)
                    return;

                while (true) {
                    synchronized (UdpSessionManager.this) {
                        List<PendingRequest> expiredRpcs = new ArrayList<>();
                        for (int i = 0; i < deferredRpcs.size(); i++) {
                            PendingRequest rpc = deferredRpcs.get(i);
                            if (!rpc.isValid()) {
                                expiredRpcs.add(rpc);

                                RpcCallback callback = rpc.getCallback();
                                if (callback != null) {
                                    try {
                                        callback.onFailure(-100, "timeout");
                                    } catch (Throwable th) {
                                        Logger.error(tag, th);
                                    }
                                }
                            }
                        }

                        // Removal happens after the scan, so the list is not changed while its
                        // indexes are still being walked.
                        deferredRpcs.removeAll(expiredRpcs);
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        Logger.error(tag, ex);
                    }
                }
            }
        }, "doCheckDeferRpcLoop");
    }

    /**
     * checkRpcTimeouts loops forever on its own. This outer loop only restarts it after an
     * exception, pausing 500 ms first.
     */
    private void startRpcTimeoutChecker() {
        ThreadUtils.startNamedThread(new Runnable() {
            public void run() {
                while (true) {
                    try {
                        checkRpcTimeouts();
                    } catch (Exception e) {
                        Logger.error(tag, e);
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException ie) {
                            ie.printStackTrace();
                        }
                    }
                }
            }
        }, "doCheckRpcCallbackTimeoutLoop");
    }

    /**
     * Pulls data from the session without pause. Any throwable, including a malformed frame, is
     * logged and the next read begins.
     */
    private void startRpcLoop() {
        ThreadUtils.startNamedThread(new Runnable() {
            public void run() {
                while (true) {
                    try {
                        dispatchNetData();
                    } catch (Throwable ex) {
                        Logger.error(tag, ex);
                    }
                }
            }
        }, "rpcLoopThread");
    }

    /**
     * The order matters. The manager is marked online first, then the health-check timer is reset.
     * Queued requests are sent with new ids, and then tracked requests at least 500 ms old are
     * sent again.
     */
    private void onConnected() {
        this.online = true;
        this.loginInProgress = false;
        resetHealthCheck();
        processDeferRpcs();
        processWaitAsyncCalls();
    }

    /**
     * RPC sessions: the check stops while offline. It records when it first ran and, once 60 s
     * have passed since then, marks the session offline and stops. With the default 285000 ms
     * period, the second run is already past 60 s. Access sessions: while offline it starts a
     * fresh login if userId is non-zero and a token exists, and does not reschedule itself.
     * Otherwise it reschedules.
     */
    protected Runnable healthCheckTask = new Runnable() {
        public void run() {

            if (isRpcSession()) {
                if (!online) {
                    // 如果rpc链接还没连接上，就不做心跳检测
                    cancelHealthCheck();
                    return;
                }
                if (healthCheckStartTime == 0) {
                    healthCheckStartTime = SystemClock.elapsedRealtime();
                }
                long usedTime = SystemClock.elapsedRealtime() - healthCheckStartTime;
                if (usedTime >= 60 * 1000) {
                    // 从第一次检测起超过一分钟，就把online设置成false
                    online = false;
                    cancelHealthCheck();
                    return;
                }

                if (SystemClock.elapsedRealtime() - UdpSessionManager.this.lastHealthCheckTime > healthCheckPeriod) {
                    lastHealthCheckTime = SystemClock.elapsedRealtime();
                }
            } else {

                if (!online) {
                    if (userId != 0 && hasToken()) {
                        startLogin(true);
                    }
                    return;
                } else {
                    if (SystemClock.elapsedRealtime() - UdpSessionManager.this.lastHealthCheckTime > healthCheckPeriod) {
                        lastHealthCheckTime = SystemClock.elapsedRealtime();
                    }
                }
            }
            // Reached only by an online session; keeps the check repeating at healthCheckPeriod.
            scheduleHealthCheck();
        }
    };

    /**
     * loginLoop normally returns after success or after posting its own retry. A thrown error
     * makes this loop call it again after 100 ms instead of giving up.
     */
    private Runnable loginTask = new Runnable() {
        public void run() {
            Logger.info(tag, "startLoginRunnable isproxy = " + isRpcSession());
            while (true) {
                try {
                    loginLoop();
                    loginInProgress = false;
                    return;
                } catch (Throwable ex) {
                    Logger.error("ZusNet", ex);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Lazy double-checked singleton. instance is volatile.
     */
    public static UdpSessionManager getInstance() {
        if (instance == null) {
            synchronized (UdpSessionManager.class) {
                if (instance == null) {
                    instance = new UdpSessionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Maps NetworkUtils codes to the values this layer uses: 0, 3 and any unlisted code give 3; 1,
     * 4 and 5 give 4; 2 gives 2.
     */
    public static int getNetworkType() {
        switch (NetworkUtils.getNetworkType()) {
            case 0:
                return 3;
            case 1:
                return 4;
            case 3:
                return 3;
            case 4:
            case 5:
                return 4;
            case 2:
                return 2;
            default:
                return 3;
        }
    }

    private synchronized long nextRpcId() {
        // Returns the current value and then advances it. The int counter is widened to long only
        // in the return value.
        return rpcSequence++;
    }

    private boolean isNetworkReady() {
        return NetworkUtils.isNetworkConnected();
    }

    private void scheduleHealthCheck() {
        // Removing first keeps at most one health check queued on the default handler.
        HandlerManager.getInstance().getDefaultHandler().removeCallbacks(healthCheckTask);
        HandlerManager.getInstance().getDefaultHandler().postDelayed(healthCheckTask, healthCheckPeriod);
    }


    private void processDeferRpcs() {
        synchronized (this) {
            long requestId = 0;
            // Each request gets a fresh id. Requests with a callback are tracked in pendingRpcs
            // with their start time set to now; notifies are not tracked. The list is cleared
            // afterwards even for entries that failed.
            for (PendingRequest rpc : deferredRpcs) {
                try {
                    requestId = nextRpcId();
                    if (rpc.getCallback() != null) {
                        Logger.info(tag, "processDeferRpcs asyncSendRpc method = " + rpc.getName());
                        rpc.setStartTime(SystemClock.elapsedRealtime());
                        pendingRpcs.put(requestId, rpc);
                        session.asyncCall(requestId, rpc.getName(), rpc.getBody(), rpc.getTimeoutMs());
                    } else {
                        Logger.info(tag, "processDeferRpcs notifyRpc method = " + rpc.getName());
                        session.notifyCall(requestId, rpc.getName(), rpc.getBody(), rpc.getTimeoutMs());
                    }
                } catch (Throwable th) {
                    Logger.error(tag, th);
                    if (rpc.getCallback() != null) {
                        try {
                            rpc.getCallback().onFailure(-1, "");
                        } catch (Throwable innerTh) {
                            Logger.error(tag, innerTh);
                        }
                        // requestId was assigned before the failing call, so this removes exactly
                        // the entry added for this request.
                        pendingRpcs.remove(requestId);
                    }
                }
            }
            deferredRpcs.clear();
        }
    }

    /**
     * Sends again, with the same id, every tracked request that started at least 500 ms ago,
     * passing its remaining time. Requests that processDeferRpcs just stamped with the current
     * time are skipped, so they are not sent twice.
     */
    private void processWaitAsyncCalls() {
        long now = SystemClock.elapsedRealtime();
        synchronized (this) {
            for (Long requestId : pendingRpcs.keySet()) {
                PendingRequest rpc = pendingRpcs.get(requestId);
                if (rpc == null) continue;

                if (now - rpc.getStartTime() < 500) {
                    continue;
                }

                if (rpc.getCallback() != null) {
                    Logger.info(tag, "processWaitAsyncCalls asyncSendRpc method = " + rpc.getName());
                    session.asyncCall(requestId, rpc.getName(), rpc.getBody(), rpc.remainingMillis());
                } else {
                    Logger.info(tag, "processDeferRpcs notifyRpc method = " + rpc.getName());
                    session.notifyCall(requestId, rpc.getName(), rpc.getBody(), rpc.remainingMillis());
                }
            }
        }
    }

    /**
     * Each frame starts with a short type. Other type values are read and dropped.
     */
    private void dispatchNetData() throws PackException {
        byte[] cmdData = session.getNetData();

        PackReader reader = new PackReader();
        reader.setData(cmdData);
        short type = reader.readShort();

        // 0: server notify, 1: rpc reply, 2: raw packet
        if (type == 0) {
            ServerReply reply = new ServerReply();
            reply.notifyType = reader.readInt();
            reply.serverPort = reader.readString();
            reply.method = reader.readString();
            reply.data = reader.readBytes();
            reply.connId = reader.readString();
            // A notify is passed on only if its connId equals this session's connection id.
            if (NullSafeStrings.equalsSafe(reply.getConnId(), session.getConnId())) {
                dispatchNotify(reply.getNotifyType(), reply.getServerPort(), reply.getMethod(), reply.getData());
            }
        } else if (type == 1) {
            DataFrame frame = new DataFrame();
            frame.requestId = reader.readInt();
            frame.status = reader.readInt();
            frame.payload = reader.readBytes();

            // A reply whose id is no longer tracked, for example after a timeout, is dropped.
            // Status 0 passes the payload to onSuccess; any other status passes it as a String in
            // the default charset to onFailure.
            PendingRequest rpc = pendingRpcs.remove(Long.valueOf(frame.getRequestId()));
            if (rpc == null) return;
            RpcCallback callback = rpc.getCallback();
            if (callback == null) return;
            if (frame.getStatus() == 0) {
                callback.onSuccess(frame.getPayload());
            } else {
                callback.onFailure(frame.getStatus(), new String(frame.getPayload()));
            }
        } else if (type == 2) {
            RawResponse rsp = new RawResponse();
            // The raw packet's code is a single byte and is handed to the push listener along with
            // the body.
            rsp.code = reader.readByte();
            rsp.body = reader.readBytes();
            forwardData(rsp.getBody(), rsp.getCode());
        }
    }

    private void resetHealthCheck() {
        // Counts the health-check interval from now and requeues the task.
        lastHealthCheckTime = SystemClock.elapsedRealtime();
        scheduleHealthCheck();
    }

    /**
     * Runs on the login handler thread. It retries the whole server list every second while
     * running is true and a token exists. For non-RPC sessions it then decodes the qauth reply and
     * reports the result on the main thread. On failure it schedules another round.
     */
    private void loginLoop() {
        // running is set back to true here, so a login task that starts after cancel() has set it
        // false will still run.
        running = true;
        loginInProgress = true;
        online = false;
        // Keeps the first local IP string seen so localIpChanged has something to compare against.
        if (TextUtils.isEmpty(localIp)) {
            localIp = NetworkUtils.getLocalIps();
        }

        boolean success = false;
        for (int i = 0; running && hasToken(); i++) {
            try {
                authResponse = null;
                success = tryLoginServers();
            } catch (Exception e) {
                Logger.debug(tag, e.toString());
            }
            if (success) {
                break;
            }
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                // ignore exception
            }

            long costTime = ServerClock.getInstance().currentTime() - loginStartTime;
            // The "CONNECT_TIMEOUT" broadcast is sent once per server list: onServerList clears
            // connectTimeoutReported.
            if (!isRpcSession() && !connectTimeoutReported && hasServerList && costTime > 30 * 1000) {
                connectTimeoutReported = true;
                BroadcastHelper.sendIntent(new Intent("CONNECT_TIMEOUT"));
            }
        }

        // An RPC session has no qauth reply to decode, so success goes straight to onConnected.
        if (isRpcSession() && success) {
            synchronized (this) {
                loginInProgress = false;
            }
            onConnected();
            return;
        }

        // Reached for access sessions. A non-empty reply means qauth answered, but ret decides
        // between login and refusal.
        if (running && hasToken() && authResponse != null && authResponse.length > 0) {
            final int ret;
            final String cliIp;
            final String region;
            final byte[] data;
            try {
                SessionLoginResponse authRsp = SessionLoginResponse.ADAPTER.decode(authResponse);
                ret = authRsp.ret;
                cliIp = authRsp.cliip;
                region = authRsp.region;
                data = (authRsp.odatas != null ? authRsp.odatas.toByteArray() : null);

                synchronized (this) {
                    loginInProgress = false;
                }

                // onConnected runs before the main-thread callback, so queued requests are already
                // sent when onLoggedIn is reported.
                if (ret == 0) {
                    onConnected();
                    if (authRsp.srvtime != null) {
                        ServerClock.getInstance().updateServerTime(authRsp.srvtime);
                    }
                }
                // The listener always hears from the main thread. Success also starts the
                // session's VPN mode first. A non-zero ret goes to onLoginRefused together with
                // any extra data.
                AppContext.runOnMainThread(new Runnable() {
                    public void run() {
                        try {

                            if (callback != null) {
                                if (ret == 0) {
                                    session.startVPNSession();
                                    callback.onLoggedIn(1, cliIp, region, data);
                                } else {
                                    callback.onLoginRefused(1, ret, data);
                                }
                            }
                        } catch (Throwable ex) {
                            Logger.error(tag, ex);
                        }
                    }
                });
                return;
            } catch (IOException ex) {
                Logger.error(tag, ex);
            } catch (Exception ex) {
                Logger.error(tag, ex);
            }
        }

        // The flag is cleared before startLogin(false) is called, so that call is not turned away
        // by its own in-progress check.
        synchronized (this) {
            loginInProgress = false;
        }
        Logger.info(tag, String.format(Locale.ENGLISH, "Exit loginThreadFunc,bRun=%s,tokenLength=%s", running, (token == null ? 0 : token.length())));
        if (running && hasToken()) {
            try {
                Thread.sleep(1000);
            } catch (Exception ignored) {
            }
            // false keeps the original loginStartTime, so the 30-second timeout covers all retries
            // together.
            startLogin(false);
        }
    }

    private void cancelHealthCheck() {
        HandlerManager.getInstance().getDefaultHandler().removeCallbacks(healthCheckTask);
    }

    /**
     * Flags are cleared at once and any queued login task is dropped. The cleanup is posted to the
     * same handler, so it runs only after a login task already running there has returned. It
     * clears the token and cached credentials and logs the session out.
     */
    @Override
    public void cancel() {
        running = false;
        loginInProgress = false;
        HandlerManager.getInstance().getHandler(threadKey).removeCallbacks(loginTask);
        HandlerManager.getInstance().getHandler(threadKey).post(new Runnable() {
            public void run() {
                cancelHealthCheck();
                running = false;
                token = null;
                authResponse = null;
                loginInProgress = false;
                online = false;
                cachedToken = null;
                if (session != null) {
                    try {
                        session.logout();
                    } catch (Throwable ex) {
                        Logger.error(tag, ex);
                    }
                }
            }
        });
    }

    @Override
    public void changeHealthCheckPeriod(int period) {
        // A zero or negative period is ignored, but the check is still rescheduled with the
        // current period.
        if (period > 0) {
            healthCheckPeriod = period;
        }
        Logger.info(tag, "changeHealthCheckPeriod = " + period);
        scheduleHealthCheck();
    }

    public void dispatchNotify(int ntfType, String serverPort, String method, byte[] data) {
        Logger.info(tag, "ntfType = " + ntfType + " serverport = " + serverPort + " method = " + method + " paramLen = " + (data == null ? 0 : data.length));
        if (pushListener != null) {
            // Notifies are tagged with 1 as the first argument of onReply.
            pushListener.onReply(1, ntfType, serverPort, method, data);
        }
    }

    @Override
    public void sendPacket(int type, byte[] data) {
        if (session == null || data == null) return;
        try {
            // Packets are dropped while offline or before the session has a non-zero id. In that
            // case the callback is told through onPacketDropped(1) instead of sending.
            if (!online || session.getSessionId() == 0) {
                if (callback != null) {
                    callback.onPacketDropped(1);
                }
                return;
            }

            session.sendIPPacket(type, data);
        } catch (Throwable ex) {
            Logger.error(tag, ex);
        }
    }

    @Override
    public void setPushListener(ResultListener listener) {
        pushListener = listener;
    }

    @Override
    public void startSession(ProgressCallback callback, String localAddr, String serverPubKey, long userId, String token) {
        this.callback = callback;
        this.serverPubKey = serverPubKey;
        this.userId = userId;
        this.token = token;

        NetworkUtils.isWifi();
        healthCheckPeriod = 285000;

        if (sessionInitialized) {
            return;
        }

        // The session type is fixed at creation: Rpc when isRpcSession() is true, Access
        // otherwise.
        session = new HomeUdpSession(isRpcSession() ? UdpSessionType.EUdpSessionType_Rpc : UdpSessionType.EUdpSessionType_Access);
        sessionInitialized = true;

        running = true;
        deferredRpcs = new LinkedList<>();
        pendingRpcs = new ConcurrentHashMap<>();

        // The threads start only after both collections exist, because each of them reads one of
        // the collections.
        startDeferRpcChecker();
        startRpcLoop();
        startRpcTimeoutChecker();

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_network_off");
        filter.addAction("action_network_on");
        LocalBroadcastManager.getInstance(AppContext.getContext()).registerReceiver(this.networkReceiver, filter);
    }

    @Override
    public void onServerList(List<String> list) {
        serverList.clear();
        if (list != null) {
            serverList.addAll(list);
        }
        startLogin(true);
        hasServerList = true;
        connectTimeoutReported = false;
    }

    public void forwardData(byte[] data, int code) {
        if (pushListener != null) {
            try {
                pushListener.onData(data, code);
            } catch (Throwable th) {
                Logger.error(tag, th);
            }
        }
    }

    /**
     * Returns false while the network is off or the local IP string is unchanged. When the string
     * differs it stores the new value and returns true, so a second call with the same address
     * returns false.
     */
    @Override
    public boolean localIpChanged() {
        if (SystemInfo.isNetworkOn()) {
            String nowIps = NetworkUtils.getLocalIps();
            boolean sameIps = NullSafeStrings.equalsSafe(nowIps, localIp);
            Logger.info("ip", "sameIps = " + (sameIps ? "true" : "false") + "nowIps = " + nowIps + " localIPString = " + localIp);
            if (sameIps) {
                return false;
            }
            localIp = nowIps;
            return true;
        }
        return false;
    }

    @Override
    public int getSessionFd() {
        if (!online || session == null) {
            return -1;
        }
        return session.getFd();
    }

    /**
     * Never returns. Every 500 ms it gathers the ids of requests that are no longer valid. It then
     * removes each one and fails it with code -4 "timeouted".
     */
    void checkRpcTimeouts() {
        while (true) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            ArrayList<Long> expiredRequests = new ArrayList<>();
            synchronized (this) {
                for (Long requestId : pendingRpcs.keySet()) {
                    PendingRequest rpc = pendingRpcs.get(requestId);
                    if (rpc == null || !rpc.isValid()) {
                        expiredRequests.add(requestId);
                    }
                }
            }

            synchronized (this) {
                for (Long requestId : expiredRequests) {
                    PendingRequest rpc = pendingRpcs.get(requestId);
                    // Skips ids whose reply arrived, and was removed by dispatchNetData, between
                    // the two passes.
                    if (rpc == null) continue;
                    pendingRpcs.remove(requestId);
                    if (rpc.getCallback() != null) {
                        try {
                            rpc.getCallback().onFailure(-4, "timeouted");
                        } catch (Exception ex) {
                            Logger.error(tag, ex);
                        }
                    }
                }
            }
        }
    }

    /**
     * Tries servers in list order. The first gets a timeout of 3 and each later one 4. It stops
     * when the network is down or running is false, and remembers the server that worked. An empty
     * list returns false.
     */
    boolean tryLoginServers() {
        Logger.info(tag, "doLoginTask isproxy = " + isRpcSession());
        if (!hasToken()) {
            return false;
        }

        boolean isFirstServer = true;
        for (String server : serverList) {
            if (!isNetworkReady() || !running) break;
            int timeout;
            if (isFirstServer) {
                timeout = 3;
                isFirstServer = false;
            } else {
                timeout = 4;
            }
            if (loginToServer(server, timeout)) {
                activeServer = server;
                return true;
            }
        }
        return false;
    }

    protected String getLogTag() {
        return UdpSessionManager.class.getSimpleName();
    }

    public String getThreadKey() {
        return UdpSessionManager.class.getSimpleName();
    }

    /**
     * Returns false here, so on its own this class uses the Access session and the qauth login.
     * The RPC branches run only when an override returns true.
     */
    protected boolean isRpcSession() {
        return false;
    }

    protected boolean hasToken() {
        return !TextUtils.isEmpty(token);
    }

    /**
     * Works like cancel but first sends a ".logout" notify with a 3000 timeout before closing the
     * session. loginInProgress is left as it is.
     */
    public void sendLogout() {
        running = false;
        HandlerManager.getInstance().getHandler(threadKey).removeCallbacks(loginTask);
        HandlerManager.getInstance().getHandler(threadKey).post(new Runnable() {
            public void run() {
                cancelHealthCheck();
                running = false;
                token = null;
                authResponse = null;
                online = false;
                cachedToken = null;
                if (session != null) {
                    try {
                        session.notifyCall(nextRpcId(), ".logout", "logout".getBytes(), 3000);
                        session.logout();
                    } catch (Throwable ex) {
                        Logger.error(tag, ex);
                    }
                }
            }
        });
    }

}
