/*
 * A two-method callback; implementers must provide both onShown and onDismissed.
 */
package unnamed;

/**
 * Told when a view is shown and when it is dismissed.
 */
public interface StateChangeListener {
    void onShown();

    void onDismissed();
}
