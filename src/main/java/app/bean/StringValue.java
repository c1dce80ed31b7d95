package app.bean;

/**
 * Holds a single String, which may be null.
 */
public class StringValue {
    private String v;

    public StringValue(String v) {
        this.v = v;
    }

    public String getText() {
        return v;
    }
}
