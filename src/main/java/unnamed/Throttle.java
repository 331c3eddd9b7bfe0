/*
 * Rate limiter on the elapsed-realtime clock. tryAcquire accepts a call only once the interval has
 * passed since the last accepted call, and refused calls do not restart the wait.
 */
package unnamed;

import android.os.SystemClock;

/**
 * Lets an action through at most once per interval (DataHolder kind 23 holds one of 500 ms).
 */
public final class Throttle {
    public final long intervalMillis;
    /**
     * Long.MIN_VALUE marks that nothing has been accepted yet, so the very first call always
     * passes.
     */
    private long lastMillis = Long.MIN_VALUE;

    public Throttle(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    /** True when the interval has passed since the last accepted call; that call is recorded. */
    public synchronized boolean tryAcquire() {
        long now = SystemClock.elapsedRealtime();
        // Example with an interval of 500: after a call is accepted at 1000, a call at 1400 is
        // refused and a call at 1500 passes.
        if (lastMillis != Long.MIN_VALUE && now - lastMillis < intervalMillis) {
            return false;
        }
        lastMillis = now;
        return true;
    }
}
