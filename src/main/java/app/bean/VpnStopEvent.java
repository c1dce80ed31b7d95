/*
 * An empty event type with no fields, so the class itself is the whole message.
 */
package app.bean;

public class VpnStopEvent {
}
