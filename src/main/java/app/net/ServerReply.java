package app.net;

/**
 * A server notify read from the session. text carries the connection id it is meant for.
 */
public class ServerReply {
    public int code;
    public String title;
    public String url;
    public byte[] data;
    public String text;

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public byte[] getData() {
        return data;
    }

    public String getText() {
        return text;
    }
}
