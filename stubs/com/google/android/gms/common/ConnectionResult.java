// Stand-in for Google Play services' ConnectionResult (play-services-basement is not served here).
package com.google.android.gms.common;

/** Outcome of a connection attempt to Google Play services: 0 (SUCCESS) or an error code. */
public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isSuccess() {
        return errorCode == SUCCESS;
    }
}
