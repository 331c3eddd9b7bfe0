/*
 * Single-method callback passing one boolean, so a lambda can implement it.
 */
package unnamed;

/**
 * Told on the main thread when DataHolder.resetMergedLoginInfo has finished.
 */
public interface ResetCallback {
    void onReset(boolean cleared);
}
