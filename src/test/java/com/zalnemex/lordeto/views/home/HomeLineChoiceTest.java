package com.zalnemex.lordeto.views.home;

import static com.zalnemex.lordeto.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.route.SelectedServerStore;
import app.user.LoginUser;
import app.user.UserSession;

import com.zalnemex.lordeto.AppTestSupport;
import com.zalnemex.lordeto.R;
import com.zalnemex.lordeto.StandIn;
import com.zalnemex.lordeto.views.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.util.List;

import standin.host.ServiceHost;

/**
 * J7: the line selector refreshes the user's servers, lists them, and the picked line is saved,
 * shown and dialed first; it can't be changed while connected.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLineChoiceTest {

    @After
    public void tearDown() {
        AppTestSupport.resetAppState();
    }

    @Test
    public void pickedLineIsSavedShownAndDialedFirst() throws Exception {
        LoginUser user = StandIn.signIn(StandIn.newMobile());
        StandIn.grant(user.getUid(), 30);
        ServiceHost.start();
        ShadowVpnService.setPrepareResult(null);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.line_selector).performClick();
        waitUntil("line sheet", 10000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.server_line_list) != null);
        List<String> servers = UserSession.getInstance().getUser().getSrvs();
        Dialog sheet = ShadowDialog.getLatestDialog();
        LinearLayout lines = sheet.findViewById(R.id.server_line_list);
        assertEquals(servers.size(), lines.getChildCount());
        assertTrue(servers.size() > 1);

        lines.getChildAt(1).performClick();
        assertEquals(servers.get(1), SelectedServerStore.getHostPort());
        String name = ((TextView) lines.getChildAt(1).findViewById(R.id.tv_line_name)).getText().toString();
        assertEquals(name, ((TextView) main.findViewById(R.id.tv_server_line)).getText().toString());
        assertEquals(main.getString(R.string.lordeto_line_selected, name), ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.btn_start).performClick();
        String connected = main.getString(R.string.lordeto_connected);
        waitUntil("connected", 20000, () -> {
            ServiceHost.deliverStarts();
            return connected.equals(((TextView) main.findViewById(R.id.tv_connect_state)).getText().toString());
        });
        String port = servers.get(1).substring(servers.get(1).lastIndexOf(':') + 1);
        assertEquals(port, StandIn.sessionPort(user.getUid()));

        main.findViewById(R.id.line_selector).performClick();
        assertEquals(main.getString(R.string.lordeto_line_change_after_stop), ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.btn_start).performClick();
        waitUntil("disconnected", 10000, () -> StandIn.sessionPort(user.getUid()) == null);
    }
}
