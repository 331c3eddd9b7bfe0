/*
 * Holds one timeout: three minutes, or 180,000 milliseconds.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class TimeoutConstants {
    public static final long TIMEOUT_MS = TimeUnit.MINUTES.toMillis(3);
}
