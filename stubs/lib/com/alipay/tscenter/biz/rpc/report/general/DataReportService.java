/*
 * Stand-in for Alipay's security-center RPC services and models (com.alipay.tscenter.biz.rpc),
 * which are not served; only what the app uses is written out.
 */
package com.alipay.tscenter.biz.rpc.report.general;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

/**
 * The gateway service that takes data reports.
 */
public interface DataReportService {
    DataReportResult reportData(DataReportRequest request);
}
