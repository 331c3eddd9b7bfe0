// Stand-in for Google Play services' BaseGmsClient (play-services-basement is not served here).
package com.google.android.gms.common.internal;

import com.google.android.gms.common.ConnectionResult;

import java.util.Collections;
import java.util.Set;

/** Client bound to a Google Play services remote service (declarations only). */
public abstract class BaseGmsClient {
    /** Told when connecting to the remote service fails. */
    public interface BaseOnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** The failure listener given at construction (an unnamed private field in the real class). */
    public BaseOnConnectionFailedListener connectionFailedListener;

    /** Scopes requested for the remote service. */
    public Set<Object> getScopes() {
        return Collections.emptySet();
    }

    /** Asks Google Play services for the remote service; not available here. */
    public void getRemoteService(Object accountAccessor, Set<?> scopes) {
    }
}
