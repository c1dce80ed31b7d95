package app.net;

/**
 * Receives what the access session pushes: server notifies through onReply and raw IP packets
 * through onData.
 */
public interface ResultListener {
    /**
     * type is the session kind (1 for the access session), code the notify type, serverPort and
     * method name where the notify came from, data its payload (may be null).
     */
    void onReply(int type, int code, String serverPort, String method, byte[] data);

    /**
     * A raw packet from the session and the code byte sent with it.
     */
    void onData(byte[] data, int code);
}
