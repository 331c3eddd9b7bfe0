/*
 * A one-way latch on this object's monitor: open sets the flag for good and wakes every waiter,
 * and blockWithTimeout waits on the same monitor until the flag is set or the deadline passes.
 */
package unnamed;

import androidx.media3.common.util.Clock;

/** Opened when the player's release is done; the releasing thread waits on it for a limited time. */
public final class ReleaseCondition {
    private final Clock clock;
    private boolean isOpen;

    public ReleaseCondition(Clock clock) {
        this.clock = clock;
    }

    public synchronized void open() {
        isOpen = true;
        notifyAll();
    }

    /** Waits until opened or until timeoutMs have passed; returns whether it was opened. */
    public synchronized boolean blockWithTimeout(long timeoutMs) {
        long end = clock.elapsedRealtime() + timeoutMs;
        long now = clock.elapsedRealtime();
        boolean interrupted = false;
        // The now < end test also keeps wait from being given 0, which would block with no limit;
        // a zero or negative timeout returns the flag at once.
        while (!isOpen && now < end) {
            try {
                wait(end - now);
            } catch (InterruptedException e) {
                interrupted = true;
            }
            now = clock.elapsedRealtime();
        }
        if (interrupted) {
            // The interrupt is restored after waiting, so it is not lost, though it does not cut
            // the wait short.
            Thread.currentThread().interrupt();
        }
        return isOpen;
    }
}
