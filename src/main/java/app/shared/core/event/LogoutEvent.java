/*
 * An event with no fields; receivers can tell it apart only by its type.
 */
package app.shared.core.event;

public class LogoutEvent {
}
