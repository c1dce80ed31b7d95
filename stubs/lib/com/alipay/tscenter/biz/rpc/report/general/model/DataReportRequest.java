/*
 * Stand-in for Alipay's security-center RPC services and models (com.alipay.tscenter.biz.rpc),
 * which are not served; only what the app uses is written out.
 */
package com.alipay.tscenter.biz.rpc.report.general.model;

import java.util.Map;

/**
 * One data report: what kind of report it is and its data. Sent to the gateway as JSON with the
 * keys "bizType" and "bizData".
 */
public class DataReportRequest {
    public String bizType;
    public Map<String, String> bizData;
}
