/*
 * Runs a device-wide VPN tunnel as an Android VpnService, driving a VpnController. Start and stop
 * intents arrive in onStartCommand and are handled one at a time on a private handler thread:
 * KEY_TYPE 1 recreates and starts the controller, and 2 stops everything. The controller reports
 * back through checkConnection with a socket descriptor; that method protects the socket,
 * establishes the tun interface and hands it over with attachTun. Local broadcasts for errors,
 * timeouts and network changes lead into requestStop or restartVpn. restartVpn stops the service
 * and sends a fresh type 1 start three seconds later.
 */
package com.zalnemex.lordeto.service.vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.widget.Toast;

import app.core.AppContext;
import app.net.BroadcastHelper;
import app.net.HandlerManager;
import lib.base.android.core.util.LogUtil;
import lib.base.android.core.util.NetworkUtil;
import lib.base.android.core.util.TimeManager;
import lib.base.android.core.util.ToastUtil;

import com.zalnemex.lordeto.R;


public class HomeVpnService extends VpnService
{
    private static final String TAG = HomeVpnService.class.getSimpleName();
    /**
     * Returned from onBind for every intent, and lets in-process callers reach the service through
     * getService.
     */
    private IBinder                  binder = new LocalBinder();
    /**
     * Current controller: null before a start and after stopProxy, and getProxyState reports null
     * as state 1.
     */
    private VpnController            vpnProxy;
    /**
     * Handler on the service's own thread. It is null once onDestroy has run, which turns
     * requestStop into a no-op.
     */
    private Handler                  serviceHandler;
    /**
     * Time of the last network-off event accepted by the 10-second window in networkReceiver.
     */
    private long                     lastNetworkOffTime;
    /**
     * Availability last seen at start or by networkReceiver, compared with the current value to
     * detect a real change.
     */
    private boolean                  networkAvailable;
    /**
     * Set while a delayed restart is queued, so further restart requests during that three-second
     * gap are ignored.
     */
    private boolean restartPending;

    private VpnController.VpnStateListener proxyCallback = new VpnController.VpnStateListener()
    {
        @Override
        public void onStateChanged(int newState)
        {
        }

        @Override
        public boolean checkConnection(String name, int fd, int recMod, int socketProtectMode)
        {
            LogUtil.debug(TAG, "onCreateSucess fd = " + fd);
            String sessionName = getString(R.string.app_name);
            String vpnAddress = NetworkUtil.vpnAddress;

            Builder builder = new Builder();
            // Gives the tun side a single /32 address and an MTU of 1280 bytes.
            builder.addAddress(vpnAddress, 32);
            builder.setMtu(1280);

            addDefaultRoute(builder);

            builder.addDnsServer("8.8.8.8");
            builder.addDnsServer("1.1.1.1");

            builder.setSession("[" + sessionName + "]");

            // protect exempts a socket from the VPN routes so its traffic does not loop back into
            // the tunnel. An fd of -1 counts as unprotected and aborts below; the recMod socket is
            // protected when present, but its result does not decide the outcome.
            boolean mainFdProtected = fd==-1?false:protect(fd);
            if (recMod != -1){
                protect(recMod);
            }
            LogUtil.debug(TAG, "protect main fd success = " + mainFdProtected + ", fd = " + fd);
            if (!mainFdProtected) {
                LogUtil.debug(TAG, "VPN abort: protect(fd) failed; refusing to establish global tunnel without loop protection");
                return false;
            }
            ParcelFileDescriptor vpnInterface = null;
            try {
                // establish returns null when the app is not prepared as the VPN; an exception is
                // logged and ends the same way.
                vpnInterface = builder.establish();
            } catch (Exception e) {
                LogUtil.error(TAG, e);
            }
            if (vpnInterface == null) {
                return false;
            }
            // If the controller was dropped in the meantime, the new interface is closed instead
            // of being left open with no owner, and the attempt reports failure.
            if (vpnProxy != null)
            {
                vpnProxy.attachTun(vpnInterface);
                return true;
            }
            try {
                vpnInterface.close();
            } catch (Exception e) {
                LogUtil.error(TAG, e);
            }
            return false;
        }
    };


    public HomeVpnService()
    {
        super();
    }

    private void addDefaultRoute(Builder builder)
    {
        builder.addRoute("0.0.0.0", 0);
    }

    private BroadcastReceiver controlReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // TCP errors and stop requests end the service. A connect timeout ends it too and
            // tells the user there is no network.
            if ("VPNERROR_TCP".equals(intent.getAction()) || "STOP_VPN".equals(intent.getAction()))
            {
                requestStop();
            } else if ("RESTART_VPN".equals(intent.getAction())){
                restartVpn();
            } else if ("CONNECT_TIMEOUT".equals(intent.getAction())){
                requestStop();
                ToastUtil.showToast(getApplicationContext(),getResources().getString(R.string.lordeto_no_network));
            }
        }
    };

    /**
     * For example, a second call one second after the first returns at once. The flag is cleared
     * only when the queued runnable fires at three seconds.
     */
    private void restartVpn() {
        if (restartPending) return;
        restartPending = true;
        requestStop();
        // Uses a HandlerManager handler, not serviceHandler, because stopVpn stops the service and
        // onDestroy quits that thread's looper. The KEY_TYPE 1 intent then goes through
        // onStartCommand again.
        HandlerManager.getInstance().getHandler(TAG).postDelayed(() ->{
            Intent intent = new Intent(AppContext.getContext(), HomeVpnService.class);
            intent.putExtra("KEY_TYPE", 1);
            AppContext.getContext().startService(intent);
            restartPending = false;
        },3000L);
    }

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // change is computed from the old networkAvailable before that field is overwritten.
            boolean change = NetworkUtil.isNetworkAvailable() != networkAvailable;
            networkAvailable = NetworkUtil.isNetworkAvailable();
            if ("action_network_off".equals(action)) {
                // With the last accepted off event at 0 ms, an off event at 4000 ms with unchanged
                // availability is dropped. One at 12000 ms is accepted, moves the mark to 12000
                // and restarts.
                long now = TimeManager.getInstance().getTime();
                // restart at most once per 10 s unless availability actually changed
                if (now - lastNetworkOffTime > 10000) {
                    lastNetworkOffTime = now;
                    change = true;
                }
                if (!change) return;
                restartVpn();
            } else if ("action_network_on".equals(action)) {
                // A network coming back matters only while a controller is running; otherwise
                // nothing is restarted.
                if (vpnProxy == null || !vpnProxy.isRunning()) {
                    return;
                }
                restartVpn();
            }
        }
    };

    /**
     * Returns 1 when there is no controller, otherwise the controller's own state code.
     */
    public int getProxyState()
    {
        return vpnProxy == null ? 1 : vpnProxy.getState();
    }

    /**
     * Runs on the service handler thread, so starts and stops are processed in arrival order. A
     * null intent makes getIntExtra throw, and the catch leaves type at 1, so such a delivery is
     * treated as a start.
     */
    protected void handleIntent(Intent intent)
    {
        int type = 1;

        try
        {
            type = intent.getIntExtra("KEY_TYPE", 1);
        } catch (Exception e)
        {
            LogUtil.error(TAG, e);
        }
        LogUtil.debug(TAG, "onHandleIntent" + " type ＝ " + type);
        if (1 == type)
        {
            // A start goes ahead only from state 1 or 4; any other state leaves the current
            // controller alone.
            if (getProxyState() != 1&&getProxyState() != 4)
            {
                return;
            }
            // The warning is shown, but the start still continues.
            if (!NetworkUtil.isNetworkAvailable()) {
                Toast.makeText(this, R.string.lordeto_no_network, Toast.LENGTH_SHORT).show();
            }
            // Any old controller is stopped and dropped, so a fresh one is always built and wired
            // to proxyCallback before start.
            stopProxy();
            if (vpnProxy == null)
            {
                vpnProxy = new VpnController();
                vpnProxy.setListener(proxyCallback);
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_network_off");
            filter.addAction("action_network_on");
            BroadcastHelper.registerLocal(networkReceiver, filter);      //注册检测网络变化
            // Seeds the baseline that networkReceiver compares against.
            networkAvailable = NetworkUtil.isNetworkAvailable();
            vpnProxy.start();
        } else if (2 == type)
        {
            stopVpn();
        }
    }

    private void stopProxy()
    {
        if (vpnProxy != null)
        {
            vpnProxy.stop();
            vpnProxy = null;
        } else
        {
            LogUtil.debug("stopVPN", "mHomeVpnProxy = " + vpnProxy);
        }
    }

    /**
     * Posts stopVpn to the service thread so it runs after any intent already queued there.
     */
    public void requestStop()
    {
        if (serviceHandler != null)
        {
            serviceHandler.post(() -> HomeVpnService.this.stopVpn());
        }
    }

    /**
     * Stops the controller, then asks the system to stop the service.
     */
    public void stopVpn()
    {
        stopProxy();
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return binder;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        LogUtil.debug(TAG, "onCreate");
        HandlerThread handlerThread = new HandlerThread("LordeToVpnServiceThread");
        IntentFilter filter = new IntentFilter();
        filter.addAction("RESTART_VPN");
        filter.addAction("VPNERROR_TCP");
        filter.addAction("STOP_VPN");
        filter.addAction("CONNECT_TIMEOUT");
        BroadcastHelper.registerLocal(controlReceiver, filter);
        handlerThread.start();
        // Each message carries an intent from onStartCommand.
        serviceHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg)
            {
                HomeVpnService.this.handleIntent((Intent) msg.obj);
            }
        };
    }

    @Override
    public void onDestroy()
    {
        // Quitting the looper ends the thread and discards messages still queued. Nulling the
        // field makes later requestStop calls do nothing.
        serviceHandler.getLooper().quit();
        serviceHandler = null;
        BroadcastHelper.unregisterLocal(controlReceiver);
        BroadcastHelper.unregisterLocal(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent)
    {
        super.onRebind(intent);
    }

    @Override
    public void onRevoke()
    {
        // The system calls this when the VPN permission is revoked. Teardown runs on the calling
        // thread instead of going through serviceHandler.
        stopVpn();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Hands the intent to the handler thread and returns straight away; the base
        // implementation chooses the restart behaviour.
        Message msg = serviceHandler.obtainMessage();
        msg.obj = intent;
        msg.arg1 = startId;
        serviceHandler.sendMessage(msg);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        return super.onUnbind(intent);
    }

    public class LocalBinder extends android.os.Binder
    {
        public HomeVpnService getService()
        {
            return HomeVpnService.this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            // Code LAST_CALL_TRANSACTION shuts the VPN down through onRevoke and reports the call
            // as handled. Every other code gets the default Binder handling.
            if (code == IBinder.LAST_CALL_TRANSACTION)
            {
                // 使用下面的方法直接退出 VPN 服务
                HomeVpnService.this.onRevoke();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
