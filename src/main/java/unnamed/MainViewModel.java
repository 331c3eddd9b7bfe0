/*
 * Exposes the session manager's network-state flow as LiveData, so observers get the latest state
 * only while their lifecycle is active.
 */
package unnamed;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

/**
 * View model shared by the main screen and the settings screen: state follows the session's
 * connection state (SessionManager.networkState: 0 idle, 3 network changed, other values set by
 * the session code), so the screens can react while they are shown.
 */
public final class MainViewModel extends ViewModel {
    /**
     * Collection starts when the first observer becomes active. Every instance of this view model
     * reads the same SessionManager singleton, so all of them see one shared state.
     */
    public final LiveData<Integer> state =
            FlowLiveDataConversions.asLiveData(SessionManager.getInstance().networkState);
}
