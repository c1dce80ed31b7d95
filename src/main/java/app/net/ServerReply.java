package app.net;

/**
 * A server notify read from the session. connId carries the connection id it is meant for.
 */
public class ServerReply {
    public int notifyType;
    public String serverPort;
    public String method;
    public byte[] data;
    /**
     * This is a String, and it is null until set. NullSafeStrings.equalsSafe accepts that when
     * matching ids.
     */
    public String connId;

    public int getNotifyType() {
        return notifyType;
    }

    public String getServerPort() {
        return serverPort;
    }

    public String getMethod() {
        return method;
    }

    public byte[] getData() {
        return data;
    }

    public String getConnId() {
        return connId;
    }
}
