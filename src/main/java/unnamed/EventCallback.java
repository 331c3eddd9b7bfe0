/*
 * A single-method listener that can be given as a lambda over the code and the message.
 */
package unnamed;

/** Receives an event code with its message. */
public interface EventCallback {
    void onEvent(int code, String message);
}
