/*
 * Checks the home line picker for a signed-in account with paid time: pickSecondLine opens the
 * sheet, checks its length and picks the second line, and connectAndDisconnect connects, reads the
 * port of the server the session used, checks the picker refuses while connected, then
 * disconnects. Matching that port with the port of the second server shows the picked line was
 * dialed first. One test lists the user's servers, the other the web config's cities, which pair
 * with the servers by position.
 */
package com.zalnemex.lordeto.views.home;

import static com.zalnemex.lordeto.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.lordeto.config.ConfigManager;
import app.route.SelectedServerStore;
import app.user.LoginUser;
import app.user.UserSession;

import com.zalnemex.lordeto.AppTestSupport;
import com.zalnemex.lordeto.R;
import com.zalnemex.lordeto.StandIn;
import com.zalnemex.lordeto.views.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

import standin.host.ServiceHost;

/**
 * J7: the line selector refreshes the user's servers and lists the lines (the web config's cities,
 * else the user's servers); the picked line is saved, shown and dialed first, and can't be changed
 * while connected.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLineChoiceTest {
    /**
     * Signed in afresh for each test and granted 30 of paid time, so connecting can succeed.
     */
    private LoginUser user;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        user = StandIn.signIn(StandIn.newMobile());
        StandIn.grant(user.getUid(), 30);
        ServiceHost.start();
        // Consent counts as given, so start goes straight on to connecting.
        ShadowVpnService.setPrepareResult(null);
    }

    @After
    public void tearDown() {
        AppTestSupport.resetAppState();
    }

    /** Opens the line sheet, checks it lists all the lines and picks the second. */
    private void pickSecondLine(IntSupplier lineCount) {
        main.findViewById(R.id.line_selector).performClick();
        // The sheet is a dialog; polling waits until it holds the line list, not just any dialog.
        waitUntil("line sheet", 10000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.server_line_list) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        LinearLayout lines = sheet.findViewById(R.id.server_line_list);
        assertEquals(lineCount.getAsInt(), lines.getChildCount());
        // Index 1 is the second line, so at least two lines are needed.
        lines.getChildAt(1).performClick();
        String name = ((TextView) lines.getChildAt(1).findViewById(R.id.tv_line_name)).getText().toString();
        // The home line text now names the pick, and a toast confirms it.
        assertEquals(name, ((TextView) main.findViewById(R.id.tv_server_line)).getText().toString());
        assertEquals(main.getString(R.string.lordeto_line_selected, name), ShadowToast.getTextOfLatestToast());
    }

    /** Connects and returns the access server the session dialed; the line then can't change. */
    private String connectAndDisconnect() {
        main.findViewById(R.id.btn_start).performClick();
        String connected = main.getString(R.string.lordeto_connected);
        waitUntil("connected", 20000, () -> {
            ServiceHost.deliverStarts();
            return connected.equals(((TextView) main.findViewById(R.id.tv_connect_state)).getText().toString());
        });
        // Read while connected: the port of the server the session logged into.
        String port = StandIn.sessionPort(user.getUid());
        // While connected the selector only answers with a toast and opens no sheet.
        main.findViewById(R.id.line_selector).performClick();
        assertEquals(main.getString(R.string.lordeto_line_change_after_stop), ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.btn_start).performClick();
        // Waits until the session ends so the next test does not begin with one.
        waitUntil("disconnected", 10000, () -> StandIn.sessionPort(user.getUid()) == null);
        return port;
    }

    private static String port(String server) {
        return server.substring(server.lastIndexOf(':') + 1);
    }

    @Test
    public void pickedServerIsSavedShownAndDialedFirst() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pickSecondLine(() -> UserSession.getInstance().getUser().getSrvs().size());
        List<String> servers = new ArrayList<>(UserSession.getInstance().getUser().getSrvs());
        // For a server pick, the host:port string itself is stored.
        assertEquals(servers.get(1), SelectedServerStore.getHostPort());
        assertEquals(port(servers.get(1)), connectAndDisconnect());
    }

    @Test
    public void pickedCityOfTheWebConfigIsDialedFirst() {
        // The phone login has fetched the web config, whose cities are the lines.
        ConfigManager.getInstance().fetchWebConfig(null);
        waitUntil("web config", 10000, () -> !ConfigManager.getInstance().getCitys().isEmpty());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pickSecondLine(() -> ConfigManager.getInstance().getCitys().size());
        // Server entry 1 pairs with city 1, as both lists hold the lines in the same order.
        List<String> servers = new ArrayList<>(UserSession.getInstance().getUser().getSrvs());
        String city = ConfigManager.getInstance().getCitys().getJSONObject(1).getString("city");
        // For a city pick the store keeps the city name.
        assertEquals(city, SelectedServerStore.getCity());
        // Each access server is the line of the city at the same place.
        assertEquals(port(servers.get(1)), connectAndDisconnect());
    }
}
