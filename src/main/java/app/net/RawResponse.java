package app.net;

/**
 * A raw packet read from the session with the code byte sent before it.
 */
public class RawResponse {
    /**
     * A Java byte is signed, so codes above 127 read as negative.
     */
    public byte code;
    public byte[] body;

    public byte getCode() {
        return code;
    }

    public byte[] getBody() {
        return body;
    }
}
