/*
 * One-method callback; the status arrives as a string, so listeners compare it against the named
 * failure values.
 */
package unnamed;

/**
 * Receives every poll of LoginStatusChecker: the NAS state string, or DISCONNECT / INTERRUPT /
 * CERTIFICATE_INVALID / NONE when the check failed.
 */
public interface LoginStatusListener {
    void onLoginStatusChanged(String status);
}
