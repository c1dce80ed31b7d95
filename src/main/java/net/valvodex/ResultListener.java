/*
 * Receives an RPC outcome: an error code, or the response bytes.
 */
package net.valvodex;

public interface ResultListener {
    void onError(int code);

    void onSuccess(byte[] data);
}
