/*
 * Holder for one String, set in the constructor and exposed only through getText.
 */
package app.bean;

public class StringValue {
    private String text;

    public StringValue(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
