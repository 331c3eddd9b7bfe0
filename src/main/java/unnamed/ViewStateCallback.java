/*
 * A single-method callback, so a lambda can receive the reported state.
 */
package unnamed;

/**
 * Told the new state of a view that was hidden (DataHolder.hideView always reports state 0).
 */
public interface ViewStateCallback {
    void onStateChanged(int state);
}
