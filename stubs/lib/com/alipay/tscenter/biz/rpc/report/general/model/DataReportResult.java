/*
 * Stand-in for Alipay's security-center RPC services and models (com.alipay.tscenter.biz.rpc),
 * which are not served; only what the app uses is written out.
 */
package com.alipay.tscenter.biz.rpc.report.general.model;

import java.util.Map;

/**
 * The gateway's answer to a data report, decoded from JSON with the keys "success", "resultCode"
 * and "resultData".
 */
public class DataReportResult {
    public boolean success;
    public String resultCode;
    public Map<String, String> resultData;
}
