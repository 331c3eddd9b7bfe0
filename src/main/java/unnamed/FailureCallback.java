/*
 * A single-method callback, so it can be passed as a lambda that takes the ConnectionResult.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

/**
 * Told when a Google Play services connection fails, with the failed ConnectionResult.
 */
public interface FailureCallback {
    void onConnectionResult(ConnectionResult result);
}
