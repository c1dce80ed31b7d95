/*
 * Stand-in for Alipay's mobile RPC client (com.alipay.android.phone.mrpc.core, obfuscated names as
 * the app imports them). That library is not served, so the part the app uses is written out.
 */
package com.alipay.android.phone.mrpc.core;

/**
 * The client option: where the services' calls go.
 */
public class aa {
    /** The gateway's URL; each call is POSTed to it. */
    String gatewayUrl;

    /**
     * Sets the gateway address (an http(s) URL).
     */
    public void a(String gatewayUrl) {
        this.gatewayUrl = gatewayUrl;
    }
}
