/*
 * Single-method callback taking one integer event code per event.
 */
package unnamed;

/** Listener of a ListenerGroup: gets each event code. */
public interface CodeListener {
    void onCode(int code);
}
