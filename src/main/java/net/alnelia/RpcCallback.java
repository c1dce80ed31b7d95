package net.alnelia;

/**
 * Outcome of one RPC: either the raw response bytes or an error code with a message.
 */
public interface RpcCallback {
    void onSuccess(byte[] data);

    /**
     * From RpcClient, code is -4 on timeout and otherwise the proxy's error code.
     */
    void onFailure(int code, String message);
}
