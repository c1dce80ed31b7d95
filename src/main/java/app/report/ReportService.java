package app.report;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

/**
 * What the data reporter offers: sending a data report and submitting log text to the gateway.
 */
public interface ReportService {

    /**
     * Sends the report and waits for the gateway's result.
     */
    DataReportResult report(DataReportRequest params) throws InterruptedException;

    /**
     * Submits log text; true when the gateway says it took it.
     */
    boolean submitLog(String str) throws JSONException;
}
