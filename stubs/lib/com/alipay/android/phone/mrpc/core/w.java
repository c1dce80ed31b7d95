/*
 * Stand-in for Alipay's mobile RPC client (com.alipay.android.phone.mrpc.core, obfuscated names as
 * the app imports them). That library is not served, so the part the app uses is written out.
 */
package com.alipay.android.phone.mrpc.core;

/**
 * The RPC client type: makes the proxy of a service interface.
 */
public interface w {
    /**
     * Returns an object implementing the service interface whose methods are calls to the gateway
     * named in the option.
     */
    <T> T a(Class<T> service, aa option);
}
