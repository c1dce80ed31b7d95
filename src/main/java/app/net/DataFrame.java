package app.net;

/**
 * An RPC reply read from the session: the request id it answers, its status (0 is success) and
 * the payload, which holds the error text when the status is not 0.
 */
public class DataFrame {
    public int requestId;
    public int status;
    /**
     * When status is not 0, this holds the error text rather than the reply.
     */
    public byte[] payload;

    public int getRequestId() {
        return requestId;
    }

    public int getStatus() {
        return status;
    }

    public byte[] getPayload() {
        return payload;
    }
}
