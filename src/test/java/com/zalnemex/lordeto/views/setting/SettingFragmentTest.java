package com.zalnemex.lordeto.views.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.net.ApiNames;
import app.proto.messages.GetUserProfileRequest;
import app.user.LoginUser;
import app.user.UserSession;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalnemex.lordeto.AppTestSupport;
import com.zalnemex.lordeto.R;
import com.zalnemex.lordeto.StandIn;
import com.zalnemex.lordeto.service.vpn.HomeVpnService;
import com.zalnemex.lordeto.views.StartUpActivity;
import com.zalnemex.lordeto.views.login.MobileLoginActivity;
import com.zalnemex.lordeto.views.main.MainActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import standin.host.ServiceHost;

/**
 * J10: the settings tab shows the account as the stand-in has it, and logout ends the session on
 * both sides, stops a connected VPN and goes back through StartUpActivity to login.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Starts the service host before each test.
        ServiceHost.start();
    }

    @After
    public void tearDown() {
        // Runs after each test, so state left by one test does not reach the next.
        AppTestSupport.resetAppState();
    }

    /** True when the stand-in refuses the user's token (208), false while it accepts it. */
    private static boolean tokenRefused(LoginUser user) throws Exception {
        UserSession.getInstance().setUser(user);
        try {
            StandIn.rpc(ApiNames.userStatusApi, GetUserProfileRequest.ADAPTER.encode(
                    new GetUserProfileRequest.GetUserProfileRequestBuilder().setUid(user.getUid()).build()));
            return false;
        } catch (StandIn.RpcError e) {
            // Any refusal must carry 208; another code fails the test.
            assertEquals(208, e.code);
            return true;
        } finally {
            // Always clears the session, whether or not the call was refused.
            UserSession.getInstance().setUser(null);
        }
    }

    @Test
    public void profileRefreshShowsTheStandInsAccountAndLogoutRevokesTheToken() throws Exception {
        long mobile = StandIn.newMobile();
        LoginUser user = StandIn.signIn(mobile);
        // Paid time given after sign-in: only the refresh can know of it.
        StandIn.grant(user.getUid(), 30);

        // With a null prepare result, VpnService.prepare reports consent as already given, so no
        // consent screen is needed.
        ShadowVpnService.setPrepareResult(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_start).performClick();
        HomeVpnService service = ServiceHost.get(HomeVpnService.class);
        AppTestSupport.waitUntil("connected", 20000, () -> {
            // Each poll delivers pending service starts, so the service can go on to state 3.
            ServiceHost.deliverStarts();
            return service.getProxyState() == 3;
        });
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.tab_setting);
        // The settings views are polled for, since they exist only once the tab has loaded.
        AppTestSupport.waitUntil("the settings tab", 5000, () -> main.findViewById(R.id.tv_expire_time) != null);
        TextView expire = main.findViewById(R.id.tv_expire_time);
        assertEquals(String.valueOf(user.getUid()), ((TextView) main.findViewById(R.id.tv_user_id)).getText().toString());
        assertEquals(String.valueOf(mobile), ((TextView) main.findViewById(R.id.tv_mobile)).getText().toString());
        AppTestSupport.waitUntil("the refreshed expiry", 10000,
                () -> UserSession.getInstance().getUser().getUserExpireTime() > System.currentTimeMillis() / 1000);
        LoginUser refreshed = UserSession.getInstance().getUser();
        // The refresh replaces the expiry but keeps the same token.
        assertEquals(user.getToken(), refreshed.getToken());
        AppTestSupport.waitUntil("the expiry shown", 2000,
                () -> expire.getText().toString().equals(refreshed.formatTime(refreshed.getUserExpireTime())));

        main.findViewById(R.id.btn_setting_login_out).performClick();
        // Logout clears the session at once, before the VPN stop and the server call finish.
        assertNull(UserSession.getInstance().getUser());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(StartUpActivity.class, shadowOf(next).getIntentClass());
        // The main screen's finish comes after a delay, so the looper runs 500 ms first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(main.isFinishing());
        AppTestSupport.waitUntil("the VPN stopped", 10000,
                () -> service.getProxyState() == 1 && StandIn.sessionPort(user.getUid()) == null);
        AppTestSupport.waitUntil("the token revoked", 10000, () -> {
            try {
                return tokenRefused(refreshed);
            } catch (Exception e) {
                // tokenRefused throws checked exceptions, which the condition cannot, so they are
                // wrapped in an AssertionError.
                throw new AssertionError(e);
            }
        });

        // Built from the intent logout recorded, as the system would start it.
        StartUpActivity startUp = Robolectric.buildActivity(StartUpActivity.class, next).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        // Pressing submit in StartUpActivity's dialog leads to MobileLoginActivity.
        assertEquals(MobileLoginActivity.class, shadowOf(shadowOf(startUp).getNextStartedActivity()).getIntentClass());
    }
}
