/*
 * Stand-in for Alipay's security-center RPC services and models (com.alipay.tscenter.biz.rpc),
 * which are not served; only what the app uses is written out.
 */
package com.alipay.tscenter.biz.rpc.deviceFp;

/**
 * The gateway service that collects log text.
 */
public interface BugTrackMessageService {
    /**
     * Sends the JSON-encoded log; the answer is the gateway's JSON text, whose boolean "success"
     * says whether the log was taken.
     */
    String logCollect(String json);
}
