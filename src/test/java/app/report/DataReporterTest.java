package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;
import com.zalnemex.lordeto.AppTestSupport;
import com.zalnemex.lordeto.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.FutureTask;

/**
 * J14: DataReporter sends reports and log text to the gateway it was made for and returns what
 * the gateway answers.
 */
@RunWith(RobolectricTestRunner.class)
public class DataReporterTest {

    /**
     * Clears DataReporter's static instance along with the other singletons, so the next test
     * starts without it.
     */
    @After
    public void tearDown() {
        AppTestSupport.resetAppState();
    }

    private static DataReporter reporter(String path) {
        return DataReporter.getInstance(RuntimeEnvironment.getApplication(), System.getProperty("lordeto.rpc.url") + path);
    }

    private static DataReportRequest deviceReport() {
        DataReportRequest request = new DataReportRequest();
        request.bizType = "device_fp";
        request.bizData = Collections.singletonMap("model", "robolectric");
        return request;
    }

    private static int gatewayCalls() {
        return StandIn.call("GET", "/stub/mgw/calls").getIntValue("calls");
    }

    @Test
    public void reportAndLogReturnTheGatewaysAnswer() throws Exception {
        DataReporter reporter = reporter("/mgw.htm");
        DataReportResult result = reporter.report(deviceReport());
        assertTrue(result.success);
        assertEquals("robolectric", result.resultData.get("model"));
        assertTrue(reporter.submitLog("app started"));
    }

    @Test
    public void overlappingReportsEachGetTheirOwnAnswer() throws Exception {
        DataReporter reporter = reporter("/mgw.htm");
        DataReportRequest other = deviceReport();
        other.bizData = Collections.singletonMap("model", "other");
        // The other report runs on a second thread while this thread sends its own, so the two
        // calls overlap and each must get back its own model.
        FutureTask<DataReportResult> first = new FutureTask<>(() -> reporter.report(other));
        new Thread(first).start();
        assertEquals("robolectric", reporter.report(deviceReport()).resultData.get("model"));
        assertEquals("other", first.get().resultData.get("model"));
    }

    @Test
    public void emptyLogTextIsNotSent() throws Exception {
        int before = gatewayCalls();
        // Empty text is refused with false, and the gateway count stays unchanged.
        assertFalse(reporter("/mgw.htm").submitLog(""));
        assertEquals(before, gatewayCalls());
    }

    @Test
    public void aFailedCallEndsTheWaitWithFailure() throws Exception {
        // No gateway answers at this path, so the call fails.
        DataReporter reporter = reporter("/no-gateway-here");
        long start = System.currentTimeMillis();
        assertFalse(reporter.report(deviceReport()).success);
        // The failure must end the wait in under ten seconds instead of blocking.
        assertTrue(System.currentTimeMillis() - start < 10000);
        assertFalse(reporter.submitLog("app started"));
    }
}
