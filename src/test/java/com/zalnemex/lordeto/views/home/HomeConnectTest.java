/*
 * Exercises the home start button end to end: an account is signed in and given paid time through
 * StandIn, the app's VPN service is hosted by ServiceHost, and the connection state is read back
 * from the home views. Robolectric only records service starts, so the wait loops call
 * ServiceHost.deliverStarts to let the service the app asked for actually start.
 * pressStartAsPaidUser stops just before that step, which lets a test change the grant or the
 * server list before the service begins its session login. Each test sets main before any view
 * helper reads from it.
 */
package com.zalnemex.lordeto.views.home;

import static com.zalnemex.lordeto.AppTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import app.user.LoginUser;
import app.user.UserSession;

import com.zalnemex.lordeto.AppTestSupport;
import com.zalnemex.lordeto.R;
import com.zalnemex.lordeto.StandIn;
import com.zalnemex.lordeto.service.vpn.HomeVpnService;
import com.zalnemex.lordeto.views.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import standin.host.ServiceHost;
import standin.host.TunDevice;

/**
 * J8: the start button connects the VPN through the access session and the tunnel, packets flow
 * both ways, and the button disconnects again; refusals end as the code says.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeConnectTest {
    /**
     * Set by each test before view, text or pressStart is called, since those helpers look the
     * views up in it.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // Started before each test so the service the app asks for can be hosted and later started
        // by deliverStarts.
        ServiceHost.start();
    }

    @After
    public void tearDown() {
        AppTestSupport.resetAppState();
    }

    private TextView view(int id) {
        return main.findViewById(id);
    }

    private String text(int id) {
        return view(id).getText().toString();
    }

    private void pressStart() {
        view(R.id.btn_start).performClick();
    }

    /** Runs the app, and the system's part of starting its service, until the state text shows. */
    private void waitForState(int stringId) {
        String wanted = main.getString(stringId);
        // Each poll first lets pending service starts through, since connecting needs the service
        // running, then compares the state text, for up to 20000 ms.
        waitUntil(wanted, 20000, () -> {
            ServiceHost.deliverStarts();
            return wanted.equals(text(R.id.tv_connect_state));
        });
    }

    /**
     * Signs a paid account in (VPN consent given before) and presses start; returns once the
     * access RPC has answered and the app has asked for its service, which is not yet started.
     */
    private LoginUser pressStartAsPaidUser() throws Exception {
        LoginUser user = StandIn.signIn(StandIn.newMobile());
        StandIn.grant(user.getUid(), 30);
        // A null prepare result means VPN consent was given earlier, so pressing start goes on
        // without a consent screen.
        ShadowVpnService.setPrepareResult(null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pressStart();
        // Waits only for the connecting state and does not deliver the service start, so callers
        // can still change the account before the service runs.
        waitUntil("connecting", 10000, () -> main.getString(R.string.lordeto_connecting).equals(text(R.id.tv_connect_state)));
        return user;
    }

    @Test
    public void connectsCarriesPacketsAndDisconnects() throws Exception {
        LoginUser user = StandIn.signIn(StandIn.newMobile());
        StandIn.grant(user.getUid(), 30);
        // The system asks for VPN consent first; the user agrees.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();

        pressStart();
        // peek leaves the request queued so the next line can take its intent.
        waitUntil("consent asked", 10000, () -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent consent = shadowOf(main).getNextStartedActivityForResult().intent;
        // Cleared before the result comes back, so any prepare call after the result finds consent
        // already given.
        ShadowVpnService.setPrepareResult(null);
        // Feeds RESULT_OK back for that same intent, as the system does when the user agrees.
        shadowOf(main).receiveResult(consent, Activity.RESULT_OK, null);
        waitForState(R.string.lordeto_connected);
        // A session port for the uid shows the session login reached the server.
        assertTrue(StandIn.sessionPort(user.getUid()) != null);

        // An echo request written into the tunnel comes back as its reply.
        byte[][] ping = TunDevice.ping("10.8.0.1");
        // ping hands back the packet written into the tunnel at index 0 and the packet read back
        // at index 1.
        byte[] request = ping[0];
        byte[] reply = ping[1];
        // Offsets follow a 20-byte IPv4 header: byte 20 is the ICMP type, 0 for an echo reply; the
        // request's source address at 12 to 15 must come back as the destination at 16 to 19; from
        // byte 24 the identifier, sequence and payload must be unchanged.
        assertEquals(request.length, reply.length);
        assertEquals(0, reply[20]);
        assertArrayEquals(Arrays.copyOfRange(request, 12, 16), Arrays.copyOfRange(reply, 16, 20));
        assertArrayEquals(Arrays.copyOfRange(request, 24, request.length), Arrays.copyOfRange(reply, 24, reply.length));

        // Pressing start while connected disconnects.
        pressStart();
        HomeVpnService service = ServiceHost.get(HomeVpnService.class);
        // Both must hold: the server no longer knows the session, and the service reports state 1,
        // as the refusal test also expects once nothing runs.
        waitUntil("session logged out", 10000, () -> StandIn.sessionPort(user.getUid()) == null && service.getProxyState() == 1);
        // Runs the pending main-thread work so the button text has been updated before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.lordeto_start_connect), text(R.id.btn_start));

        // One tap connects again, starting with the VPN consent.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        pressStart();
        waitUntil("consent asked again", 10000, () -> shadowOf(main).peekNextStartedActivityForResult() != null);
    }

    @Test
    public void trafficExpiredAtLoginShowsTheExpiredDialog() throws Exception {
        LoginUser user = pressStartAsPaidUser();
        // The paid time runs out between the access RPC and the session login.
        StandIn.grant(user.getUid(), -30);
        waitUntil("expired dialog", 20000, () -> {
            ServiceHost.deliverStarts();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing();
        });
        assertEquals(main.getString(R.string.lordeto_traffic_expired_desc),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After the expired dialog the state text is back at ready.
        assertEquals(main.getString(R.string.lordeto_status_ready), text(R.id.tv_connect_state));
    }

    @Test
    public void accountWithoutPaidTimeIsRefusedBeforeConnecting() throws Exception {
        // No grant here, so the account has no paid time.
        StandIn.signIn(StandIn.newMobile());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pressStart();
        // The refusal surfaces as a toast carrying the code the server answered with.
        waitUntil("refusal", 10000, () -> "error: 210".equals(ShadowToast.getTextOfLatestToast()));
        // Lets through any service start the app asked for, so get() can find the service and read
        // its state.
        ServiceHost.deliverStarts();
        assertEquals(1, ServiceHost.get(HomeVpnService.class).getProxyState());
        assertEquals(main.getString(R.string.lordeto_start_connect), text(R.id.btn_start));
    }

    @Test
    public void unreachableServersTimeOutAndStop() throws Exception {
        pressStartAsPaidUser();
        // Nothing answers on the line the access RPC handed out.
        UserSession.getInstance().getUser().setSrvs(Collections.singletonList("udp://127.0.0.1:9"));
        ServiceHost.deliverStarts();
        HomeVpnService service = ServiceHost.get(HomeVpnService.class);
        // Waits for the login attempts to begin before waiting out the timeout.
        waitUntil("login attempts", 10000, () -> service.getProxyState() == 2);
        // The session gives up after trying for 30 s.
        waitUntil("connect timeout", 45000, () -> service.getProxyState() != 2);
        assertEquals(main.getString(R.string.lordeto_no_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void losingTheNetworkRestartsTheVpn() throws Exception {
        LoginUser user = pressStartAsPaidUser();
        waitForState(R.string.lordeto_connected);

        ConnectivityManager connectivity = main.getSystemService(ConnectivityManager.class);
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        // A disconnected Wi-Fi info plus the connectivity broadcast stand for losing the network.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil("session stopped", 10000, () -> StandIn.sessionPort(user.getUid()) == null);

        // Puts back the network info saved before the loss and announces it the same way.
        shadowOf(connectivity).setActiveNetworkInfo(connected);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The service starts the VPN again 3 s after stopping it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitForState(R.string.lordeto_connected);
        assertTrue(StandIn.sessionPort(user.getUid()) != null);
        // Pressing start while connected disconnects before the test ends.
        pressStart();
    }
}
