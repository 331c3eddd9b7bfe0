/*
 * Has one method, so a lambda taking the connected flag can implement it.
 */
package unnamed;

/**
 * Told on the main thread when a network becomes available (true) or is lost (false); driven by
 * NetworkChangeCallback kinds other than 0 and 1.
 */
public interface NetworkListener {
    void onConnectivityChanged(boolean connected);
}
