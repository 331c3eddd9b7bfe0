/*
 * Lists the reasons an event can be dropped, each with the integer code that is recorded for it.
 */
package unnamed;

/**
 * Why a logged event was dropped before upload; code is the value stored in log_event_dropped.
 */
public enum DropReason {
    MESSAGE_TOO_OLD(1);

    public final int code;

    DropReason(int code) {
        this.code = code;
    }
}
