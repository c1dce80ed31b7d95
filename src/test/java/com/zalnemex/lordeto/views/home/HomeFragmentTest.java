/*
 * Checks what the home screen of MainActivity shows: one test waits for the web config's cities,
 * then builds the activity and reads the line, route policy, network state, animation and banner;
 * the other clears the active network before building it. ServiceHost is started before each test
 * and app state is reset after.
 */
package com.zalnemex.lordeto.views.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import app.lordeto.config.ConfigManager;

import com.youth.banner.Banner;
import com.zalnemex.lordeto.AppTestSupport;
import com.zalnemex.lordeto.R;
import com.zalnemex.lordeto.views.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import pl.droidsonroids.gif.GifDrawable;
import standin.host.ServiceHost;

/**
 * J6: home shows the current line (name, type, ping), the route policy, the network state, the
 * banner's images and the state animation.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Set by each test before text reads views from it.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        ServiceHost.start();
    }

    @After
    public void tearDown() {
        AppTestSupport.resetAppState();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void showsLineStatusBannerAndAnimation() {
        // The web config that the login screen fetched names the lines.
        ConfigManager.getInstance().fetchWebConfig(null);
        // The activity is built only after the cities have arrived, since the line views are
        // checked right after setup.
        AppTestSupport.waitUntil("the web config", 10000, () -> !ConfigManager.getInstance().getCitys().isEmpty());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("Hong Kong 1", text(R.id.tv_server_line));
        // The detail is one of two line-type labels, a dot, then the line-count string for 3
        // lines.
        assertTrue(text(R.id.tv_server_line_detail).matches("(专线加速|免费线路) · " + main.getString(R.string.lordeto_line_count, 3)));
        // The ping value changes from run to run, so only its form, digits then " ms", is checked.
        assertTrue(text(R.id.tv_server_line_ping).matches("\\d+ ms"));
        assertEquals(main.getString(R.string.lordeto_route_policy_global), text(R.id.tv_route_policy));
        assertEquals(main.getString(R.string.lordeto_network_online), text(R.id.tv_network_state));

        ImageView animation = main.findViewById(R.id.gif_image_view);
        assertTrue(animation.getDrawable() instanceof GifDrawable && ((GifDrawable) animation.getDrawable()).isRunning());

        // The banner turns a page every 2 s; each page's image shows once the page is on screen.
        Banner banner = main.findViewById(R.id.banner);
        // Three pages are expected, each an ImageView child.
        assertEquals(3, banner.getChildCount());
        for (int page = 0; page < 3; page++) {
            ImageView shown = (ImageView) banner.getChildAt(page);
            // Polls until this page is visible with a drawable, then moves the looper clock 2 s so
            // the banner turns to the next page.
            AppTestSupport.waitUntil("banner image " + page, 10000, () -> shown.isShown() && shown.getDrawable() != null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
    }

    @Test
    public void offlineShowsTheNetworkOffAndToasts() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the activity starts in the offline state.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(main.getString(R.string.lordeto_network_offline), text(R.id.tv_network_state));
        // The offline toast shows at start without any user action.
        assertEquals(main.getString(R.string.lordeto_no_network), ShadowToast.getTextOfLatestToast());
    }
}
