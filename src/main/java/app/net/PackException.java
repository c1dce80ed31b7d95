/*
 * Checked error PackReader raises when a length check on its buffer fails.
 */
package app.net;

public class PackException extends Exception {

    public PackException(int code, String message) {
        super(message);
    }
}
