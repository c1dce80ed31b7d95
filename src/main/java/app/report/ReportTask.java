package app.report;

import app.net.Logger;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

/**
 * Runs one report call on the reporter's report service and leaves the result in
 * DataReporter.lastResult, where report() is waiting for it. A failed call, or one that answers
 * nothing, leaves a result with success false, so the waiting ends at once.
 */
public class ReportTask implements Runnable {
    private final DataReporter reporter;
    private final DataReportRequest request;

    public ReportTask(DataReporter reporter, DataReportRequest request) {
        this.reporter = reporter;
        this.request = request;
    }

    @Override
    public void run() {
        DataReportResult result = null;
        try {
            // Any Throwable, errors included, is caught so that lastResult always gets set.
            result = reporter.reportService.reportData(request);
        } catch (Throwable e) {
            Logger.error("ReportTask", "report failed", e);
        }
        if (result == null) {
            result = new DataReportResult();
            // A null result from the service is treated the same as a thrown call.
            result.success = false;
        }
        // This is written last, after the result is complete, because report() is waiting on this
        // field.
        DataReporter.lastResult = result;
    }
}
