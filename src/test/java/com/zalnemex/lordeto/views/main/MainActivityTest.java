/*
 * Checks that the bottom navigation shows one tab fragment at a time and keeps the same instance.
 * shown runs the main looper so pending fragment transactions take effect, then returns the only
 * visible fragment, or null when none is visible. It fails at once if two are visible. The main
 * screen is built only after a StandIn sign-in and with the service host started.
 */
package com.zalnemex.lordeto.views.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.zalnemex.lordeto.AppTestSupport;
import com.zalnemex.lordeto.R;
import com.zalnemex.lordeto.StandIn;
import com.zalnemex.lordeto.views.home.HomeFragment;
import com.zalnemex.lordeto.views.setting.SettingFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.host.ServiceHost;

/**
 * J5: the bottom navigation switches the main screen between the home and settings tabs, each
 * kept while hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        AppTestSupport.resetAppState();
    }

    private static Fragment shown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                // A second visible fragment fails here.
                assertTrue("one tab at a time", shown == null);
                shown = fragment;
            }
        }
        return shown;
    }

    @Test
    public void bottomNavigationSwitchesTabs() throws Exception {
        StandIn.signIn(StandIn.newMobile());
        ServiceHost.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Fragment home = shown(activity);
        assertTrue(home instanceof HomeFragment);

        activity.findViewById(R.id.tab_setting).performClick();
        Fragment setting = shown(activity);
        assertTrue(setting instanceof SettingFragment);
        // Switching hides the home fragment; it is not removed.
        assertTrue(home.isHidden());

        activity.findViewById(R.id.tab_home).performClick();
        // assertSame proves the home tab is the same instance as before, not a new one.
        assertSame(home, shown(activity));
        assertTrue(setting.isHidden());
        assertFalse(home.isHidden());
    }
}
