/*
 * Single-method callback for the end of clearing stored login data.
 */
package unnamed;

/**
 * Told on the main thread that clearLoginData finished; success is always true.
 */
public interface ClearLoginCallback {
    void invoke(boolean success);
}
