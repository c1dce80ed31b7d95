/*
 * Sends data reports and log text to remote services obtained in the constructor, through one
 * instance made on the first getInstance call. report makes an asynchronous ReportTask blocking by
 * running it on a new thread and polling the static lastResult. submitLog encodes the text with
 * ReportCodec and reads a success flag from the JSON reply.
 */
package app.report;

import android.content.Context;

import app.report.util.ReportCodec;

import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.android.phone.mrpc.core.h;
import com.alipay.android.phone.mrpc.core.w;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

public class DataReporter implements ReportService{

    private w client = null;
    private BugTrackMessageService bugTrackService = null;
    private static DataReporter instance;
    DataReportService reportService = null;

    private DataReporter(Context context, String clusterKey) {
        aa clientOption = new aa();
        clientOption.a(clusterKey);
        client = new h(context);
        bugTrackService = client.a(BugTrackMessageService.class, clientOption);
        reportService = client.a(DataReportService.class, clientOption);
    }

    /**
     * Later calls return the existing instance and ignore their context and clusterKey.
     */
    public static synchronized DataReporter getInstance(Context context, String clusterKey) {
        if (instance == null) {
            instance = new DataReporter(context, clusterKey);
        }
        return instance;
    }

    @Override
    public synchronized DataReportResult report(DataReportRequest params) throws InterruptedException {
        if (params == null) {
            return null;
        }
        if (reportService != null) {
            // Cleared before starting the task, so the loop below waits for this call's result
            // rather than a value left by a previous call.
            lastResult = null;
            Runnable task = new ReportTask(this, params);
            new Thread(task).start();

            // wait for result
            int remainingMs = 300000; // 300s
            int waitInterval = 50;
            // Polls every 50 ms. remainingMs reaches 0 after 6000 sleeps and one more sleep takes
            // it to -50, so the wait ends after about 300 s with lastResult still null if nothing
            // was set.
            while (lastResult == null) {
                if (remainingMs >= 0) {
                    Thread.sleep(waitInterval);
                    remainingMs -= waitInterval;
                } else {
                    break;
                }
            }
        }
        return lastResult;
    }

    /**
     * Shared across calls; report is synchronized, so only one call waits on it at a time.
     */
    static volatile DataReportResult lastResult;

    @Override
    public boolean submitLog(String str) throws JSONException {
        if (ReportCodec.isEmpty(str)) {
            return false;
        } else {
            if (bugTrackService != null) {
                String jsonStr = null;
                String logCollectResult = null;
                try {
                    jsonStr = ReportCodec.encode(str);
                    logCollectResult = bugTrackService.logCollect(jsonStr);
                } catch (Throwable e) {
                }
                // Any exception from encoding or from the call leaves logCollectResult null, which
                // yields false. A reply that is not valid JSON or lacks "success" throws
                // JSONException.
                boolean result = false;
                if (!ReportCodec.isEmpty(logCollectResult)) {
                    JSONObject jsonObj = new JSONObject(logCollectResult);
                    result = (Boolean) jsonObj.get("success");
                }
                return result;
            }

        }
        return false;
    }

}
