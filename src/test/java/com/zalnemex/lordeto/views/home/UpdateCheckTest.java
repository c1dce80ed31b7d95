/*
 * Serves an update answer through StandIn, opens home, and follows the update dialog into
 * DownloadManager and the install intent. serveUpdate posts min, max, message and URL; with the
 * app at 1.0.0, a min above it forces the update, while a lower min with a higher max makes it
 * optional. confirmForcedUpdate checks the dialog can't be dismissed and that one download is
 * queued, and completeDownload plays the system's part by setting the status and sending the
 * completion broadcast.
 */
package com.zalnemex.lordeto.views.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.zalnemex.lordeto.AppTestSupport;
import com.zalnemex.lordeto.StandIn;
import com.zalnemex.lordeto.views.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import standin.host.ServiceHost;

/**
 * J9: opening home fetches the stand-in's update JSON; an app older than "min" must update, one
 * between "min" and "max" is asked once a day; confirming downloads the apk and installs it when
 * the download completes.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /**
     * The two URLs differ only in scheme; HTTP_APK_URL shows a plain http link is queued too.
     */
    private static final String APK_URL = "https://updates.vendor-site.example/LordeTo-1.1.0.apk";
    private static final String HTTP_APK_URL = "http://updates.vendor-site.example/LordeTo-1.1.0.apk";

    @After
    public void tearDown() {
        // Replaces the served update with an empty body after each test.
        StandIn.call("POST", "/stub/update", "");
        AppTestSupport.resetAppState();
    }

    /** The app is 1.0.0. */
    private static void serveUpdate(String min, String max, String url) {
        // The JSON is built by joining strings and the values go in unescaped, so they must not
        // contain quotes or backslashes.
        StandIn.call("POST", "/stub/update", "{\"min\":\"" + min + "\",\"max\":\"" + max
                + "\",\"message\":\"LordeTo 1.1.0\",\"downloadURL\":\"" + url + "\"}");
    }

    private static MainActivity openHome() throws Exception {
        // Each call builds a new MainActivity, whose opening runs the update check again.
        ServiceHost.start();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static AlertDialog updateDialog() {
        // The dialog appears only once the update answer is in, so it is polled for up to 10 s.
        AppTestSupport.waitUntil("the update dialog", 10000, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Lets the update check answer; for the cases where nothing is to show. */
    private static void settle() {
        // No dialog can be awaited here, so waitUntil serves as a timer: it returns once 1500 ms
        // of wall time have passed, bounded by 5000 ms.
        long end = System.currentTimeMillis() + 1500;
        AppTestSupport.waitUntil("time to pass", 5000, () -> System.currentTimeMillis() > end);
    }

    private static ShadowDownloadManager downloads(Context context) {
        return shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** Confirms the forced dialog and returns the queued download. */
    private static DownloadManager.Request confirmForcedUpdate(MainActivity activity, String url) {
        AlertDialog dialog = updateDialog();
        assertEquals("发现新版本:LordeTo 1.1.0", shadowOf(dialog).getMessage().toString());
        // Not cancelable and with no shown negative button, so a forced update can't be dismissed.
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work the click posted before the download queue is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, downloads(activity).getRequestCount());
        DownloadManager.Request request = downloads(activity).getRequest(0);
        assertEquals(url, shadowOf(request).getUri().toString());
        // The file is named after the current version, 1.0.0, and lands in the Download folder.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/LordeTo1.0.0.apk"));
        return request;
    }

    /** The system's part: the download ends with status and DownloadManager says so. */
    private static void completeDownload(MainActivity activity, DownloadManager.Request request, int status) {
        // Sets the status the download ends with, then broadcasts completion with the request's id
        // so the app can match it.
        shadowOf(request).setStatus(status);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, shadowOf(request).getId()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void forcedUpdateDownloadsAndInstallsThroughTheFileProvider() throws Exception {
        serveUpdate("1.0.1", "1.1.0", APK_URL);
        MainActivity activity = openHome();
        completeDownload(activity, confirmForcedUpdate(activity, APK_URL), DownloadManager.STATUS_SUCCESSFUL);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk is handed over as a content URI under the app's file provider, with read
        // permission granted on the intent.
        assertEquals("content://com.zalnemex.lordeto.fileprovider/downloads/LordeTo1.0.0.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void failedDownloadToastsAndDoesNotInstall() throws Exception {
        // A plain http link is downloaded as well.
        serveUpdate("1.0.1", "1.1.0", HTTP_APK_URL);
        MainActivity activity = openHome();
        completeDownload(activity, confirmForcedUpdate(activity, HTTP_APK_URL), DownloadManager.STATUS_FAILED);
        // A failed status gives the failure toast and starts no install activity.
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void optionalUpdateAsksOnceADay() throws Exception {
        serveUpdate("0.9.0", "1.1.0", APK_URL);
        MainActivity activity = openHome();
        AlertDialog dialog = updateDialog();
        assertEquals("发现新版本:LordeTo 1.1.0", shadowOf(dialog).getMessage().toString());
        // Declining an optional update queues no download.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, downloads(activity).getRequestCount());

        // Cleared so that any dialog from the second open would show up here.
        ShadowAlertDialog.reset();
        openHome();
        // No dialog is expected on the same day, so settle just lets the check answer instead of
        // polling for a dialog.
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void upToDateAppShowsNoDialog() throws Exception {
        // min and max both equal 1.0.0, so neither forced nor optional applies.
        serveUpdate("1.0.0", "1.0.0", APK_URL);
        openHome();
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
