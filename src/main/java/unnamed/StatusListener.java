/*
 * A single-method callback that receives one int code per reported error.
 */
package unnamed;

/**
 * Listener registered on CameraCapabilities; told each error code the capabilities loader reports.
 */
public interface StatusListener {
    void onStatus(int code);
}
