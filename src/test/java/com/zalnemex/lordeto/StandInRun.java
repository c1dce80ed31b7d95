package com.zalnemex.lordeto;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import standin.server.StubServer;

/**
 * Starts the stand-in server before any test, so the app's host settings point at it from the
 * first Application start on (surefire registers this listener).
 */
public class StandInRun extends RunListener {
    /**
     * testRunStarted fires once per run, so one server is launched and shared by every test class.
     */
    @Override
    public void testRunStarted(Description description) throws Exception {
        StubServer.launch();
    }
}
