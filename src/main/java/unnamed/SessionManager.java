/*
 * An eager singleton reachable through instance, getInstance() and Companion or
 * holder.getInstance(), all returning the same object. onNetworkChanged and clear mark the two
 * ends of a session. The first fills in a missing context and posts the state change. The second
 * unregisters the callback, stops the heartbeat and puts the state back to 0.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.os.Handler;
import android.os.Looper;

import com.velveza.aisecure.plus.utils.beans.UserPrivilege;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Process-wide state of the NAS session: the application context, the default-network callback
 * (NetworkChangeCallback kind 1) with the last seen link addresses, the session state flow and
 * the user's camera privileges. A change of link addresses moves the state to 3 (network
 * changed), which the connection monitor follows.
 */
public final class SessionManager {
    /** Session state after the device's network (link addresses) changed. */
    public static final int STATE_NETWORK_CHANGED = 3;

    public static final SessionManager instance = new SessionManager();

    /** Kotlin-style companion access: SessionManager.Companion.getInstance(). */
    public static final Holder Companion = new Holder();
    /**
     * The same object as Companion under a second name.
     */
    public static final Holder holder = Companion;

    public static final class Holder {
        private Holder() {
        }

        public SessionManager getInstance() {
            return instance;
        }
    }

    public static SessionManager getInstance() {
        return instance;
    }

    /** Application context, set when a login succeeds. */
    public Context context;
    /** Link addresses of the last network seen; null until the first one. */
    public List<LinkAddress> lastLinkAddresses;
    /** Callback registered as the default network callback after a login. */
    public final Lazy<NetworkChangeCallback> networkCallback =
            LazyKt.lazy(() -> new NetworkChangeCallback(1, SessionManager.this));
    /** Current session state; 0 until something happens. */
    public final MutableStateFlow<Integer> networkState = StateFlowKt.MutableStateFlow(0);
    /** Keeps the logged-in session alive; PiLoginState points it at each new login. */
    public final SessionHeartbeat heartbeat = new SessionHeartbeat();
    /** Camera privileges of the logged-in user. */
    public UserPrivilege userPrivilege;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SessionManager() {
    }

    /** The saved NAS logins; uses the session's context, or the already opened database without one. */
    public LoginInfoStore loginInfoStore() {
        // Creates a new store on every call rather than caching one.
        return new LoginInfoStore(context);
    }

    public void updateState(int state) {
        networkState.setValue(state);
    }

    /** Called by NetworkChangeCallback kind 1 when the link addresses changed. */
    public void onNetworkChanged(Context context) {
        // Only fills in a missing context; an existing one is never replaced, and the application
        // context is kept so that no activity is held.
        if (context != null && this.context == null) {
            this.context = context.getApplicationContext();
        }
        // The change is posted to the main thread instead of being set on the callback's thread,
        // so it is ordered with the other main-thread updates.
        mainHandler.post(() -> updateState(STATE_NETWORK_CHANGED));
    }

    /** Forgets the session on logout: drops the network callback, addresses, state and privileges. */
    public void clear() {
        Context ctx = context;
        // isInitialized avoids building a callback only to unregister it. Unregistering a callback
        // that was never registered throws, and the catch absorbs that.
        if (ctx != null && networkCallback.isInitialized()) {
            try {
                ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                cm.unregisterNetworkCallback(networkCallback.getValue());
            } catch (Exception e) {
                // not registered
            }
        }
        // Nulling loginInfo makes a run that still starts return at once, and removeCallbacks
        // drops the pending one, so no heartbeat is sent after logout.
        heartbeat.loginInfo = null;
        heartbeat.handler.removeCallbacks(heartbeat.task);
        lastLinkAddresses = null;
        userPrivilege = null;
        // Back to 0, the value it had before any session.
        networkState.setValue(0);
    }
}
