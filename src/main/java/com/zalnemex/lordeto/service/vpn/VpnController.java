package com.zalnemex.lordeto.service.vpn;

import android.content.Intent;
import android.os.ParcelFileDescriptor;

import app.core.AppContext;
import app.listener.ProgressCallback;
import app.net.BroadcastHelper;
import app.net.Logger;
import app.net.NetworkUtils;
import app.net.ResultListener;
import app.user.UserInfo;
import app.user.UserSession;
import lib.base.android.core.util.NetworkUtil;

import com.zalnemex.lordeto.R;
import com.zalnemex.lordeto.base.jniutil.UdpSessionManager;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Joins HomeVpnService to the access session: start() logs the signed-in user in through
 * UdpSessionManager; once the session is up the listener builds the tunnel and hands it back through
 * attachTun, and packets are then pumped both ways until stop(). Every state change is sent as the
 * local broadcast ACTION_STATUS with KEY_STATUS.
 */
public class VpnController implements ProgressCallback {

    /**
     * Implemented by the service that owns the tunnel. checkConnection builds the tunnel around the
     * session socket fd and returns false when no tunnel could be attached.
     */
    public interface VpnStateListener {
        void onStateChanged(int state);

        boolean checkConnection(String name, int fd, int recMod, int socketProtectMode);
    }

    /**
     * These values, 1 to 3, are what receivers get as KEY_STATUS.
     */
    private static final int STATE_IDLE = 1;
    private static final int STATE_CONNECTING = 2;
    private static final int STATE_CONNECTED = 3;

    private static final String TAG = "VpnController";
    // 流量过期
    private static final int RET_TRAFFIC_EXPIRED = 210;

    private final UdpSessionManager session = UdpSessionManager.getInstance();
    private VpnStateListener listener;
    /**
     * The state is volatile because getState may be read from threads other than the one setting
     * it.
     */
    private volatile int state = STATE_IDLE;
    /**
     * This flag is read by the tunnel reader thread and by the session callbacks, so it is
     * volatile.
     */
    private volatile boolean running;
    private ParcelFileDescriptor tun;
    private FileOutputStream tunOut;

    /**
     * Raw IP packets from the session go into the tunnel; server notifies are only logged.
     */
    private final ResultListener pushListener = new ResultListener() {
        @Override
        public void onReply(int kind, int ntfType, String ip, String method, byte[] data) {
            // Notifies are only logged, and they change no state.
            Logger.info(TAG, "notify type = " + ntfType + " method = " + method);
        }

        @Override
        public void onData(byte[] data, int code) {
            // This may run on the session's thread. writeToTun is synchronized against closeTun.
            writeToTun(data);
        }
    };

    public void setListener(VpnStateListener listener) {
        this.listener = listener;
    }

    public boolean isRunning() {
        return running;
    }

    public int getState() {
        return state;
    }

    /**
     * Without a signed-in user there is nothing to log in with, and the controller stops at once.
     * Every stop ends in STATE_IDLE, the state from which the home tab starts again.
     */
    public void start() {
        UserInfo user = UserSession.getInstance().getUser();
        if (user == null) {
            // STATE_IDLE is still broadcast, so the UI leaves any pending state.
            setState(STATE_IDLE, false);
            return;
        }
        // running is set before the session starts, so callbacks that arrive during startSession
        // are not ignored.
        running = true;
        setState(STATE_CONNECTING, false);
        session.setPushListener(pushListener);
        // No server key reaches the client, so the session connects without one.
        session.startSession(this, NetworkUtils.getLocalIps(), "", user.getUid(), user.getToken());
        // The server list is passed only after the session has started.
        session.onServerList(user.getSrvs());
    }

    public void stop() {
        // A second stop, or a stop before start, does nothing and sends nothing.
        if (!running) {
            return;
        }
        // running is cleared first, so the callbacks and the reader loop stop acting before the
        // tunnel closes.
        running = false;
        session.sendLogout();
        closeTun();
        setState(STATE_IDLE, false);
    }

    /**
     * Takes over the tunnel built by the listener and starts reading packets from it.
     */
    public void attachTun(ParcelFileDescriptor tunnel) {
        // Closing the old tunnel makes its reader's read fail, so that thread exits.
        closeTun();
        // The same lock as writeToTun and closeTun, so a write never sees a half-swapped stream.
        synchronized (this) {
            tun = tunnel;
            tunOut = new FileOutputStream(tunnel.getFileDescriptor());
        }
        final FileInputStream tunIn = new FileInputStream(tunnel.getFileDescriptor());
        Thread reader = new Thread(() -> {
            // Each read returns one packet. For example, a 1500-byte packet reads as length 1500.
            byte[] buffer = new byte[32767];
            while (running) {
                try {
                    int length = tunIn.read(buffer);
                    if (length < 0) {
                        break;
                    }
                    if (length > 0) {
                        // The packet is copied because the buffer is overwritten by the next read.
                        session.sendPacket(length, Arrays.copyOf(buffer, length));
                    }
                } catch (IOException e) {
                    // The tunnel was closed by stop() or by the system.
                    break;
                }
            }
        }, "LordeToTunReader");
        // A read blocked on a closed tunnel may never return, so the reader must not keep the
        // process alive.
        reader.setDaemon(true);
        reader.start();
    }

    private synchronized void writeToTun(byte[] packet) {
        // Packets that arrive before attachTun or after closeTun are dropped.
        if (tunOut == null || packet == null) {
            return;
        }
        try {
            tunOut.write(packet);
        } catch (IOException e) {
            Logger.error(TAG, e);
        }
    }

    private synchronized void closeTun() {
        if (tun == null) {
            return;
        }
        try {
            tun.close();
        } catch (IOException e) {
            Logger.error(TAG, e);
        }
        // The fields are nulled after closing, so later writes are dropped instead of failing on a
        // closed stream.
        tun = null;
        tunOut = null;
    }

    private void setState(int newState, boolean loginFail) {
        state = newState;
        if (listener != null) {
            listener.onStateChanged(newState);
        }
        Intent intent = new Intent("ACTION_STATUS");
        intent.putExtra("KEY_STATUS", newState);
        intent.putExtra("KEY_ISLOGINFAIL", loginFail);
        BroadcastHelper.sendIntent(intent);
    }

    @Override
    public void onLoginStarted(int kind) {
        // After a stop or a refusal, late login progress is ignored.
        if (running) {
            setState(STATE_CONNECTING, false);
        }
    }

    /**
     * Logged in: cliIp is the tunnel address the server gave this client.
     */
    @Override
    public void onLoggedIn(int kind, String cliIp, String region, byte[] data) {
        if (!running) {
            return;
        }
        // This is set before checkConnection builds the tunnel.
        NetworkUtil.vpnAddress = cliIp;
        String name = AppContext.getContext().getString(R.string.app_name);
        // A missing listener counts as a failure, and the controller stops.
        if (listener != null && listener.checkConnection(name, session.getSessionFd(), -1, 0)) {
            setState(STATE_CONNECTED, false);
        } else {
            Logger.error(TAG, "tunnel not established");
            // stop sends a logout, closes any tunnel and ends in STATE_IDLE.
            stop();
        }
    }

    /**
     * The server refused the login with ret: traffic expired is reported as ACTION_EXPTRED, any
     * other refusal as a failed login.
     */
    @Override
    public void onLoginRefused(int kind, int ret, byte[] data) {
        if (!running) {
            return;
        }
        // This follows the same steps as stop but not through it, so the idle state can carry
        // loginFail.
        running = false;
        session.sendLogout();
        closeTun();
        if (ret == RET_TRAFFIC_EXPIRED) {
            // ACTION_EXPTRED is queued before the idle status, so receivers get the expiry first.
            BroadcastHelper.sendIntent(new Intent("ACTION_EXPTRED"));
            setState(STATE_IDLE, false);
        } else {
            // KEY_ISLOGINFAIL is true only here, for refusals other than RET_TRAFFIC_EXPIRED.
            setState(STATE_IDLE, true);
        }
    }

    @Override
    public void onPacketDropped(int code) {
        Logger.debug(TAG, "packet dropped, code = " + code);
    }
}
