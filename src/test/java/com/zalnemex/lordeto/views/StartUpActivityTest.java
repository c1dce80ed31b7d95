/*
 * Drives the launcher activity under Robolectric: each test builds it through launch, acts on the
 * consent dialog it shows, and reads the screen it asked for through nextScreen. The stored
 * consent outlives one launch within a test, which the first test relies on, and app state is
 * reset after every test so each one begins as a first start.
 */
package com.zalnemex.lordeto.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import app.user.LoginUser;
import app.user.UserSession;

import com.zalnemex.lordeto.AppTestSupport;
import com.zalnemex.lordeto.R;
import com.zalnemex.lordeto.views.login.MobileLoginActivity;
import com.zalnemex.lordeto.views.main.MainActivity;
import com.zalnemex.lordeto.views.webview.GeneralWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * J1: the launcher asks for consent on first start, remembers it, and opens login or main.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpActivityTest {

    @After
    public void tearDown() {
        // Each test expects a first start with no consent stored, so app state is reset after
        // every test.
        AppTestSupport.resetAppState();
    }

    private static StartUpActivity launch() {
        // setup() takes the activity through create, start and resume, so the dialog is up, or the
        // next screen requested, by the time get() returns.
        ActivityController<StartUpActivity> controller = Robolectric.buildActivity(StartUpActivity.class).setup();
        return controller.get();
    }

    private static Class<?> nextScreen(StartUpActivity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees only activities
        // started since the previous call; null means nothing new was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : shadowOf(next).getIntentClass();
    }

    @Test
    public void firstStartAsksConsentAndAgreeingOpensLoginOnce() {
        StartUpActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Both links in the consent text open the web page screen.
        TextView content = dialog.findViewById(R.id.content);
        // The consent text carries its links as ClickableSpan objects, and exactly two are
        // expected.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            // Each click starts one activity, which nextScreen then takes off the queue, so every
            // pass of the loop checks only its own link.
            link.onClick(content);
            assertEquals(GeneralWebViewActivity.class, nextScreen(activity));
        }

        dialog.findViewById(R.id.submit).performClick();
        assertEquals(MobileLoginActivity.class, nextScreen(activity));
        // Finishing shows the launcher closes itself once it has started login.
        assertTrue(activity.isFinishing());

        // The consent is remembered: the next start goes straight on.
        StartUpActivity again = launch();
        assertTrue(again.isFinishing());
        assertEquals(MobileLoginActivity.class, nextScreen(again));
    }

    @Test
    public void agreeingWithAStoredUserOpensMain() {
        LoginUser user = new LoginUser();
        user.setUid(100001);
        user.setToken("token");
        // A stored user with a uid and a token makes agreeing lead to main instead of login.
        UserSession.getInstance().setUser(user);

        StartUpActivity activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        assertEquals(MainActivity.class, nextScreen(activity));
    }

    @Test
    public void refusingClosesTheApp() {
        StartUpActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
        // Null from nextScreen: refusing starts no screen at all.
        assertEquals(null, nextScreen(activity));
        assertTrue(!dialog.isShowing());
    }
}
