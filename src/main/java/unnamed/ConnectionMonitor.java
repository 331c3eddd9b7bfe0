/*
 * One process-wide monitor: instance is made when the class loads, and holder only returns it.
 * onPollResult writes the poll state. A success resets retryCount and errorCode and publishes its
 * data as a string; an error adds one to retryCount and publishes its code, while nasStatus keeps
 * the last good state; any other result changes nothing. A StateFlow drops a value equal to its
 * current one, so collectors are not told again of a repeated state or code.
 */
package unnamed;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Follows the NAS state for the logged-in session. PiLoginState resets it on each login and
 * starts the StatusApi poll (StatusPollTask) as job; the poll publishes the NAS state string in
 * nasStatus (or the error code of the last failed poll in errorCode) and counts failed polls in a
 * row in retryCount.
 */
public final class ConnectionMonitor {
    public static final ConnectionMonitor instance = new ConnectionMonitor();

    /** Kotlin-style companion access: ConnectionMonitor.holder.getInstance(). */
    public static final Holder holder = new Holder();

    public static final class Holder {
        private Holder() {
        }

        public ConnectionMonitor getInstance() {
            return instance;
        }
    }

    /** Failed polls in a row; 0 after a good one. */
    public volatile int retryCount;
    /** SessionManager's network state when the poll started. */
    public Integer networkState;
    /** Running poll, cancelled before the next login starts a new one. */
    public volatile Job job;
    /** Last NAS state reported by the poll; "0" until the first answer. */
    public final MutableStateFlow<String> nasStatus = StateFlowKt.MutableStateFlow("0");
    /** Error code of the last failed poll; 0 after a good one. */
    public final MutableStateFlow<Integer> errorCode = StateFlowKt.MutableStateFlow(0);

    private ConnectionMonitor() {
    }

    /** Records one poll result. */
    public void onPollResult(ApiResult result) {
        if (result instanceof ApiSuccess) {
            retryCount = 0;
            errorCode.setValue(0);
            // String.valueOf turns null data into the string "null".
            nasStatus.setValue(String.valueOf(((ApiSuccess) result).getData()));
        } else if (result instanceof ApiError) {
            retryCount++;
            errorCode.setValue(((ApiError) result).getCode());
        }
    }
}
